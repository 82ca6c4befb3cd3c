package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Walks a list (an enum's entries) by index, first to last. The kind byte is not used.
 */
public final class EntryIterator implements Iterator<Object> {
    public final List<?> entries;
    public int index;

    public EntryIterator(List<?> entries, byte kind) {
        this.entries = entries;
    }

    @Override
    public boolean hasNext() {
        return index < entries.size();
    }

    @Override
    public Object next() {
        if (index >= entries.size()) {
            throw new NoSuchElementException();
        }
        return entries.get(index++);
    }
}
