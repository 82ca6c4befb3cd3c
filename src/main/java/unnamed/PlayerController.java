package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbelia.app.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The native player overlay of offline playback: it plays the cached MP4 clips of a list in turn
 * in a SurfaceView over the feed, with the next clip prepared on a backup player, reports the
 * position every 200 ms (DispatchRunnable kind 7) and counts a play once a clip ran 1200 ms.
 * A clip that fails is skipped; an error on the backup player prepares the one after instead.
 */
public final class PlayerController implements SurfaceHolder.Callback {
    /** Hears the position of the clip playing. */
    public interface ProgressListener {
        void onProgress(MediaInfo media, int positionMs, int durationMs, boolean playing);
    }

    /** Counts a clip as played. */
    public interface PlayTracker {
        void countPlay(MediaInfo media);
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Hears of each clip that starts (MainActivity.clipStarted). */
    public final MainActivity activity;
    public final FrameLayout container;
    public final SurfaceView surfaceView;
    /** The offline info line (title and creator) over the video. */
    public final TextView infoView;
    public final ProgressListener progressListener;
    /** The same listener, under the name the seek path uses. */
    public final ProgressListener callback;
    public final PlayTracker playTracker;

    public final ArrayList<MediaInfo> items = new ArrayList<>();
    public int index = -1;
    /** The player of the clip shown; mediaPlayer and currentPlayer are the same player. */
    public MediaPlayer mediaPlayer;
    public MediaPlayer currentPlayer;
    /** The next clip, prepared ahead. */
    public MediaPlayer backupPlayer;
    public int backupIndex = -1;
    public boolean backupPrepared;
    public int durationMs;
    public boolean prepared;
    public boolean ready;
    public boolean started;
    public boolean stopped;
    public boolean released;
    public boolean playCounted;
    public boolean pausedByUser;
    /** Paused by the app (screen off, background), not by the user. */
    public boolean suspended;
    public boolean muted;
    public boolean overlayEnabled = true;
    /** Whether playback resumes by itself after a pause for the notification or PiP. */
    public boolean autoResume = true;
    private SurfaceHolder surface;

    public PlayerController(MainActivity context, FrameLayout container, ProgressListener progressListener, PlayTracker playTracker) {
        this.activity = context;
        this.container = container;
        this.progressListener = progressListener;
        this.callback = progressListener;
        this.playTracker = playTracker;
        this.surfaceView = new SurfaceView(context);
        this.surfaceView.getHolder().addCallback(this);
        container.addView(this.surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        this.infoView = new TextView(context);
        this.infoView.setTextColor(0xFFFFFFFF);
        this.infoView.setShadowLayer(4f, 0f, 1f, 0xCC000000);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        this.infoView.setPadding(pad, pad, pad, pad * 5);
        container.addView(this.infoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        container.setVisibility(View.GONE);
    }

    /**
     * Plays items from the first, muted or not, at once; session tells an offline session's list
     * from the cached clips that take over a live feed, which play the same way.
     */
    public void load(List items, boolean muted, boolean enabled, boolean session) {
        releasePlayer();
        this.items.clear();
        for (Object item : items) {
            this.items.add((MediaInfo) item);
        }
        this.muted = muted;
        this.overlayEnabled = enabled;
        this.released = false;
        this.pausedByUser = false;
        this.suspended = false;
        this.container.setVisibility(View.VISIBLE);
        play(0);
    }

    /** As load. */
    public void loadItems(List items, boolean muted, boolean enabled, boolean session) {
        load(items, muted, enabled, session);
    }

    /** Starts the clip at position i (the backup player when it already holds it). */
    public void play(int i) {
        stopCurrent();
        if (i < 0 || i >= this.items.size()) {
            this.stopped = true;
            this.started = false;
            return;
        }
        this.index = i;
        this.durationMs = 0;
        this.playCounted = false;
        this.stopped = false;
        showInfo(this.items.get(i));
        this.activity.clipStarted(this.items.get(i));
        if (this.backupPlayer != null && this.backupIndex == i) {
            MediaPlayer next = this.backupPlayer;
            boolean nextPrepared = this.backupPrepared;
            this.backupPlayer = null;
            this.backupIndex = -1;
            this.backupPrepared = false;
            next.setOnErrorListener(new PlayerErrorListener(this));
            attach(next);
            if (nextPrepared) {
                onPrepared(next);
            }
        } else {
            MediaPlayer player = create(this.items.get(i), false);
            if (player == null) {
                reset();
                return;
            }
            attach(player);
        }
    }

    /** The next clip, or the end of the list. */
    public void next() {
        if (this.index + 1 < this.items.size()) {
            play(this.index + 1);
        } else {
            stopCurrent();
            this.stopped = true;
            this.started = false;
        }
    }

    public void previous() {
        play(Math.max(0, this.index - 1));
    }

    private void attach(MediaPlayer player) {
        this.mediaPlayer = player;
        this.currentPlayer = player;
        this.prepared = false;
        this.ready = false;
        if (this.surface != null) {
            player.setDisplay(this.surface);
        }
        // At its end a clip moves on, or plays again while it is held (overlayEnabled off).
        player.setOnCompletionListener(mp -> {
            if (mp == this.currentPlayer) {
                if (this.overlayEnabled) {
                    next();
                } else {
                    mp.seekTo(0);
                    mp.start();
                }
            }
        });
    }

    private MediaPlayer create(MediaInfo media, boolean backup) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(media.file.getAbsolutePath());
            float volume = this.muted ? 0f : 1f;
            player.setVolume(volume, volume);
            player.setOnErrorListener(backup ? new PlayerErrorListener(this, null) : new PlayerErrorListener(this));
            player.setOnPreparedListener(mp -> {
                if (mp == this.currentPlayer) {
                    onPrepared(mp);
                } else if (mp == this.backupPlayer) {
                    this.backupPrepared = true;
                }
            });
            player.prepareAsync();
            return player;
        } catch (Throwable e) {
            player.release();
            return null;
        }
    }

