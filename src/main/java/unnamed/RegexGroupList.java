/*
 * One AbstractList exposes two read-only views of `source`, chosen by kind. getSize and get switch
 * on kind == 0. Every other kind value reads source as a List and reverses the index. The
 * iterators instead switch on kind == 1, using ReverseListIterator for kind 1 and the inherited
 * iterators otherwise.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.collections.AbstractList;
import kotlin.ranges.IntRange;

/** Kind 0 exposes the groups of a regex match, kind 1 is a reversed view of a list. */
public final class RegexGroupList extends AbstractList {
    /**
     * The search and access methods test for 0, while the iterator methods test for 1.
     */
    public final byte kind;
    public final Object source;

    public RegexGroupList(Object source, byte kind) {
        super();
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final boolean contains(Object element) {
        switch (this.kind) {
            case 0:
                // A non-String cannot equal a group, which is always a String, so the answer is
                // given without scanning. The same holds in indexOf and lastIndexOf.
                if (!(element instanceof String)) {
                    return false;
                }
                return super.contains((String) element);
            default:
                return super.contains(element);
        }
    }

    @Override
    public final Object get(int i) {
        switch (this.kind) {
            case 0:
                String group = ((MatchResultHolder) this.source).matchResult.group(i);
                // A group that did not take part in the match returns null, which is turned into
                // "" so the list holds no nulls. For example, "(a)|(b)" matched on "b" gives size
                // 3 and get(1) returns "".
                return group == null ? "" : group;
            default:
                List list = (List) this.source;
                // Index i maps to size-1-i, so [x, y, z] gives get(0) = z. An index outside the
                // range throws with text such as "Element index 3 must be in range [0..2]."
                if (i >= 0 && i <= size() - 1) {
                    return list.get(size() - 1 - i);
                }
                throw new IndexOutOfBoundsException("Element index " + i + " must be in range [" + new IntRange(0, size() - 1) + "].");
        }
    }

    @Override
    public final int indexOf(Object element) {
        switch (this.kind) {
            case 0:
                if (!(element instanceof String)) {
                    return -1;
                }
                return super.indexOf((String) element);
            default:
                return super.indexOf(element);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 1:
                // The iterator starts at position 0 of the reversed view, which is the source's
                // last element.
                return new ReverseListIterator(this, 0);
            default:
                return super.iterator();
        }
    }

    @Override
    public final int lastIndexOf(Object element) {
        switch (this.kind) {
            case 0:
                if (!(element instanceof String)) {
                    return -1;
                }
                return super.lastIndexOf((String) element);
            default:
                return super.lastIndexOf(element);
        }
    }

    @Override
    public final ListIterator listIterator() {
        switch (this.kind) {
            case 1:
                return new ReverseListIterator(this, 0);
            default:
                return super.listIterator();
        }
    }

    @Override
    public final ListIterator listIterator(int index) {
        switch (this.kind) {
            case 1:
                return new ReverseListIterator(this, index);
            default:
                return super.listIterator(index);
        }
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                // groupCount excludes group 0, the whole match, so one is added to include it.
                return ((MatchResultHolder) this.source).matchResult.groupCount() + 1;
            default:
                return ((List) this.source).size();
        }
    }
}
