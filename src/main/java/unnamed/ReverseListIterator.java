/*
 * Maps each forward move onto the opposite move of an iterator on the source list, and turns
 * indices around with size - 1 - index.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

/** A list iterator over a reversed view: it walks the source list from its end. */
public final class ReverseListIterator implements ListIterator {
    private final ListIterator delegate;
    private final List list;

    public ReverseListIterator(RegexGroupList reversed, int index) {
        this.list = (List) reversed.source;
        // Reversed position index sits just before source position size - index; with 5 elements,
        // index 0 starts after the last, so next() gives source[4].
        this.delegate = this.list.listIterator(this.list.size() - index);
    }

    @Override
    public boolean hasNext() {
        return this.delegate.hasPrevious();
    }

    @Override
    public Object next() {
        return this.delegate.previous();
    }

    @Override
    public boolean hasPrevious() {
        return this.delegate.hasNext();
    }

    @Override
    public Object previous() {
        return this.delegate.next();
    }

    @Override
    public int nextIndex() {
        return this.list.size() - 1 - this.delegate.previousIndex();
    }

    @Override
    public int previousIndex() {
        return this.list.size() - 1 - this.delegate.nextIndex();
    }

    @Override
    public void remove() {
        this.delegate.remove();
    }

    @Override
    public void set(Object element) {
        this.delegate.set(element);
    }

    @Override
    public void add(Object element) {
        this.delegate.add(element);
        // Stepping the source cursor back before the new element makes reversed previous() return
        // it and leaves next() unaffected, as ListIterator.add requires.
        this.delegate.previous();
    }
}
