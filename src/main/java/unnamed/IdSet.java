package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * The set of table ids read from the modification log, in reading order; backing holds them.
 */
public final class IdSet extends AbstractSet<Integer> {
    public final LinkedHashSet<Integer> backing = new LinkedHashSet<>();

    @Override
    public final boolean add(Integer id) {
        return this.backing.add(id);
    }

    @Override
    public final Iterator<Integer> iterator() {
        return this.backing.iterator();
    }

    @Override
    public final int size() {
        return this.backing.size();
    }
}
