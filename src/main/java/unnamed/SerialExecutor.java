/*
 * Queues commands and hands them to a delegate executor one by one, in the order they were queued.
 * execute wraps each command in a PairTaskRunnable that also receives this executor, and starts
 * the queue only when active is null. scheduleNext polls the next wrapper into active and gives it
 * to the delegate, and the queue moves on only when scheduleNext is called again. kind is 0 for a
 * CoreExecutor, 1 for an ExecutorService and 2 for any other Executor, and it picks the wrapper
 * form and the casts used.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
    /**
     * The wrapper last handed to the delegate. Null means idle, and execute uses that to decide
     * whether to start the queue.
     */
    public Runnable active;
    public final Executor delegate;

    // Selects the delegate kind and locking used below.
    public final byte kind;
    public final Object lock;
    public final ArrayDeque tasks;

    public SerialExecutor(Executor executor) {
        this.kind = 2;
        // Calling getClass on the argument throws a NullPointerException at construction if the
        // executor is null.
        executor.getClass();
        this.delegate = executor;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    public SerialExecutor(ExecutorService executor) {
        this.kind = 1;
        this.delegate = executor;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    public SerialExecutor(CoreExecutor coreExecutor) {
        this.kind = 0;
        this.lock = new Object();
        this.tasks = new ArrayDeque();
        this.delegate = coreExecutor;
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.kind) {
            case 0:
                Object obj = this.lock;
                synchronized (obj) {
                    this.tasks.add(new PairTaskRunnable(this, command, (byte) 0));
                    if (this.active == null) {
                        scheduleNext();
                    }
                }
                return;
            case 1:
                Object obj2 = this.lock;
                synchronized (obj2) {
                    this.tasks.add(new PairTaskRunnable(this, command, (byte) 11));
                    if (this.active == null) {
                        scheduleNext();
                    }
                }
                return;
            default:
                // Calling getClass fails fast with a NullPointerException on a null command. Kinds
                // 0 and 1 queue the wrapper without this check.
                command.getClass();
                synchronized (this.lock) {
                    this.tasks.offer(new PairTaskRunnable(command, this));
                    if (this.active == null) {
                        scheduleNext();
                    }
                }
                return;
        }
    }

    public final void scheduleNext() {
        switch (this.kind) {
            case 0:
                Object obj = this.lock;
                synchronized (obj) {
                    Object objPoll = this.tasks.poll();
                    this.active = (Runnable) objPoll;
                    // An empty queue leaves active null, so the next execute starts the queue
                    // again.
                    if (objPoll != null) {
                        ((CoreExecutor) this.delegate).execute(this.active);
                    }
                }
                return;
            case 1:
                // Kind 1 takes no lock here; the call from execute already holds lock when it
                // reaches this point.
                Object runnable = this.tasks.poll();
                this.active = (Runnable) runnable;
                if (runnable != null) {
                    ((ExecutorService) this.delegate).execute((Runnable) runnable);
                }
                return;
            default:
                synchronized (this.lock) {
                    Object objPoll = this.tasks.poll();
                    this.active = (Runnable) objPoll;
                    if (objPoll != null) {
                        this.delegate.execute(this.active);
                    }
                }
                return;
        }
    }
}
