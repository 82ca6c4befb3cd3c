package unnamed;

import com.galbelia.app.MainActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Takes the limit picked in the cache limit popup: the config held by settings gets it as its
 * per-network limit (the other fields kept), is applied and saved, and the pack dialog is rebound.
 */
public final class LimitChoiceListener implements Function1<Object, Object> {
    public final Ref.ObjectRef settings;
    public final MainActivity activity;
    public final PackDialogBinding binding;
    public final ClickGate gate;
    public final ArrayList items;
    public final byte kind;

    public LimitChoiceListener(Ref.ObjectRef settings, MainActivity activity, PackDialogBinding binding, ClickGate gate, ArrayList items, byte kind) {
        this.settings = settings;
        this.activity = activity;
        this.binding = binding;
        this.gate = gate;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        int limit = ((Number) value).intValue();
        // Every field but the limit (bit 1) keeps its value.
        CacheConfig newSettings = CacheConfig.copy((CacheConfig) this.settings.element, false, limit, 0, 0, 0, false, false, false, 255 & ~2);
        MainActivity.applyCacheSettings(this.settings, this.activity, this.binding, newSettings, true, newSettings.enabled);
        MainActivity.bindSettingsUi(this.gate, this.activity, this.items, this.binding, this.settings);
        return Unit.INSTANCE;
    }
}
