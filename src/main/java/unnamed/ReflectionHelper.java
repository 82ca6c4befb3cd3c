/*
 * Resolves by reflection, once when the class loads, the executor setter that makes cancelled
 * tasks leave the work queue.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/** ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy, or null where the platform lacks it. */
public final class ReflectionHelper {
    public static final Method removeOnCancelMethod;

    static {
        Method method;
        try {
            method = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", boolean.class);
        } catch (Throwable e) {
            // Any failure, not just a missing method, leaves the field null.
            method = null;
        }
        removeOnCancelMethod = method;
    }

    private ReflectionHelper() {
    }
}
