/*
 * Runs a foreground media-playback service that mirrors the static currentTrack onto a system
 * MediaSession and a media-style notification with previous, play/pause, next, hold and stop
 * buttons. onStartCommand is the entry point. Button intents are posted as tasks to the activity's
 * main handler, while plain start intents merge title, subtitle and paused extras into
 * currentTrack. Both paths then call showNotification, which first calls updateMediaSession. Keys
 * built from the displayed fields let both methods skip repeated updates. Artwork is the track's
 * own bitmap when allowed, or else a generated 256-pixel gradient cached per source; onCreate
 * builds the channel, session and wake lock, and onDestroy releases them.
 */
package com.galbelia.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Icon;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.LruCache;

import androidx.core.app.ServiceCompat;

import com.espierto.galbelia.R;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActionTask;
import unnamed.ArtworkThreadFactory;
import unnamed.CacheManager;
import unnamed.MediaState;
import unnamed.PlaybackTask;
import unnamed.Pair2;
import unnamed.RangeUtils;
import unnamed.SessionCallback;
import unnamed.StringUtils;

public final class BackgroundMediaService extends Service {
    /**
     * Read by onStartCommand to post button actions; while it is null the buttons only refresh the
     * notification, and STOP still stops the service.
     */
    public static volatile MainActivity mainActivity;
    public static volatile String lastSource;
    /**
     * Monitor held by createArtwork around every lookup, draw and put on bitmapCache.
     */
    public static final CacheManager cacheLock;
    /**
     * Shared track state; it starts as a placeholder and onStartCommand replaces it with a merged
     * copy instead of changing fields in place.
     */
    public static volatile MediaState currentTrack;

    public static final ExecutorService artworkExecutor;
    public static final Handler mainHandler;
    public static final LruCache imageCache;
    /**
     * Generated artwork keyed by source string; a platform string that no switch case matches gets
     * its own entry holding the default gradient.
     */
    public static final HashMap bitmapCache;

    public final Handler handler;
    /**
     * Becomes true once startForeground has run; after that showNotification reposts through
     * NotificationManager unless it is forced.
     */
    public boolean isForeground;
    public PowerManager.WakeLock wakeLock;
    public MediaSession mediaSession;
    /**
     * The three keys start empty, and built keys always contain '|', so the first update is never
     * skipped.
     */
    public String lastNotificationKey;
    public String lastMetadataKey;
    public String lastPlaybackKey;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the instance being
     * destroyed.
     */
    public static volatile BackgroundMediaService instance;

