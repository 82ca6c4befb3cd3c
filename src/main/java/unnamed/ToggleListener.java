/*
 * Checkbox listener for the settings dialog, with two modes selected by the constructor used. Kind
 * 0 toggles offline mode. Kind 1 builds a new CacheConfig from the one in configRef and applies
 * it. Both do nothing while the ClickGate is locked. Both rebind the settings UI after a change so
 * the views match the new state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.galbelia.app.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final byte kind;
    public final ClickGate gate;
    public final MainActivity activity;
    public final ArrayList items;
    public final PackDialogBinding binding;
    public final Ref.ObjectRef configRef;

    public ToggleListener(ClickGate gate, MainActivity mainActivity, ArrayList arrayList, PackDialogBinding binding, Ref.ObjectRef configRef) {
        this.kind = 0;
        this.gate = gate;
        this.activity = mainActivity;
        this.items = arrayList;
        this.binding = binding;
        this.configRef = configRef;
    }

    /**
     * Only this argument order differs from the constructor above, and it is what selects kind 1.
     */
    public ToggleListener(ClickGate gate, Ref.ObjectRef configRef, MainActivity mainActivity, PackDialogBinding binding, ArrayList arrayList) {
        this.kind = 1;
        this.gate = gate;
        this.configRef = configRef;
        this.activity = mainActivity;
        this.binding = binding;
        this.items = arrayList;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                byte[] bArr = MainActivity.EMPTY_BYTES;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                // While the gate is locked, the change is dropped entirely: nothing is applied or
                // rebound.
                if (!this.gate.locked) {
                    MainActivity mainActivity = this.activity;
                    // The second argument true is always passed to setOfflineMode from here.
                    mainActivity.setOfflineMode(z, true);
                    MainActivity.bindSettingsUi(this.gate, mainActivity, this.items, this.binding, this.configRef);
                    return;
                }
                return;
            default:
                byte[] bArr2 = MainActivity.EMPTY_BYTES;
                Intrinsics.checkNotNullParameter(compoundButton, "<unused var>");
                ClickGate clickGate = this.gate;
                if (clickGate.locked) {
                    return;
                }
                Ref.ObjectRef ref = this.configRef;
                // The copy is built from the config currently in configRef, with the checked state
                // z as its last setting.
                CacheConfig newSettings = CacheConfig.copy((CacheConfig) ref.element, false, 0, 0, 0, 0, false, false, z, 127);
                MainActivity mainActivity2 = this.activity;
                PackDialogBinding binding = this.binding;
                MainActivity.applyCacheSettings(ref, mainActivity2, binding, newSettings, true, z);
                // Rebinding runs after the settings are applied, so the views read the updated
                // configRef.
                MainActivity.bindSettingsUi(clickGate, mainActivity2, this.items, binding, ref);
                // A background fetch is started only when checking on and the resulting config is
                // enabled. Unchecking never stops one here.
                if (z && ((CacheConfig) ref.element).enabled) {
                    AppUtils.triggerLoadMore(mainActivity2, true);
                    return;
                }
                return;
        }
    }
}
