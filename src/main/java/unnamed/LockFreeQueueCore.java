/*
 * Bounded lock-free ring buffer of Runnables that packs head, tail, a frozen bit and a closed bit
 * into the single long _state, updated by compare-and-swap through sun.misc.Unsafe. addLast
 * reserves a slot by advancing the tail and then writes the element; removeFirst advances the head
 * and clears the slot. expand freezes a buffer and copies its live range into a buffer of double
 * capacity linked through _next. A frozen buffer answers adds with 1 and removes with
 * REMOVE_FROZEN.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlinx.coroutines.internal.Symbol;

import sun.misc.Unsafe;

// head/tail take 30 bits
// frozen mask takes 1 bit
// closed mask takes 1 bit
public final class LockFreeQueueCore {
    public static final long NEXT_OFFSET;
    public static final long STATE_OFFSET;
    /**
     * Returned by removeFirst for a frozen buffer, to tell it apart from null, which means nothing
     * is ready.
     */
    public static final Symbol REMOVE_FROZEN;

    /* this is the only reference to the next buffer */
    private volatile Object _next;
    /**
     * Bits 0-29 hold head, bits 30-59 tail, bit 60 (0x1000000000000000) frozen and bit 61
     * (0x2000000000000000) closed.
     */
    private volatile long _state;

    public final int capacity;
    /**
     * When true, addLast skips its empty-slot check, and removeFirst returns null on a reserved
     * but unwritten slot instead of spinning.
     */
    public final boolean singleConsumer;
    public final int mask;
    public final AtomicReferenceArray array;

    static {
        // Field offsets for the Unsafe volatile and CAS calls are looked up once; any failure is
        // rethrown unchecked.
        try {
            Unsafe unsafe = UnsafeAccess.unsafe;
            NEXT_OFFSET = unsafe.objectFieldOffset(LockFreeQueueCore.class.getDeclaredField("_next"));
            STATE_OFFSET = unsafe.objectFieldOffset(LockFreeQueueCore.class.getDeclaredField("_state"));
            REMOVE_FROZEN = new Symbol("REMOVE_FROZEN");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public LockFreeQueueCore(int capacity, boolean singleConsumer) {
        this.capacity = capacity;
        this.singleConsumer = singleConsumer;
        this.mask = capacity - 1;
        this.array = new AtomicReferenceArray(capacity);

        if (mask > 1073741823) {
            ErrorReporter.throwIllegalState("Check failed.");
            throw null;
        }

        // Capacity must be a power of two so that index & mask wraps correctly: 8 & 7 = 0 passes,
        // while 6 & 5 = 4 fails.
        if ((capacity & mask) != 0) {
            ErrorReporter.throwIllegalState("Check failed.");
            throw null;
        }
    }

    public final int addLast(Runnable element) {
        //  0 - OK
        //  1 - is full or frozen
        //  2 - is closed
        while (true) {
            Unsafe unsafe = UnsafeAccess.unsafe;
            long stateOffset = LockFreeQueueCore.STATE_OFFSET;
            long state = unsafe.getLongVolatile(this, stateOffset);
            // When both bits are set, closed wins over frozen, so the result is 2.
            if ((0x3000000000000000L & state) != 0L) {
                if ((state & 0x2000000000000000L) != 0L) {
                    return 2;
                }
                return 1;
            }

            int head = (int) (0x3fffffffL & state);
            int tail = (int) ((0xfffffffc0000000L & state) >> 30);
            int mask = this.mask;
            // At most capacity - 2 elements fit. Example: capacity 8, head 0, tail 6 gives (6 + 2)
            // & 7 = 0, equal to head, so the add returns 1.
            if ((tail + 2 & mask) == (head & mask)) {
                return 1;
            }

            boolean singleConsumer = this.singleConsumer;
            AtomicReferenceArray array = this.array;
            if (singleConsumer || array.get(tail & mask) == null) {
                // Keeps the flag bits and head, and sets tail to tail + 1 wrapped to 30 bits; only
                // the thread whose CAS wins owns the slot at the old tail.
                long newValue = 0xf00000003fffffffL & state | (long) (tail + 1 & 0x3fffffff) << 30;
                if (unsafe.compareAndSwapLong(this, LockFreeQueueCore.STATE_OFFSET, state, newValue)) {
                    array.set(mask & tail, element);
                    LockFreeQueueCore cur = this;
                    // while frozen, move the element into the placeholder slot of the next buffer
                    while ((UnsafeAccess.unsafe.getLongVolatile(cur, stateOffset) & 0x1000000000000000L) != 0L) {
                        cur = cur.expand();
                        AtomicReferenceArray curArray = cur.array;
                        int index = cur.mask & tail;
                        Object slot = curArray.get(index);
                        // The element is copied only if the successor still holds this tail's
                        // placeholder; otherwise the walk stops.
                        if (slot instanceof SlotPlaceholder && ((SlotPlaceholder) slot).index == tail) {
                            curArray.set(index, element);
                        } else {
                            cur = null;
                        }
                        if (cur == null) {
                            break;
                        }
                    }
                    return 0;
                }
                continue;
            }

            int capacity = this.capacity;
            // With several consumers and a slot not yet cleared, a buffer under 1024 or one more
            // than half full returns 1, while others retry. Example: capacity 2048 with 100 queued
            // retries.
            if (capacity < 1024 || (tail - head & 0x3fffffff) > capacity >> 1) {
                break;
            }
        }
        return 1;
    }

    /**
     * Returns true once the closed bit is set, whether now or earlier, and false when the buffer
     * is already frozen.
     */
    public final boolean close() {
        while (true) {
            long state = UnsafeAccess.unsafe.getLongVolatile(this, STATE_OFFSET);
            if ((state & 0x2000000000000000L) != 0L) return true;
            if ((state & 0x1000000000000000L) != 0L) return false;
            if (UnsafeAccess.unsafe.compareAndSwapLong(this, STATE_OFFSET, state, state | 0x2000000000000000L)) return true;
        }
    }

    public final LockFreeQueueCore expand() {
        while (true) {
            Unsafe unsafe = UnsafeAccess.unsafe;
            long stateOffset = LockFreeQueueCore.STATE_OFFSET;
            long state = unsafe.getLongVolatile(this, stateOffset);
            long frozenState;
            // An already frozen state is reused; otherwise the frozen bit is set by CAS. Since
            // adds and removes only CAS against an unfrozen state, this snapshot holds the final
            // head and tail.
            if ((state & 0x1000000000000000L) != 0L) {
                frozenState = state;
            } else {
                frozenState = 0x1000000000000000L | state;
                if (!unsafe.compareAndSwapLong(this, stateOffset, state, frozenState)) {
                    continue;
                }
            }
            while (true) {
                Unsafe unsafe1 = UnsafeAccess.unsafe;
                long nextOffset = LockFreeQueueCore.NEXT_OFFSET;
                LockFreeQueueCore next = (LockFreeQueueCore) unsafe1.getObjectVolatile(this, nextOffset);
                if (next != null) {
                    return next;
                }
                // Several threads may build a successor at once; only the one installed through
                // _next is returned.
                LockFreeQueueCore newBuffer = new LockFreeQueueCore(this.capacity << 1, singleConsumer);
                int head = (int) (0x3fffffffL & frozenState);
                int tail = (int) ((0xfffffffc0000000L & frozenState) >> 30);
                // Each slot from head to tail keeps its logical index at index & newMask; for
                // example, with capacity 4 growing to 8, head 5 moves from slot 1 to slot 5.
                while (true) {
                    int mask = this.mask;
                    int headMasked = head & mask;
                    if (headMasked == (mask & tail)) {
                        break;
                    }
                    Object element = array.get(headMasked);
                    if (element == null) {
                        // A reserved but unwritten slot becomes a placeholder carrying its logical
                        // index, which addLast later replaces.
                        element = new SlotPlaceholder(head);
                    }
                    int newIndex = newBuffer.mask & head;
                    newBuffer.array.set(newIndex, element);
                    head++;
                }
                // The successor starts with the same head, tail and closed bit, but unfrozen.
                UnsafeAccess.unsafe.putLongVolatile(newBuffer, LockFreeQueueCore.STATE_OFFSET, frozenState & 0xefffffffffffffffL);
                Unsafe unsafe2;
                // The CAS is retried only while _next is still null; if another thread installed a
                // successor first, the loop above returns that one.
                do {
                    unsafe2 = UnsafeAccess.unsafe;
                } while (!unsafe2.compareAndSwapObject(this, LockFreeQueueCore.NEXT_OFFSET, null, newBuffer) && unsafe2.getObjectVolatile(this, nextOffset) == null);
            }
        }
    }

    public final Object removeFirst() {
        while (true) {
            Unsafe unsafe = UnsafeAccess.unsafe;
            long stateOffset = LockFreeQueueCore.STATE_OFFSET;
            long state = unsafe.getLongVolatile(this, stateOffset);
            if ((state & 0x1000000000000000L) != 0L) {
                return REMOVE_FROZEN;
            }

            int head = (int) (state & 0x3fffffffL);
            int mask = this.mask;
            int headMasked = mask & head;
            // The buffer is empty when the masked tail equals the masked head.
            if (((int) ((0xfffffffc0000000L & state) >> 30) & mask) == headMasked) {
                return null;
            }

            AtomicReferenceArray array = this.array;
            Object element = array.get(headMasked);
            boolean singleConsumer = this.singleConsumer;
            // A null slot has been reserved but not yet written: several consumers spin until it
            // appears, while a single consumer returns null.
            if (element == null) {
                if (!singleConsumer) {
                    continue;
                }
            } else if (!(element instanceof SlotPlaceholder)) {
                head++;
                long newHead = head & 0x3fffffff;
                // Only the head bits change, and the slot is cleared only after the CAS succeeds.
                if (unsafe.compareAndSwapLong(this, stateOffset, state, state & ~0x3fffffffL | newHead)) {
                    array.set(headMasked, null);
                    return element;
                }
                // With one consumer, the CAS fails only when the tail or a flag bit changed, so
                // the head is set directly here or, if frozen, on each successor in turn.
                LockFreeQueueCore cur = this;
                if (singleConsumer) {
                    // single consumer: advance the head of this buffer or of its successors
                    while (true) {
                        Unsafe unsafe1 = UnsafeAccess.unsafe;
                        long stateOffset1 = LockFreeQueueCore.STATE_OFFSET;
                        long curState = unsafe1.getLongVolatile(cur, stateOffset1);
                        int curHead = (int) (curState & 0x3fffffffL);
                        if ((curState & 0x1000000000000000L) != 0L) {
                            cur = cur.expand();
                        } else {
                            if (!unsafe1.compareAndSwapLong(cur, stateOffset1, curState, curState & ~0x3fffffffL | newHead)) {
                                continue;
                            }
                            cur.array.set(curHead & cur.mask, null);
                            cur = null;
                        }
                        if (cur == null) {
                            return element;
                        }
                    }
                }
                // Another consumer may have taken this element, so the loop starts over.
                continue;
            }
            // Reached for a placeholder slot, or for a null slot with a single consumer; neither
            // has an element ready.
            return null;
        }
    }

    /**
     * Throws the given Throwable unchecked; the RuntimeException return type lets callers write
     * throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
