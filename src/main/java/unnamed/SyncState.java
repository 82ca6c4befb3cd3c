package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * A view's saved state restored through ParcelCreator; it keeps only its super state.
 */
public final class SyncState extends AbsSavedState {

    public SyncState(Parcelable superState) {
        super(superState);
    }

    public SyncState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
