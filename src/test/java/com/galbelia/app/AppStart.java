/*
 * main prepares the local environment on the plain JVM, then hands over to the nested Robolectric
 * test Run through JUnitCore. It writes two 16 KiB zero-filled .mp4 files for each of four
 * networks and starts SitesServer and DriveServer on port 0, reading their real addresses back
 * from baseUrl(). Those addresses, plus the sign-in token and account, go into system properties
 * for the app to read. After the run it prints failure traces, stops both servers and exits with 0
 * only on success.
 */
package com.galbelia.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubs.DriveServer;
import stubs.SitesServer;

/**
 * The app's start under Robolectric: the local replacements of stubs/ start on loopback (the
 * networks' sites from target/start-clips, Google Drive) and the app's settings point at them, with
 * the sign-in stand-in's account; GalbeLiaApp is created, then MainActivity is created, started,
 * resumed and shown; the main looper runs for a few seconds; the window is drawn to
 * target/main-screen.png and the view tree printed. Run by `mvn -P start -DskipTests test`.
 */
public final class AppStart {

    public static void main(String[] args) throws Exception {
        File clips = new File("target", "start-clips");
        // Each network folder gets first_clip.mp4 and second_clip.mp4, eight files in all, so
        // every network has clips to serve.
        for (String network : new String[]{"youtube", "instagram", "facebook", "tiktok"}) {
            File folder = new File(clips, network);
            folder.mkdirs();
            for (String id : new String[]{"first_clip", "second_clip"}) {
                try (FileOutputStream out = new FileOutputStream(new File(folder, id + ".mp4"))) {
                    out.write(new byte[16 * 1024]);
                }
            }
        }
        SitesServer sites = new SitesServer(0, clips);
        DriveServer drive = new DriveServer(0, "local-token", "you@example.com", "You");
        // The properties are set before runClasses, so the app created inside Run already sees the
        // local addresses and the sign-in values.
        System.setProperty("galbelia.sites", sites.baseUrl());
        System.setProperty("galbelia.google.api", drive.baseUrl());
        System.setProperty("galbelia.signin.token", "local-token");
        System.setProperty("galbelia.signin.account", "you@example.com");
        System.out.println("Sites replacement on " + sites.baseUrl() + ", Drive replacement on " + drive.baseUrl());
        Result result = JUnitCore.runClasses(Run.class);
        // Traces are printed before the servers stop, and the exit code is 1 on any failure, so
        // the Maven profile run fails with it.
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        sites.stop();
        drive.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static final class Run {
        @Test
        public void start() throws Exception {
            // The activity reaches resumed and visible through setup(); three seconds of
            // main-looper time let posted and delayed startup work run before the screenshot.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            View root = activity.getWindow().getDecorView();
            // The bitmap is sized to the decor view after layout; NATIVE graphics mode on the
            // class makes draw() produce real pixels for the PNG.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target", "main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            print(root, "");
            System.out.println("Main screen written to " + png.getAbsolutePath());
        }

        private static void print(View view, String indent) {
            // Ids are shown by resource entry name, and views without an id print none; any
            // visibility other than VISIBLE, INVISIBLE or GONE alike, is marked "(hidden)".
            String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
            // Recursion adds two spaces per level, so the indent shows the depth in the tree.
            System.out.println(indent + view.getClass().getSimpleName() + id
                    + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
