/*
 * Tests background audio, the media notification, broadcast receivers and picture-in-picture on
 * MainActivity and BackgroundMediaService. playing() sets background play to mode 1, opens a
 * YouTube feed with FeedTest.openFeed and reports a clip as playing. Pausing the controller makes
 * the activity start the service; serviceFromActivity runs that started intent through a
 * Robolectric-built service. press() delivers a notification button's saved intent to
 * onStartCommand. Results are read from the notification, from the script the page last got
 * (lastScript against NEXT/PAUSE), from isPlaying and from the registered receivers, and
 * forgetService clears the static service handle after each test.
 */
package com.galbelia.app;

import static com.galbelia.app.FeedTest.NEXT;
import static com.galbelia.app.FeedTest.PAUSE;
import static com.galbelia.app.FeedTest.lastScript;
import static com.galbelia.app.FeedTest.openFeed;
import static com.galbelia.app.FeedTest.report;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import unnamed.GalbeLiaReceiver;

/** Background audio with the media notification, the receivers, and picture-in-picture. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundAudioPipTest {
    /** The service's handle is static: a service left running by one test is gone for the next. */
    @After
    public void forgetService() {
        BackgroundMediaService.instance = null;
    }

    /** A clip playing in the feed with background play "Always" (bg_play_mode 1). */
    private static ActivityController<MainActivity> playing() {
        // The mode is committed before openFeed, so the activity already has it when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("shorts_flow_prefs", 0).edit().putInt("bg_play_mode", 1).commit();
        ActivityController<MainActivity> controller = openFeed("youtube", 6);
        report(controller.get(), FeedTest.CLIP, "A clip", "", true, 40000);
        return controller;
    }

    /** The intent MainActivity last started the media service with, run by the service. */
    private static BackgroundMediaService serviceFromActivity() {
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // getNextStartedService consumes the oldest start intent not yet taken; running it through
        // create and startCommand gives the service start id 1.
        return Robolectric.buildService(BackgroundMediaService.class, start).create().startCommand(0, 1).get();
    }

    /** What a notification button sends: its PendingIntent's intent, to the service. */
    private static int press(BackgroundMediaService service, android.app.PendingIntent button) {
        // Start id 2 follows the id 1 used when the service was built. Idling afterwards lets work
        // the service posted to the main thread reach the activity before the caller checks it.
        int result = service.onStartCommand(shadowOf(button).getSavedIntent(), 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void leavingTheAppShowsTheMediaNotificationWhoseNextReachesThePage() {
        ActivityController<MainActivity> controller = playing();
        MainActivity activity = controller.get();
        controller.pause();
        BackgroundMediaService service = serviceFromActivity();
        // The foreground notification carries the clip title and the network label, and its
        // actions come in a fixed order, so actions[2] below is Next.
        assertEquals(2001, shadowOf(service).getLastForegroundNotificationId());
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("A clip", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("YouTube Shorts", n.extras.getString(Notification.EXTRA_TEXT));
        StringBuilder titles = new StringBuilder();
        for (Notification.Action action : n.actions) {
            titles.append(action.title).append('/');
        }
        assertEquals("Previous/Pause/Next/Hold clip/Stop/", titles.toString());
        assertEquals("Background Audio Playback",
                service.getSystemService(NotificationManager.class).getNotificationChannel("galbelia_media_playback").getName());
        // With the wakeLock field at its initial value, the service holds a wake lock while
        // playing in the background.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // Next keeps the service sticky and reaches the page as the NEXT script.
        assertEquals(Service.START_STICKY, press(service, n.actions[2].actionIntent));
        assertEquals(NEXT, lastScript(activity));
    }

    @Test
    public void theNotificationFollowsEachNewClip() {
        ActivityController<MainActivity> controller = playing();
        MainActivity activity = controller.get();
        controller.pause();
        BackgroundMediaService service = serviceFromActivity();
        // A new clip report while the service runs makes the activity start it again. Delivering
        // that intent updates notification 2001 in NotificationManager, and the test reads it
        // there rather than as a new foreground call.
        report(activity, "https://m.youtube.com/shorts/bcdefghijkl", "B clip", "", true, 40000);
        service.onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 2);
        Notification n = shadowOf(service.getSystemService(NotificationManager.class)).getNotification(2001);
        assertEquals("B clip", n.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void pipCloseStopsTheMediaServiceAndPlayThenHasNothingToPlay() {
        ActivityController<MainActivity> controller = playing();
        MainActivity activity = controller.get();
        controller.pause();
        serviceFromActivity();
        // The broadcast is limited to the app's package so the app's receivers get it; closing PiP
        // must stop the media service.
        activity.sendBroadcast(new Intent("com.espierto.galbelia.pip.CLOSE").setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BackgroundMediaService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        // With the service gone, Play finds nothing to play: isPlaying stays false and the button
        // still reads "Play".
        activity.binding.primaryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isPlaying);
        assertEquals("Play", activity.binding.primaryButton.getText().toString());
    }

    @Test
    public void headphonesOnlyStartsNoMediaServiceWithoutHeadphones() {
        // Mode 0 is the headphones-only setting; with no headphones, turning the screen off after
        // stop must start no service.
        RuntimeEnvironment.getApplication().getSharedPreferences("shorts_flow_prefs", 0).edit().putInt("bg_play_mode", 0).commit();
        ActivityController<MainActivity> controller = openFeed("youtube", 6);
        MainActivity activity = controller.get();
        report(activity, FeedTest.CLIP, "A clip", "", true, 40000);
        controller.pause().stop();
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF).setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void aPipActionReachesPlayback() {
        ActivityController<MainActivity> controller = playing();
        MainActivity activity = controller.get();
        // Leaving the app while a clip plays puts the activity into picture-in-picture.
        controller.userLeaving();
        assertTrue(activity.isInPictureInPictureMode());
        // TOGGLE_PLAY during playback sends PAUSE to the page and clears isPlaying.
        activity.sendBroadcast(new Intent("com.espierto.galbelia.pip.TOGGLE_PLAY").setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAUSE, lastScript(activity));
        assertFalse(activity.isPlaying);
    }

    @Test
    public void thePipSwitchOfTheSettingsMenuKeepsTheAppOutOfPip() {
        ActivityController<MainActivity> controller = playing();
        MainActivity activity = controller.get();
        activity.showSettings(true);
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The switch row reads like the plain rows around it.
        assertEquals(((TextView) TestViews.find(menu, "Background play")).getCurrentTextColor(),
                ((TextView) TestViews.find(menu, "Picture-in-picture")).getCurrentTextColor());
        // The row toggles "pip_enabled" to false; after the menu closes, leaving the app no longer
        // enters picture-in-picture.
        TestViews.find(menu, "Picture-in-picture").performClick();
        assertFalse(activity.getPrefs().getBoolean("pip_enabled", true));
        activity.closeMenu(true);
        controller.userLeaving();
        assertFalse(activity.isInPictureInPictureMode());
    }

    @Test
    public void stopEndsTheServiceAndPlaybackAndTheWakeLockFollowsItsSetting() {
        ActivityController<MainActivity> controller = playing();
        MainActivity activity = controller.get();
        // Clearing the wakeLock field before pausing means the service starts without holding a
        // wake lock.
        activity.wakeLock = false;
        controller.pause();
        BackgroundMediaService service = serviceFromActivity();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        Notification n = shadowOf(service).getLastForegroundNotification();
        // The notification's deleteIntent returns START_NOT_STICKY, makes the service stop itself,
        // pauses the page and clears isPlaying; the activity then also stops the service.
        assertEquals(Service.START_NOT_STICKY, press(service, n.deleteIntent));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(activity.isPlaying);
        assertEquals(PAUSE, lastScript(activity));
        assertEquals(BackgroundMediaService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void noisyAudioPausesAndTheReceiversGoWithTheActivity() {
        ActivityController<MainActivity> controller = playing();
        MainActivity activity = controller.get();
        // Audio becoming noisy, as when headphones are unplugged, pauses playback like the PAUSE
        // action.
        activity.sendBroadcast(new Intent("android.media.AUDIO_BECOMING_NOISY").setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAUSE, lastScript(activity));
        assertFalse(activity.isPlaying);
        // The screen comes on while audio plays on with it off: the page stays locked.
        activity.webView.evaluateJavascript("0", null);
        activity.audioOnlyMode = true;
        activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT).setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", lastScript(activity));
        // After destroy no GalbeLiaReceiver may remain registered with the application.
        controller.destroy();
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(w.getBroadcastReceiver() instanceof GalbeLiaReceiver);
        }
    }

    @Test
    public void lockScreenVisibilityFollowsThePrivacyLevel() {
        ActivityController<MainActivity> controller = playing();
        MainActivity activity = controller.get();
        controller.pause();
        BackgroundMediaService service = serviceFromActivity();
        assertEquals(Notification.VISIBILITY_PUBLIC, shadowOf(service).getLastForegroundNotification().visibility);
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        // Levels run 2, 1, 0 and are indexed into this array: 2 is public, 1 private, 0 secret.
        // Each updatePlaybackState makes the activity start the service again, and start ids 3 +
        // level stay clear of the ids used earlier.
        int[] expected = {Notification.VISIBILITY_PUBLIC, Notification.VISIBILITY_PRIVATE, Notification.VISIBILITY_SECRET};
        for (int level = 2; level >= 0; level--) {
            activity.lockScreenPrivacy = level;
            activity.updatePlaybackState();
            service.onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 3 + level);
            Notification n = shadowOf(manager).getNotification(2001);
            assertEquals(expected[level], n.visibility);
            // Only the private level adds a public version, with the app name and "Playing audio"
            // instead of the clip; the others have none.
            if (level == 1) {
                assertEquals("GalbeLia", n.publicVersion.extras.getString(Notification.EXTRA_TITLE));
                assertEquals("Playing audio", n.publicVersion.extras.getString(Notification.EXTRA_TEXT));
            } else {
                assertNull(n.publicVersion);
            }
        }
    }
}
