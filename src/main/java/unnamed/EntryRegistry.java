package unnamed;

import java.util.ArrayList;

/**
 * The execution listeners of the work processor, guarded by lock.
 */
public final class EntryRegistry {
    public final Object lock = new Object();
    public final ArrayList listeners = new ArrayList();
}
