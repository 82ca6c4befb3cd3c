/*
 * Copies every element of an item sequence into a List, looking ahead to pick its shape: the
 * shared empty list for no elements, a one-element list for one, and an ArrayList otherwise.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.EmptyList;

public abstract class ListConversions extends SequenceConversions {
    public static List toList(ItemSequence itemSequence) {
        Iterator iterator = itemSequence.iterator();
        if (!iterator.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object next = iterator.next();
        if (!iterator.hasNext()) {
            return CompatHelper.singletonListOf(next);
        }
        // With three items a, b and c, a was already taken for the look-ahead and is added first,
        // then the loop adds b and c.
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (iterator.hasNext()) {
            arrayList.add(iterator.next());
        }
        return arrayList;
    }
}
