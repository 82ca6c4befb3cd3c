/*
 * Runnable that sets a shared AtomicBoolean to true when run. Every kind value takes the same
 * default branch.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagSetter implements Runnable {
    public final byte kind;
    public final AtomicBoolean flag;

    public FlagSetter(AtomicBoolean atomicBoolean, byte b) {
        this.kind = b;
        this.flag = atomicBoolean;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                this.flag.set(true);
                return;
        }
    }
}
