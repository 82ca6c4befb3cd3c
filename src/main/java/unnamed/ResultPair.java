/*
 * Holder that pairs an ActivityResultCallback with a CornerStyle; both fields are final and set
 * once by the constructor.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;

public final class ResultPair {
    public final ActivityResultCallback first;
    public final CornerStyle second;

    public ResultPair(ActivityResultCallback applyInsetsListener, CornerStyle second) {
        this.first = applyInsetsListener;
        this.second = second;
    }
}
