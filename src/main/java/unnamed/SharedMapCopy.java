/*
 * Starts with every entry of EmptyExtrasHolder.INSTANCE's values map copied in.
 */
package unnamed;

import java.util.Map;

public final class SharedMapCopy extends ExtrasHolder {

    public SharedMapCopy() {
        super();
        Map m = EmptyExtrasHolder.INSTANCE.values;
        values.putAll(m);
    }
}
