/*
 * Handles the fragment host's configuration, memory-level, multi-window and picture-in-picture
 * events, chosen by kind 0 to 2, with any other kind taken as picture-in-picture. While the host
 * is active, each event clears its matching pending flag on the host. An event that reaches an
 * inactive host changes nothing.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.core.app.MultiWindowModeChangedInfo;
import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;

public final class HostEventConsumer implements Consumer {

    /**
     * Chooses the event type in accept, which casts its argument to that type, so an event of
     * another type throws ClassCastException.
     */
    public final byte kind;
    public final FragmentHost target;

    public HostEventConsumer(FragmentHost fragmentHost, byte b) {
        this.kind = b;
        this.target = fragmentHost;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Configuration it = (Configuration) obj;
                FragmentHost fragmentHost = this.target;
                // An inactive host keeps the flag as it was, so saveAllState still stores it under
                // the key recreating.
                if (fragmentHost.isActive()) {
                    fragmentHost.setRecreating(false);
                    return;
                }
                return;
            case 1:
                Integer num = (Integer) obj;
                FragmentHost fragmentHost2 = this.target;
                // Only the value 80 clears the low-memory-pending flag. Other integers are ignored.
                if (fragmentHost2.isActive() && num.intValue() == 80) {
                    fragmentHost2.setLowMemoryPending(false);
                    return;
                }
                return;
            case 2:
                MultiWindowModeChangedInfo modeChange = (MultiWindowModeChangedInfo) obj;
                FragmentHost fragmentHost3 = this.target;
                if (fragmentHost3.isActive()) {
                    boolean z = modeChange.isInMultiWindowMode();
                    fragmentHost3.setMultiWindowModeChangePending(false);
                    return;
                }
                return;
            // Any kind other than 0, 1 or 2 lands here and treats the event as a
            // picture-in-picture change.
            default:
                PictureInPictureModeChangedInfo layoutChange = (PictureInPictureModeChangedInfo) obj;
                FragmentHost fragmentHost4 = this.target;
                if (fragmentHost4.isActive()) {
                    boolean z2 = layoutChange.isInPictureInPictureMode();
                    fragmentHost4.setPictureInPictureModeChangePending(false);
                    return;
                }
                return;
        }
    }
}
