/*
 * Singleton holding a process-wide WeakHashMap, whose entries drop out once their keys are no
 * longer strongly reachable elsewhere.
 */
package unnamed;

import java.util.WeakHashMap;

public final class WeakRegistry {
  public static final WeakRegistry INSTANCE = new WeakRegistry();
  public static final WeakHashMap<Object, Object> cache = new WeakHashMap<>();
}
