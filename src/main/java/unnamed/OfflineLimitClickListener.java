/*
 * Opens a popup of cache limit choices for one row of the pack dialog, unless an offline pack is
 * active. The current CacheConfig is read from the shared ref at click time, so the popup reflects
 * any earlier choice. The picked value goes to a LimitChoiceListener built with the same ref,
 * binding, gate and selected-index list.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.galbelia.app.MainActivity;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.List;

public final class OfflineLimitClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final List choices;
    public final Ref.ObjectRef configRef;
    /**
     * Given to LimitSelector, not used as the marked value of the popup.
     */
    public final int index;
    public final PackDialogBinding holder;
    public final ClickGate overlayState;
    public final ArrayList selectedIndices;

    public OfflineLimitClickListener(MainActivity activity, List choices, Ref.ObjectRef configRef, int index, PackDialogBinding holder, ClickGate overlayState, ArrayList selectedIndices) {
        this.activity = activity;
        this.choices = choices;
        this.configRef = configRef;
        this.index = index;
        this.holder = holder;
        this.overlayState = overlayState;
        this.selectedIndices = selectedIndices;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        List limits = this.choices;
        Ref.ObjectRef selectedBox = this.configRef;
        int currentValue = this.index;
        PackDialogBinding tray = this.holder;
        ClickGate host = this.overlayState;
        ArrayList selectedIndices = this.selectedIndices;
        // Any positive pack size blocks manual limits. For example, 8 shows a toast naming 8 GB,
        // and no popup opens.
        if (activity.offlinePackGb > 0) {
            Toast.makeText(activity, "Offline Pack (" + activity.offlinePackGb + " GB) manages limits \u2014 switch to Auto for manual limits", Toast.LENGTH_SHORT).show();
            return;
        }
        CacheConfig cacheConfig = (CacheConfig) selectedBox.element;
        // An unlimited config passes -1 as the marked value. Otherwise the stored limitValue is
        // passed.
        activity.showPopupMenu(view, limits, cacheConfig.unlimited ? -1 : cacheConfig.limitValue, new LimitSelector(currentValue), new LimitChoiceListener(selectedBox, activity, tray, host, selectedIndices, (byte) 3));
    }
}
