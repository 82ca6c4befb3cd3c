package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * A view's saved state restored through ParcelCreator; it keeps only its super state.
 */
public final class AccountState extends AbsSavedState {

    public AccountState(Parcelable superState) {
        super(superState);
    }

    public AccountState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
