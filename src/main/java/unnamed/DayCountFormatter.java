package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Writes one day count of the usage store as "day:count" (kinds 16 and 17), the form loadState
 * splits at ':'.
 */
public final class DayCountFormatter implements Function1<Object, CharSequence> {
    public final byte kind;

    public DayCountFormatter(byte kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence invoke(Object value) {
        Map.Entry entry = (Map.Entry) value;
        return entry.getKey() + ":" + entry.getValue();
    }
}
