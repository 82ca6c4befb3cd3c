/*
 * Builds maps from pairs of type Pair2, sizing each LinkedHashMap with mapCapacity so it need not
 * grow while being filled.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public abstract class MapUtils extends TypefaceCompatBase {
    /**
     * Scales by the 0.75 load factor and adds one: 3 gives 5 and 100 gives 134; sizes under 3 just
     * add one, negatives pass through unchanged, and from 1073741824 up the result is
     * Integer.MAX_VALUE.
     */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1073741824) {
            return (int) ((((float) expectedSize) / 0.75f) + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Keeps argument order; a repeated key keeps its first position but takes the later value.
     */
    public static Map toMap(Pair2... pairs) {
        if (pairs.length > 0) {
            Map map = new LinkedHashMap(mapCapacity(pairs.length));
            for (Pair2 pair : pairs) {
                map.put(pair.first, pair.second);
            }
            return map;
        }
        return MapsKt.emptyMap();
    }

    public static Map listToMap(ArrayList arrayList) {
        int size = arrayList.size();
        if (size == 0) {
            return MapsKt.emptyMap();
        } else if (size != 1) {
            Map linkedHashMap = new LinkedHashMap(mapCapacity(arrayList.size()));
            int count = arrayList.size();
            int i = 0;
            while (i < count) {
                Object item = arrayList.get(i);
                i++;
                Pair2 pair = (Pair2) item;
                linkedHashMap.put(pair.first, pair.second);
            }
            return linkedHashMap;
        } else {
            // A single pair yields an immutable singleton map rather than a LinkedHashMap.
            Pair2 pair2 = (Pair2) arrayList.get(0);
            Map singletonMap = Collections.singletonMap(pair2.first, pair2.second);
            return singletonMap;
        }
    }
}
