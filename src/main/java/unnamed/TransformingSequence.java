/*
 * Runs a function lazily over another ItemSequence, either mapping each item or filtering the
 * items. Each iterator() call starts a new pass over the source, and the function only runs as the
 * returned iterator is advanced.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;

/**
 * A lazy step over another sequence: kind 1 maps each item through the function, kind 0 keeps
 * the items for which the function returns true.
 */
public final class TransformingSequence implements ItemSequence {
    public final ItemSequence source;
    public final Function1 function;
    public final byte kind;

    public TransformingSequence(ItemSequence source, Function1 function, byte kind) {
        this.source = source;
        this.function = function;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        final Iterator items = this.source.iterator();
        if (this.kind == 1) {
            return new Iterator() {
                @Override
                public boolean hasNext() {
                    return items.hasNext();
                }

                @Override
                public Object next() {
                    return function.invoke(items.next());
                }
            };
        }
        // Every kind other than 1, not only 0, gets this filtering iterator.
        return new Iterator() {
            private Object pending;
            private boolean ready;

            @Override
            public boolean hasNext() {
                // Skips items until one matches and holds it, so repeated hasNext calls take no
                // more items. Only a Boolean.TRUE result keeps an item. For 1, 2, 3 with an even
                // test, the first call drops 1 and holds 2.
                while (!this.ready && items.hasNext()) {
                    Object item = items.next();
                    if (Boolean.TRUE.equals(function.invoke(item))) {
                        this.pending = item;
                        this.ready = true;
                    }
                }
                return this.ready;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Clearing ready makes the next hasNext fetch a new item, and pending drops the
                // returned item.
                this.ready = false;
                Object item = this.pending;
                this.pending = null;
                return item;
            }
        };
    }
}
