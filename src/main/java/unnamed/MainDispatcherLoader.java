/*
 * Sets the static field dispatcher once, at class initialization, from the first
 * MainDispatcherFactory found by iterating a fixed one-element array. When a MainDispatcherFactory
 * exists and the main Looper is available, dispatcher becomes a HandlerDispatcher built from that
 * Looper; otherwise CoroutinesLog.warn is called with a message and dispatcher stays null.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public abstract class MainDispatcherLoader {
    public static final HandlerDispatcher dispatcher;

    static {
        int ignored = CoroutineSystemProps.AVAILABLE_PROCESSORS;
        try {
            // The property value is discarded; a SecurityException from reading it is ignored.
            System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {}
        Iterator iterator;
        try {
            iterator = Arrays.asList(new MainDispatcherFactory[]{new MainDispatcherFactory()}).iterator();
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
            // Only the first MainDispatcherFactory is kept; any extra ones just get getClass calls.
            if (factories.hasNext()) {
                ((MainDispatcherFactory) factory).getClass();
                do {
                    ((MainDispatcherFactory) factories.next()).getClass();
                } while (factories.hasNext());
            }
        }
        if ((MainDispatcherFactory) factory != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                dispatcher = new HandlerDispatcher(Handler.createAsync(mainLooper), false);
            } else {
                CoroutinesLog.warn("The main looper is not available");
                dispatcher = null;
            }
        } else {
            CoroutinesLog.warn("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
            dispatcher = null;
        }
    }
}
