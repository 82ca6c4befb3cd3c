/*
 * Maps WorkGenerationalId keys to WorkRunToken values. It can look up a key and create the entry
 * if missing, remove one key, or remove every generation that shares one work spec id.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import androidx.work.impl.model.WorkGenerationalId;
import kotlin.jvm.internal.Intrinsics;

public final class KeyedCache {
    public final LinkedHashMap cache;

    public KeyedCache(byte b) {
        // Any value except 1 gives an access-ordered map, where get and put move the entry to the
        // end. A value of 1 keeps insertion order.
        if (b != 1) {
            this.cache = new LinkedHashMap(0, 0.75f, true);
        } else {
            this.cache = new LinkedHashMap();
        }
    }

    public final WorkRunToken remove(WorkGenerationalId key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return (WorkRunToken) this.cache.remove(key);
    }

    public final List removeMatching(String platform) {
        Intrinsics.checkNotNullParameter(platform, "platform");
        // Matches are collected in a separate map first and removed in a second pass. This way the
        // cache is not modified while its entry set is being iterated.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        LinkedHashMap linkedHashMap2 = this.cache;
        Iterator it = ((Set) linkedHashMap2.entrySet()).iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // A key matches when its work spec id equals the argument, so all generations of that
            // id are removed together.
            if (Intrinsics.areEqual(((WorkGenerationalId) entry.getKey()).getWorkSpecId(), platform)) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        Iterator it2 = linkedHashMap.keySet().iterator();
        while (it2.hasNext()) {
            linkedHashMap2.remove((WorkGenerationalId) it2.next());
        }
        // The removed values come from the match map, which keeps them in the order they were
        // found. The result is empty when nothing matched.
        return CollectionUtils.toList(linkedHashMap.values());
    }

    public final WorkRunToken getOrCreate(WorkGenerationalId key) {
        LinkedHashMap linkedHashMap = this.cache;
        WorkRunToken valueHolder = (WorkRunToken) linkedHashMap.get(key);
        // A key mapped to null counts as missing and gets a new token.
        if (valueHolder == null) {
            valueHolder = new WorkRunToken(key);
            linkedHashMap.put(key, valueHolder);
        }
        return valueHolder;
    }
}
