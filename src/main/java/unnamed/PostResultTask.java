package unnamed;

import com.galbelia.app.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Main-thread step of a clip list load (ClipLoadTask modes 0 and 1): while the offline session
 * still shows that network, the player plays the list. Kind 0 brings a network's clips (id is the
 * network key); kind 1 an account's clips for one source, starting from the clip with item id id.
 */
public final class PostResultTask implements Runnable {
    public final MainActivity activity;
    public final String id;
    public final List clips;
    public final byte kind;

    public PostResultTask(MainActivity activity, String id, List clips, byte kind) {
        this.activity = activity;
        this.id = id;
        this.clips = clips;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed() || !activity.isRefreshing || this.clips.isEmpty()) {
            return;
        }
        List clips = this.clips;
        if (this.kind == 0) {
            if (this.id != null && !this.id.equals(activity.emptyStateText)) {
                return;
            }
        } else if (this.id != null) {
            ArrayList ordered = new ArrayList(clips);
            for (int i = 0; i < ordered.size(); i++) {
                if (this.id.equals(((MediaInfo) ordered.get(i)).itemId)) {
                    ordered.add(0, ordered.remove(i));
                    break;
                }
            }
            clips = ordered;
        }
        activity.getOverlayViews().load(clips, activity.userMuted, activity.enabled, true);
        activity.updateUi();
    }
}
