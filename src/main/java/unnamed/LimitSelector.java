package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Names the choices of the cache limit popup opened from one row (rowIndex): the largest choice
 * (100 and up) reads "No limit", the others "N videos".
 */
public final class LimitSelector implements Function1<Object, Object> {
    public final int rowIndex;

    public LimitSelector(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    @Override
    public final Object invoke(Object value) {
        int limit = ((Number) value).intValue();
        return limit >= 100 ? "No limit" : limit + " videos";
    }
}