    private void onPrepared(MediaPlayer mp) {
        this.prepared = true;
        this.ready = true;
        if (!this.pausedByUser && !this.suspended) {
            mp.start();
        }
        if (!this.started) {
            this.started = true;
            this.handler.post(new DispatchRunnable(this, (byte) 7));
        }
        prepareBackup();
    }

    /** Prepares the clip after the current one on the backup player. */
    private void prepareBackup() {
        int next = this.index + 1;
        if (this.backupPlayer != null || next >= this.items.size()) {
            return;
        }
        this.backupIndex = next;
        this.backupPrepared = false;
        this.backupPlayer = create(this.items.get(next), true);
        if (this.backupPlayer == null) {
            this.backupIndex = -1;
        }
    }

    private void stopCurrent() {
        MediaPlayer player = this.currentPlayer;
        this.mediaPlayer = null;
        this.currentPlayer = null;
        this.prepared = false;
        this.ready = false;
        if (player != null) {
            new MultiTaskRunnable(this, player).run();
        }
    }

    private void showInfo(MediaInfo media) {
        String creator = media.creator == null ? "" : media.creator;
        this.infoView.setText(creator.isEmpty() ? media.title : media.title + "\n" + creator);
    }

    /** The clip playing, or null. */
    public MediaInfo currentMedia() {
        return this.index >= 0 && this.index < this.items.size() ? this.items.get(this.index) : null;
    }

    public MediaInfo currentItem() {
        return currentMedia();
    }

    public boolean isPrepared() {
        return this.prepared && this.mediaPlayer != null;
    }

    public boolean isActive() {
        return this.started && !this.released && !this.stopped;
    }

    /** Whether a cached clip is loaded, whose info the overlay shows. */
    public boolean hasOfflineInfo() {
        return currentMedia() != null && !this.released;
    }

    public void pause(boolean byUser) {
        if (byUser) {
            this.pausedByUser = true;
        } else {
            this.suspended = true;
        }
        MediaPlayer player = this.mediaPlayer;
        if (player != null && this.prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        this.pausedByUser = false;
        this.suspended = false;
        MediaPlayer player = this.mediaPlayer;
        if (player != null && this.prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        float volume = muted ? 0f : 1f;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setVolume(volume, volume);
        }
        if (this.backupPlayer != null) {
            this.backupPlayer.setVolume(volume, volume);
        }
    }

    public void setShown(boolean shown) {
        setControlsVisible(shown);
    }

    /** Shows or hides the offline info over the video. */
    public void setControlsVisible(boolean visible) {
        this.infoView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The current clip failed: it is dropped and the next one plays. */
    public void reset() {
        stopCurrent();
        if (this.released) {
            return;
        }
        if (this.index + 1 < this.items.size()) {
            play(this.index + 1);
        } else {
            this.stopped = true;
            this.started = false;
        }
    }

    /** A player that is neither current nor backup reported an error: it is let go. */
    public void handleError(MediaPlayer player) {
        if (player != null && player != this.currentPlayer && player != this.backupPlayer) {
            new MultiTaskRunnable(this, player).run();
        }
    }

    /** The backup clip failed to prepare: the one after it is prepared instead. */
    public void failover() {
        MediaPlayer failed = this.backupPlayer;
        int failedIndex = this.backupIndex;
        this.backupPlayer = null;
        this.backupPrepared = false;
        if (failed != null) {
            new MultiTaskRunnable(this, failed).run();
        }
        if (failedIndex >= 0 && failedIndex < this.items.size()) {
            this.items.remove(failedIndex);
        }
        this.backupIndex = -1;
        prepareBackup();
    }

    /** Stops and lets go of both players and hides the overlay. */
    public void releasePlayer() {
        this.released = true;
        this.started = false;
        this.stopped = true;
        stopCurrent();
        MediaPlayer backup = this.backupPlayer;
        this.backupPlayer = null;
        this.backupIndex = -1;
        this.backupPrepared = false;
        if (backup != null) {
            new MultiTaskRunnable(this, backup).run();
        }
        this.container.setVisibility(View.GONE);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.surface = holder;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.surface = null;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setDisplay(null);
        }
    }
}
