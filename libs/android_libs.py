#!/usr/bin/env python3
"""Turns the AARs that Maven copied to TARGET/aars into what javac and Robolectric can use.

Usage: android_libs.py TARGET APP_MAIN   (APP_MAIN holds AndroidManifest.xml and res/)

- Each AAR's classes.jar (and libs/*.jar) is unpacked into TARGET/classes.
- Each AAR's res is copied to TARGET/res/<aar>, rewritten where Debian's aapt (with its API 29
  framework-res.apk) can't read it: macros expanded, <id/> as <item type="id"/>, folders for
  API 30 and up left out, "@id/" as "@+id/" in layouts, no format on android: attributes of a
  styleable, percent dimens as fractions, android:lStar (API 31) dropped.
- aapt compiles the app's res over the libraries' res into TARGET/resources.ap_ and writes the
  app's R; each library's R is written from its R.txt with the values of the app's R.
- TARGET/classes/com/android/tools/test_config.properties tells Robolectric where they are.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.espierto.galbelia'

target, app_main = (os.path.abspath(a) for a in sys.argv[1:3])
aars = sorted(glob.glob(os.path.join(target, 'aars', '*.aar')))
manifest = os.path.join(app_main, 'AndroidManifest.xml')
app_res = os.path.join(app_main, 'res')
unpacked = os.path.join(target, 'unpacked')
res_root = os.path.join(target, 'res')
gen = os.path.join(target, 'generated-sources', 'r')
classes = os.path.join(target, 'classes')
apk = os.path.join(target, 'resources.ap_')
stamp = os.path.join(target, 'android_libs.stamp')


def newest(paths):
    times = [os.path.getmtime(p) for p in paths]
    for root in [app_res]:
        for d, _, files in os.walk(root):
            times += [os.path.getmtime(os.path.join(d, f)) for f in files] + [os.path.getmtime(d)]
    return max(times)


inputs = aars + [manifest, os.path.abspath(__file__)]
if os.path.exists(stamp) and os.path.exists(gen) and os.path.getmtime(stamp) >= newest(inputs):
    sys.exit(0)

for d in (unpacked, res_root, gen):
    shutil.rmtree(d, ignore_errors=True)
os.makedirs(classes, exist_ok=True)


def extract_classes(jar):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith('/') or re.match(r'META-INF/.*\.(SF|RSA|DSA)$', name) or name == 'module-info.class':
                continue
            dest = os.path.join(classes, name)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            with z.open(name) as src, open(dest, 'wb') as out:
                shutil.copyfileobj(src, out)


MACRO = re.compile(r'\s*<macro name="([^"]+)">(.*?)</macro>', re.S)


def rewrite_res(src, dest):
    """Copies one library's res folder with the rewrites aapt needs."""
    files = {}
    for d in sorted(os.listdir(src)):
        m = re.search(r'-v(\d+)(-|$)', d)
        if m and int(m.group(1)) >= 30:
            continue
        for f in os.listdir(os.path.join(src, d)):
            files[os.path.join(d, f)] = os.path.join(src, d, f)
    texts = {}
    macros = {}
    for rel, path in files.items():
        if path.endswith('.xml'):
            with open(path, encoding='utf-8') as f:
                texts[rel] = f.read()
            macros.update(MACRO.findall(texts[rel]))
    for rel, path in files.items():
        out = os.path.join(dest, rel)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        if rel not in texts:
            shutil.copyfile(path, out)
            continue
        text = MACRO.sub('', texts[rel])
        while '@macro/' in text:
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)].strip(), text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<attr (?:format="[^"]*" )?name="(android:[^"]+)"(?: format="[^"]*")?\s*/>', r'<attr name="\1"/>', text)
        text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        text = re.sub(r'\s*<attr name="android:lStar"/>', '', text)
        text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
        if rel.startswith('layout'):
            text = text.replace('"@id/', '"@+id/')
        with open(out, 'w', encoding='utf-8') as f:
            f.write(text)


libraries = []  # (package, R.txt path)
res_dirs = []
for aar in aars:
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(unpacked, name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
        if os.path.exists(jar):
            extract_classes(jar)
    with open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8') as f:
        package = re.search(r'package="([^"]+)"', f.read()).group(1)
    r_txt = os.path.join(dest, 'R.txt')
    if os.path.exists(r_txt) and os.path.getsize(r_txt):
        libraries.append((package, r_txt))
    if os.path.isdir(os.path.join(dest, 'res')):
        rewrite_res(os.path.join(dest, 'res'), os.path.join(res_root, name))
        if os.path.isdir(os.path.join(res_root, name)):
            res_dirs.append(os.path.join(res_root, name))

os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '-J', gen, '-M', manifest, '-S', app_res]
for d in res_dirs:
    cmd += ['-S', d]
cmd += ['--auto-add-overlay', '-I', FRAMEWORK, '-F', apk]
aapt = subprocess.run(cmd, capture_output=True, text=True)
for line in (aapt.stdout + aapt.stderr).splitlines():
    if 'nothing matches overlay file' not in line:
        print(line)
if aapt.returncode:
    sys.exit(aapt.returncode)

# The app's R: type -> name -> value text (ints and int[] arrays).
app_r = os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java')
values = {}
with open(app_r, encoding='utf-8') as f:
    kind = None
    for line in f:
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = values.setdefault(m.group(1), {})
            continue
        m = re.match(r'\s*public static final int(\[\])? (\w+)', line)
        if m:
            kind[m.group(2)] = m.group(1) or ''

for package, r_txt in libraries:
    fields = {}
    with open(r_txt, encoding='utf-8') as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) >= 3:
                fields.setdefault(parts[1], []).append((parts[0], parts[2]))
    out = ['package %s;\n\npublic final class R {\n' % package]
    for kind, entries in fields.items():
        out.append('    public static final class %s {\n' % kind)
        known = values.get(kind, {})
        for java_type, name in entries:
            source = 'com.espierto.galbelia.R.%s.%s' % (kind, name)
            if java_type == 'int[]':
                value = source if name in known else 'new int[0]'
                out.append('        public static final int[] %s = %s;\n' % (name, value))
                continue
            if name not in known:
                # Entries only API 30+ res defines; an android: styleable index that aapt
                # could not keep (lStar) takes the index of the app attribute of the same name.
                alias = name.replace('_android_', '_')
                source = 'com.espierto.galbelia.R.%s.%s' % (kind, alias) if alias in known else '0'
            out.append('        public static final int %s = %s;\n' % (name, source))
        out.append('    }\n')
    out.append('}\n')
    path = os.path.join(gen, *package.split('.'), 'R.java')
    if package == APP_PACKAGE:
        continue
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(''.join(out))

config = os.path.join(classes, 'com', 'android', 'tools', 'test_config.properties')
os.makedirs(os.path.dirname(config), exist_ok=True)
with open(config, 'w', encoding='utf-8') as f:
    f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
            % (apk, manifest, APP_PACKAGE))
with open(stamp, 'w') as f:
    f.write('')
