package unnamed;

import com.galbelia.app.MainActivity;

import kotlin.jvm.internal.Ref;

/**
 * Progress of AppSettings.countPacks for the offline card: keeps the latest detail text in
 * detailRef, which CacheProgressUpdater shows when the count is done.
 */
public final class PackCallback implements ProgressListener {
    public final Ref.ObjectRef detailRef;
    public final MainActivity activity;
    public final SubmenuDialogBinding card;
    public final byte kind;

    public PackCallback(Ref.ObjectRef detailRef, MainActivity activity, SubmenuDialogBinding card, byte kind) {
        this.detailRef = detailRef;
        this.activity = activity;
        this.card = card;
        this.kind = kind;
    }

    @Override
    public final void onProgress(ProgressUpdate update) {
        synchronized (detailRef) {
            detailRef.element = update.message;
        }
    }
}
