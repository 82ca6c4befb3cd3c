package unnamed;

import android.content.Context;
import android.widget.ListView;

/**
 * The list inside a drop-down popup; hoverRunnable is the pending hover-state update.
 */
public class DropDownList extends ListView {
    public Runnable hoverRunnable;

    public DropDownList(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
