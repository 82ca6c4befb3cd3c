/*
 * Orders objects by selector functions whose results are compared as Comparable in turn; the first
 * non-zero result decides, and an empty selector array makes all objects equal.
 */
package unnamed;

import java.util.Comparator;
import kotlin.jvm.functions.Function1;

public final class CompositeComparator implements Comparator {
    public final Function1[] selectors;

    public CompositeComparator(Function1[] selectors) {
        this.selectors = selectors;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        for (Function1 selector : this.selectors) {
            int result = RangeUtils.compareNullable((Comparable) selector.invoke(obj), (Comparable) selector.invoke(obj2));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