    /**
     * Uses the track's own artwork only when showContent is set and the bitmap is not recycled;
     * otherwise it draws a fallback keyed by platform, or by "private" when content is hidden, so
     * hidden tracks never show their real artwork.
     */
    public static Bitmap createArtwork(MediaState track) {
        if (track.showContent) {
            Bitmap artworkBitmap = track.artwork;
            if (artworkBitmap != null && !artworkBitmap.isRecycled()) {
                return track.artwork;
            }
        }

        String cacheSource = track.showContent ? track.platform : "private";
        // The whole check, draw and put runs under the lock, so two threads can't both draw and
        // store a bitmap for the same key.
        synchronized (cacheLock) {
            if (StringUtils.isEmpty(cacheSource)) {
                cacheSource = "default";
            }

            HashMap cache = BackgroundMediaService.bitmapCache;
            Bitmap cachedBitmap = (Bitmap) cache.get(cacheSource);
            // A cached bitmap that has been recycled is redrawn, and the new one replaces the
            // entry.
            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                return cachedBitmap;
            }

            Bitmap newBitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(newBitmap);
            Pair2 colors;
            // Picks the start and end colours of the background gradient; "default" and any
            // unmatched string fall to the default pair.
            switch (cacheSource) {
                case "youtube":
                    colors = new Pair2(Integer.valueOf(-14282219), Integer.valueOf(-15595253));
                    break;
                case "facebook":
                    colors = new Pair2(Integer.valueOf(-15721168), Integer.valueOf(-16117734));
                    break;
                case "tiktok":
                    colors = new Pair2(Integer.valueOf(-15588314), Integer.valueOf(-16117228));
                    break;
                case "instagram":
                    colors = new Pair2(Integer.valueOf(-14347482), Integer.valueOf(-15660524));
                    break;
                case "private":
                    colors = new Pair2(Integer.valueOf(-1), Integer.valueOf(-657929));
                    break;
                default:
                    colors = new Pair2(Integer.valueOf(-14412776), Integer.valueOf(-15660275));
                    break;
            }

            int startColor = ((Number) colors.first).intValue();
            int endColor = ((Number) colors.second).intValue();

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Diagonal gradient from the top-left to the bottom-right corner, filling the whole
            // 256 by 256 canvas.
            paint.setShader(new LinearGradient(0.0F, 0.0F, 256.0F, 256.0F, startColor, endColor, Shader.TileMode.CLAMP));
            canvas.drawRect(0.0F, 0.0F, 256.0F, 256.0F, paint);

            Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(21.807407F);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            // Both chevrons share one stroke shader with three stops at 0, 0.52 and 1 along a
            // diagonal, so the colour runs across both shapes.
            strokePaint.setShader(new LinearGradient(75.851852F, 71.111115F, 180.148148F, 184.888885F, new int[]{-28775, -44442, -2546876}, new float[]{0.0F, 0.52F, 1.0F}, Shader.TileMode.CLAMP));

            Path path1 = new Path();
            // Upper chevron with its apex at (128, 80.59); the second path is the same shape moved
            // down by 47.41, which puts its apex at the canvas centre (128, 128).
            path1.moveTo(78.222221F, 129.185181F);
            path1.lineTo(128.0F, 80.592590F);
            path1.lineTo(177.777786F, 129.185181F);

            Path path2 = new Path();
            path2.moveTo(78.222221F, 176.592590F);
            path2.lineTo(128.0F, 128.0F);
            path2.lineTo(177.777786F, 176.592590F);

            canvas.drawPath(path1, strokePaint);
            canvas.drawPath(path2, strokePaint);

            // Later calls with the same key return this same object, so its identityHashCode stays
            // stable in the notification and metadata keys.
            cache.put(cacheSource, newBitmap);
            return newBitmap;
        }
    }

    /**
     * Passing showForegroundCompat as true forces startForeground even when the service is already
     * foreground.
     */
    public final void showNotification(MediaState normalizedTrack, boolean showForegroundCompat) {
        updateMediaSession(normalizedTrack);
        Bitmap artworkBitmap = BackgroundMediaService.createArtwork(normalizedTrack);

        // The artwork's identity hash is part of the key, so a new bitmap object forces a repost
        // even when every text field matches.
        String notificationKey = normalizedTrack.title + '|' + normalizedTrack.subtitle + '|' + normalizedTrack.paused + '|' + normalizedTrack.autoScroll + '|' + normalizedTrack.hideOnLockScreen + '|' + normalizedTrack.redactOnLockScreen + '|' + normalizedTrack.showContent + '|' + normalizedTrack.artworkKey + '|' + System.identityHashCode(artworkBitmap);

        // A repost is skipped only when the service is already foreground, is not being forced,
        // and the key is unchanged; the session update above has run in either case.
        if (!showForegroundCompat && isForeground && notificationKey.equals(lastNotificationKey)) {
            return;
        }

        lastNotificationKey = notificationKey;
        Intent openIntent = new Intent(this, MainActivity.class);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 10 differs from the 11 to 15 used for the service actions, so none of these
        // PendingIntents replaces another.
        PendingIntent openPendingIntent = PendingIntent.getActivity(this, 10, openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        PendingIntent prevPendingIntent = createServiceIntent(14, "com.galbelia.app.action.PREV");
        PendingIntent pausePendingIntent = createServiceIntent(11, "com.galbelia.app.action.TOGGLE_PAUSE");
        PendingIntent nextPendingIntent = createServiceIntent(12, "com.galbelia.app.action.NEXT");
        PendingIntent holdPendingIntent = createServiceIntent(15, "com.galbelia.app.action.TOGGLE_HOLD");
        // The same STOP intent serves as the delete intent and the Stop button, so dismissing the
        // notification stops playback as well.
        PendingIntent deletePendingIntent = createServiceIntent(13, "com.galbelia.app.action.STOP");

        // hideOnLockScreen wins over redactOnLockScreen; for example hide=false with redact=true
        // gives VISIBILITY_PRIVATE, which gets the public version built below.
        int visibility = normalizedTrack.hideOnLockScreen ? Notification.VISIBILITY_SECRET : (normalizedTrack.redactOnLockScreen ? Notification.VISIBILITY_PRIVATE : Notification.VISIBILITY_PUBLIC);

        // Indices 0, 1 and 2 are the first three actions added below (previous, play/pause, next),
        // so the order of addAction calls matters.
        Notification.MediaStyle mediaStyle = new Notification.MediaStyle().setShowActionsInCompactView(0, 1, 2);

        MediaSession session = mediaSession;
        if (session != null) {
            MediaSession.Token sessionToken = session.getSessionToken();
            if (sessionToken != null) {
                mediaStyle.setMediaSession(sessionToken);
            }
        }

        // While autoScroll is on, the button offers "Hold clip"; while it is off, it offers to
        // resume auto-scroll.
        int holdIcon = normalizedTrack.autoScroll ? R.drawable.ic_repeat : R.drawable.ic_repeat_one;
        String holdTitle = normalizedTrack.autoScroll ? "Hold clip" : "Resume auto-scroll";

        // The notification is ongoing only while playing, so a paused notification can be swiped
        // away, which sends STOP through the delete intent.
        Notification.Builder builder = new Notification.Builder(this, "galbelia_media_playback")
                .setSmallIcon(R.drawable.ic_galbelia_mark)
                .setContentTitle(normalizedTrack.title)
                .setContentText(normalizedTrack.subtitle)
                .setContentIntent(openPendingIntent)
                .setDeleteIntent(deletePendingIntent)
                .setOngoing(!normalizedTrack.paused)
                .setOnlyAlertOnce(true)
                .setVisibility(visibility)
                .setCategory(Notification.CATEGORY_TRANSPORT)
                .setStyle(mediaStyle)
                .addAction(new Notification.Action.Builder(Icon.createWithResource(this, R.drawable.ic_skip_previous), "Previous", prevPendingIntent).build())
                .addAction(new Notification.Action.Builder(Icon.createWithResource(this, normalizedTrack.paused ? R.drawable.ic_play : R.drawable.ic_pause), normalizedTrack.paused ? "Play" : "Pause", pausePendingIntent).build())
                .addAction(new Notification.Action.Builder(Icon.createWithResource(this, R.drawable.ic_skip_next), "Next", nextPendingIntent).build())
                .addAction(new Notification.Action.Builder(Icon.createWithResource(this, holdIcon), holdTitle, holdPendingIntent).build())
                .addAction(new Notification.Action.Builder(Icon.createWithResource(this, R.drawable.ic_close), "Stop", deletePendingIntent).build());

        if (artworkBitmap != null && !artworkBitmap.isRecycled()) {
            builder.setLargeIcon(artworkBitmap);
        }

        // On the lock screen this redacted copy replaces the full one and shows only the app name
        // and whether audio is paused or playing.
        if (visibility == Notification.VISIBILITY_PRIVATE) {
            Notification publicNotification = new Notification.Builder(this, "galbelia_media_playback")
                    .setSmallIcon(R.drawable.ic_galbelia_mark)
                    .setContentTitle("GalbeLia")
                    .setContentText(normalizedTrack.paused ? "Paused" : "Playing audio")
                    .setContentIntent(openPendingIntent)
                    .setCategory(Notification.CATEGORY_TRANSPORT)
                    .build();
            builder.setPublicVersion(publicNotification);
        }

        Notification notification = builder.build();
        // The first call, or a forced one, promotes the service under id 2001; on API 34 and up
        // the media-playback type is passed, and the method returns without a separate notify.
        if (!isForeground || showForegroundCompat) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ServiceCompat.startForeground(this, 2001, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                startForeground(2001, notification);
            }
            isForeground = true;
            return;
        }

        // Later updates reuse id 2001 so the existing notification is replaced in place; any
        // failure while posting is ignored.
        try {
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.notify(2001, notification);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Builds an immutable PendingIntent that starts this service with the given action, which
     * onStartCommand then dispatches; a distinct request code per action keeps the intents apart.
     */
    public final PendingIntent createServiceIntent(int requestCode, String action) {
        Intent intent = new Intent(this, BackgroundMediaService.class).setAction(action);
        return PendingIntent.getService(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public final void updateMediaSession(MediaState normalizedTrack) {
        MediaSession session = mediaSession;
        // Does nothing before onCreate has created the session or after onDestroy has cleared it.
        if (session == null) return;

        long duration = normalizedTrack.duration;
        // A duration of zero or less counts as unknown: ACTION_SEEK_TO is left out and the
        // position is reported as -1.
        boolean hasDuration = duration > 0L;
        long actions = hasDuration
                ? PlaybackState.ACTION_STOP | PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_PLAY | PlaybackState.ACTION_SKIP_TO_PREVIOUS | PlaybackState.ACTION_SKIP_TO_NEXT | PlaybackState.ACTION_SEEK_TO | PlaybackState.ACTION_PLAY_PAUSE
                : PlaybackState.ACTION_STOP | PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_PLAY | PlaybackState.ACTION_SKIP_TO_PREVIOUS | PlaybackState.ACTION_SKIP_TO_NEXT | PlaybackState.ACTION_PLAY_PAUSE;

        long position;
        if (!hasDuration) {
            position = -1L;
        } else {
            // Negative positions become 0, for example -5 gives 0; other positions are passed to
            // RangeUtils.clamp with the bounds 0 and duration.
            position = normalizedTrack.position < 0L ? 0L : RangeUtils.clamp(normalizedTrack.position, 0L, duration);
        }

        // A speed of 0 while paused stops controllers from moving the position forward.
        float playbackSpeed = normalizedTrack.paused ? 0.0F : RangeUtils.clamp(1.0F, 0.5F, 2.0F);
        // The position is part of the key, so a new position republishes the state even when
        // nothing else changed.
        String playbackKey = normalizedTrack.paused + "|" + normalizedTrack.autoScroll + "|" + hasDuration + "|" + position + "|" + playbackSpeed;

        if (!playbackKey.equals(lastPlaybackKey)) {
            lastPlaybackKey = playbackKey;
            String holdTitle = normalizedTrack.autoScroll ? "Hold clip" : "Resume auto-scroll";
            int holdIcon = normalizedTrack.autoScroll ? R.drawable.ic_repeat : R.drawable.ic_repeat_one;
            // The state is stamped with elapsedRealtime at publish time, and controllers project
            // the position forward from that moment at the given speed.
            session.setPlaybackState(new PlaybackState.Builder()
                    .setActions(actions)
                    .setState(normalizedTrack.paused ? PlaybackState.STATE_PAUSED : PlaybackState.STATE_PLAYING, position, playbackSpeed, SystemClock.elapsedRealtime())
                    .addCustomAction(new PlaybackState.CustomAction.Builder("com.galbelia.app.custom.TOGGLE_HOLD", holdTitle, holdIcon).build())
                    .addCustomAction(new PlaybackState.CustomAction.Builder("com.galbelia.app.custom.STOP", "Stop", R.drawable.ic_close).build())
                    .build());
        }

        Bitmap artworkBitmap = BackgroundMediaService.createArtwork(normalizedTrack);
        // The metadata key is kept apart from the playback key, so pausing or seeking doesn't
        // resend the title and bitmap.
        String metadataKey = normalizedTrack.title + "|" + normalizedTrack.subtitle + "|" + duration + "|" + normalizedTrack.showContent + "|" + normalizedTrack.artworkKey + "|" + System.identityHashCode(artworkBitmap);

        if (!metadataKey.equals(lastMetadataKey)) {
            lastMetadataKey = metadataKey;
            MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder()
                    .putString("android.media.metadata.TITLE", normalizedTrack.title)
                    .putString("android.media.metadata.ARTIST", normalizedTrack.subtitle)
                    .putLong("android.media.metadata.DURATION", duration < 0L ? 0L : duration);

            if (artworkBitmap != null) {
                metadataBuilder.putBitmap("android.media.metadata.ALBUM_ART", artworkBitmap);
            }

            session.setMetadata(metadataBuilder.build());
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through start intents.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        BackgroundMediaService.instance = this;
        // The channel id must match the one used by both builders in showNotification; the channel
        // has low importance and shows no badge.
        NotificationChannel channel = new NotificationChannel("galbelia_media_playback", "Background Audio Playback", NotificationManager.IMPORTANCE_LOW);
        channel.setDescription("Keeps GalbeLia video audio playing when the screen is locked");
        channel.setShowBadge(false);

        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }

        MediaSession session = new MediaSession(this, "GalbeLiaMediaSession");

        session.setCallback(new SessionCallback(this));
        // The session is activated and given the current track right away, so controllers have
        // state before the first start command arrives.
        session.setActive(true);
        mediaSession = session;
        updateMediaSession(BackgroundMediaService.currentTrack);

        PowerManager powerManager = getSystemService(PowerManager.class);
        if (powerManager != null) {
            PowerManager.WakeLock lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "GalbeLia::BackgroundAudio");
            // A lock that is not reference-counted is freed by the single release in onDestroy,
            // however many acquires happened; it is stored even when not acquired, and onDestroy
            // checks isHeld.
            lock.setReferenceCounted(false);
            // 21600000 ms = 6 hours. The lock lapses on its own after that, even if onDestroy
            // never runs.
            // It is taken only while the "wake_lock" setting is on.
            if (getSharedPreferences("shorts_flow_prefs", Context.MODE_PRIVATE).getBoolean("wake_lock", true)) {
                lock.acquire(21600000L);
            }
            wakeLock = lock;
        }
    }

    @Override
    public final void onDestroy() {
        if (BackgroundMediaService.instance == this) {
            BackgroundMediaService.instance = null;
        }
        // Drops anything still queued on this instance's handler.
        handler.removeCallbacksAndMessages(null);

        MediaSession session = mediaSession;
        if (session != null) {
            try {
                session.setActive(false);
                session.release();
            } catch (Throwable ignored) {
            }
        }
        // Clearing the field makes later updateMediaSession calls return early; release errors
        // above are ignored so teardown continues.
        mediaSession = null;

        PowerManager.WakeLock currentLock = wakeLock;
        if (currentLock != null && currentLock.isHeld()) {
            try {
                currentLock.release();
            } catch (Throwable ignored) {
            }
        }
        wakeLock = null;
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, skips both the action switch and the extras
        // merge, and only reposts the current track.
        String action = intent != null ? intent.getAction() : null;

        if (action != null) {
            switch (action) {
                case "com.galbelia.app.action.NEXT":
                    // Each button posts its task to the activity's own handler, then reposts;
                    // passing !isForeground promotes the service on the first call.
                    MainActivity activity = BackgroundMediaService.mainActivity;
                    if (activity != null) activity.mainHandler.post(new PlaybackTask(activity, (byte) 2));
                    showNotification(BackgroundMediaService.currentTrack, !isForeground);
                    return START_STICKY;
                case "com.galbelia.app.action.PREV":
                    activity = BackgroundMediaService.mainActivity;
                    if (activity != null) activity.mainHandler.post(new ActionTask(activity, (byte) 29));
                    showNotification(BackgroundMediaService.currentTrack, !isForeground);
                    return START_STICKY;
                case "com.galbelia.app.action.TOGGLE_PAUSE":
                    activity = BackgroundMediaService.mainActivity;
                    if (activity != null) activity.mainHandler.post(new ActionTask(activity, (byte) 27));
                    showNotification(BackgroundMediaService.currentTrack, !isForeground);
                    return START_STICKY;
                case "com.galbelia.app.action.TOGGLE_HOLD":
                    activity = BackgroundMediaService.mainActivity;
                    if (activity != null) activity.mainHandler.post(new ActionTask(activity, (byte) 0));
                    showNotification(BackgroundMediaService.currentTrack, !isForeground);
                    return START_STICKY;
                case "com.galbelia.app.action.STOP":
                    activity = BackgroundMediaService.mainActivity;
                    if (activity != null) activity.mainHandler.post(new PlaybackTask(activity, (byte) 3));
                    // STOP is the only path that returns START_NOT_STICKY, so the system won't
                    // restart the service after stopSelf.
                    stopSelf();
                    return START_NOT_STICKY;
            }
        }

        String newTitle = intent != null ? intent.getStringExtra("extra_title") : null;
        String newSubtitle = intent != null ? intent.getStringExtra("extra_subtitle") : null;

        // Fields missing from the intent keep their current values; for example, an intent
        // carrying only extra_paused=true keeps the title and subtitle and sets paused. An intent
        // with none of the three extras leaves currentTrack as it is.
        if (newTitle != null || newSubtitle != null || (intent != null && intent.hasExtra("extra_paused"))) {
            MediaState currentState = BackgroundMediaService.currentTrack;
            BackgroundMediaService.currentTrack = MediaState.copyOf(
                    currentState,
                    newTitle == null ? currentState.title : newTitle,
                    newSubtitle == null ? currentState.subtitle : newSubtitle,
                    (intent != null && intent.hasExtra("extra_paused")) ? intent.getBooleanExtra("extra_paused", currentState.paused) : currentState.paused,
                    0L, 8184
            );
        }

        showNotification(BackgroundMediaService.currentTrack, !isForeground);
        return START_STICKY;
    }

    static {
        cacheLock = new CacheManager();
        // Placeholder state used until a start intent supplies a title, subtitle or paused flag.
        currentTrack = new MediaState("GalbeLia", "Lock-screen audio active", false, true, -1L, 0L, "", null, true, false, false, "");
        artworkExecutor = Executors.newSingleThreadExecutor(new ArtworkThreadFactory((byte) 0));
        mainHandler = new Handler(Looper.getMainLooper());
        imageCache = new LruCache(16);
        bitmapCache = new HashMap(6);
    }

    public BackgroundMediaService() {
        handler = new Handler(Looper.getMainLooper());
        lastNotificationKey = "";
        lastMetadataKey = "";
        lastPlaybackKey = "";
    }
}
