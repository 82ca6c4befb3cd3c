/*
 * Holds the application context as a process-wide singleton. It matches a package's single signing
 * certificate against candidates, checks Play Store and Play services packages before delegating
 * to GoogleSignatureVerifier, and serves as an EmojiCompat metadata loader. getInstance also
 * stores the application context in CertificateRegistry, but only if none is set there.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import androidx.emoji2.text.EmojiCompat;

import com.google.android.gms.common.GoogleSignatureVerifier;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PackageSignatureChecker implements EmojiCompat.MetadataRepoLoader {
    public static PackageSignatureChecker instance;
    public final Context context;

    /**
     * Both branches store the application context, so kind does not change the resulting object.
     */
    public PackageSignatureChecker(Context context, byte kind) {
        switch (kind) {
            case 1:
                this.context = context.getApplicationContext();
                return;
            default:
                this.context = context.getApplicationContext();
                return;
        }
    }

    public static PackageSignatureChecker getInstance(Context context) {
        Checks.checkNotNull(context);
        PackageSignatureChecker checker;
        // The class lock makes creation happen once. The nested CertificateRegistry lock keeps the
        // first stored context from being overwritten.
        synchronized (PackageSignatureChecker.class) {
            checker = instance;
            if (checker == null) {
                CertificateSource source = CertificateRegistry.source;
                synchronized (CertificateRegistry.class) {
                    if (CertificateRegistry.appContext == null) {
                        CertificateRegistry.appContext = context.getApplicationContext();
                    }
                }
                checker = new PackageSignatureChecker(context, (byte) 0);
                instance = checker;
            }
        }
        return checker;
    }

    /**
     * Only a package with exactly one signature can match; none or several give null. The first
     * candidate equal to that signature's bytes is returned, otherwise null.
     */
    public static final CertData matchSignature(PackageInfo packageInfo, CertData... candidates) {
        Signature[] signatureArr = packageInfo.signatures;
        if (signatureArr == null || signatureArr.length != 1) {
            return null;
        }
        ByteCertData checker = new ByteCertData(packageInfo.signatures[0].toByteArray());
        for (int i = 0; i < candidates.length; i++) {
            if (candidates[i].equals(checker)) {
                return candidates[i];
            }
        }
        return null;
    }

    public static final boolean isTrustedPackage(PackageInfo packageInfo, boolean z) {
        if (z) {
            if (packageInfo != null) {
                if ("com.android.vending".equals(packageInfo.packageName) || "com.google.android.gms".equals(packageInfo.packageName)) {
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    // For these two package names z stays true only if the app is a system app or
                    // an updated system app; for any other package z passes through unchanged.
                    z = applicationInfo != null && (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
                }
            }
        }
        // Google's certificate table is GoogleSignatureVerifier's; it checks the whole table, or its
        // first entry, as z says.
        return packageInfo != null && packageInfo.signatures != null && GoogleSignatureVerifier.zzb(packageInfo, z);
    }

    @Override
    public final void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        // With zero core threads and an unbounded queue, the pool runs tasks on at most one
        // thread, which ends after 15 idle seconds.
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        LinkedBlockingDeque<Runnable> deque = new LinkedBlockingDeque<>();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, deque, threadFactory);
        executor.allowCoreThreadTimeOut(true);
        // The loader instance, the callback and the executor are handed to the background task,
        // which performs the load off the calling thread.
        executor.execute(new EmojiMetadataLoadTask(this, callback, executor, (byte) 2));
    }
}
