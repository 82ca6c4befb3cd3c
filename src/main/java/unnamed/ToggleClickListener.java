/*
 * Click listener for a cache row that flips one of its two toggles: mode 0 toggles primaryToggle,
 * and any other mode value toggles secondaryToggle.
 */
package unnamed;

import android.view.View;

import com.galbelia.app.MainActivity;

public final class ToggleClickListener implements View.OnClickListener {
    public final byte mode;
    public final CacheRow row;

    public ToggleClickListener(CacheRow cacheRow, byte mode) {
        this.mode = mode;
        this.row = cacheRow;
    }

    @Override
    public final void onClick(View view) {
        byte mode = this.mode;
        CacheRow cacheRow = this.row;

        switch (mode) {
            case 0: {
                byte[] emptyBytes = MainActivity.EMPTY_BYTES;
                cacheRow.primaryToggle.toggle();
                break;
            }
            default: {
                byte[] emptyBytes = MainActivity.EMPTY_BYTES;
                cacheRow.secondaryToggle.toggle();
                break;
            }
        }
    }
}
