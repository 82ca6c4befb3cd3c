package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the single background thread that loads media artwork for BackgroundMediaService. The
 * thread is a daemon, so it never keeps the process alive.
 */
public final class ArtworkThreadFactory implements ThreadFactory {
    public final byte kind;

    public ArtworkThreadFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "GalbeLiaArtwork");
        thread.setDaemon(true);
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
