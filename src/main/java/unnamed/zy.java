/*
 * Sets the static field a once, at class initialization, from the first l2 found by iterating a
 * fixed one-element array. When an l2 exists and the main Looper is available, a becomes an sp
 * built from that Looper; otherwise cg.e is called with a message and a stays null.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public abstract class zy {
    public static final sp a;

    static {
        int ignored = wb0.a;
        try {
            // The property value is discarded; a SecurityException from reading it is ignored.
            System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {}
        Iterator iterator;
        try {
            iterator = Arrays.asList(new l2[]{new l2()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        iterator.getClass();
        Sequence sequence = SequencesKt.asSequence(iterator);
        Iterator factories = SequencesKt.toList(new ConstrainedOnceSequence(sequence)).iterator();
        Object factory;
        if (!factories.hasNext()) {
            factory = null;
        } else {
            factory = factories.next();
            // Only the first l2 is kept; any extra ones just get getClass calls.
            if (factories.hasNext()) {
                ((l2) factory).getClass();
                do {
                    ((l2) factories.next()).getClass();
                } while (factories.hasNext());
            }
        }
        if ((l2) factory != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                a = new sp(tp.a(mainLooper), false);
            } else {
                cg.e("The main looper is not available");
                a = null;
            }
        } else {
            cg.e("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
            a = null;
        }
    }
}
