package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * A view's saved state restored through ParcelCreator; it keeps only its super state.
 */
public final class FeedState extends AbsSavedState {

    public FeedState(Parcelable superState) {
        super(superState);
    }

    public FeedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
