/*
 * Advances spring-driven animation entries by one step each time the Choreographer delivers a
 * frame. doFrame reaches the thread's shared state through the holder's dispatcher and walks its
 * callback list. It skips entries still waiting on a delayed start, then either starts or steps
 * each entry's spring by the time since that entry's last frame. An entry ends when a reset was
 * asked for, or when its velocity and its distance to the target both fall under the spring's
 * thresholds. Ended entries leave the thread-local list and notify their end listeners. Afterwards
 * nulled slots are compacted, and the next frame is requested while entries remain.
 */
package unnamed;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

public final class FrameCallbackDispatcher implements Choreographer.FrameCallback {

    /**
     * Its dispatcher's state holds the entries this callback steps.
     */
    public final ChoreographerHolder holder;

    public FrameCallbackDispatcher(ChoreographerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        ThreadScopedState threadState = (ThreadScopedState) ((AnimationDispatcher) this.holder.dispatcher).state;
        // Two separate clock readings are taken: frameTime measures each entry's elapsed time, and
        // startTime is compared against delayed start times.
        long frameTime = SystemClock.uptimeMillis();
        ArrayList<FrameCallbackEntry> callbacks = threadState.callbacks;
        long startTime = SystemClock.uptimeMillis();
        for (int i = 0; i < callbacks.size(); i++) {
            FrameCallbackEntry entry = callbacks.get(i);
            if (entry != null) {
                // Entries with a pending start delay are skipped until the delay has passed
                Long startAt = (Long) threadState.delayedStartTimes.get(entry);
                if (startAt != null) {
                    // A start time equal to startTime still waits; only a strictly earlier one
                    // lets the entry run, and its delay record is then dropped so later frames
                    // skip this check.
                    if (startAt >= startTime) {
                        continue;
                    }
                    threadState.delayedStartTimes.remove(entry);
                }
                long lastTime = entry.lastTime;
                // A lastTime of zero marks an entry's first frame, which only records the time and
                // reports the current value, so the first spring step measures its time from a
                // real frame.
                if (lastTime == 0) {
                    entry.lastTime = frameTime;
                    entry.notifyUpdate(entry.value);
                } else {
                    long dt = frameTime - lastTime;
                    entry.lastTime = frameTime;
                    float target;
                    boolean done;
                    // A reset ends the animation at once: any queued target is applied first, then
                    // the value snaps to the target with zero velocity.
                    if (entry.pendingReset) {
                        done = true;
                        target = entry.pendingTarget;
                        if (target != Float.MAX_VALUE) {
                            entry.spring.target = target;
                            entry.pendingTarget = Float.MAX_VALUE;
                        }
                        entry.value = (float)entry.spring.target;
                        entry.velocity = 0.0f;
                        entry.pendingReset = false;
                    } else {
                        float newValue;
                        SpringSolver spring = entry.spring;
                        target = entry.pendingTarget;
                        // Float.MAX_VALUE means no target change is queued. With one queued, the
                        // elapsed time is split: the first half steps toward the old target, and
                        // the second half steps from that midpoint state toward the new one. For
                        // example, a dt of 17 ms gives two 8 ms steps, because integer division
                        // drops the odd millisecond.
                        if (target != Float.MAX_VALUE) {
                            SpringResult state = spring.solve(entry.value, entry.velocity, dt / 2L);
                            spring = entry.spring;
                            spring.target = entry.pendingTarget;
                            entry.pendingTarget = Float.MAX_VALUE;
                            state = spring.solve(state.position, state.velocity, dt / 2L);
                            newValue = state.position;
                            entry.value = newValue;
                            entry.velocity = state.velocity;
                        } else {
                            SpringResult state = spring.solve(entry.value, entry.velocity, dt);
                            newValue = state.position;
                            entry.value = newValue;
                            entry.velocity = state.velocity;
                        }
                        // An infinite solver result is clamped to plus or minus Float.MAX_VALUE,
                        // so listeners get a finite value.
                        entry.value = Math.max(newValue, -Float.MAX_VALUE);
                        entry.value = Math.min(entry.value, Float.MAX_VALUE);
                        float diff = Math.abs(entry.velocity);
                        spring = entry.spring;
                        // Both tests must pass. With thresholds of 0.01 and 0.1, a velocity of
                        // 0.005 at a distance of 0.05 finishes and snaps to the target, while the
                        // same velocity at a distance of 0.5 keeps going.
                        done = diff < spring.velocityThreshold && Math.abs(entry.value - (float)spring.target) < spring.positionThreshold;
                        if (done) {
                            entry.value = (float)entry.spring.target;
                            entry.velocity = 0.0f;
                        }
                    }
                    entry.value = Math.min(entry.value, Float.MAX_VALUE);
                    entry.value = Math.max(entry.value, -Float.MAX_VALUE);
                    entry.notifyUpdate(entry.value);
                    if (done) {
                        ArrayList listeners = entry.listeners;
                        entry.scheduled = false;
                        // Removal goes through the thread-local state, which is created here if
                        // this thread has none, rather than through threadState captured above.
                        ThreadLocal threadLocal = ThreadScopedState.currentState;
                        if (threadLocal.get() == null) {
                            threadLocal.set(new ThreadScopedState());
                        }
                        ThreadScopedState state = (ThreadScopedState) threadLocal.get();
                        state.delayedStartTimes.remove(entry);
                        {
                            ArrayList calls = state.callbacks;
                            int index = calls.indexOf(entry);
                            if (index >= 0) {
                                // The slot is nulled rather than removed, so indices in a loop
                                // over the same list stay valid. hasClearedSlots asks for compaction
                                // after the loop.
                                calls.set(index, null);
                                state.hasClearedSlots = true;
                            }
                        }
                        // Clearing lastTime sends a later restart through the first-frame path
                        // again.
                        entry.lastTime = 0;
                        entry.active = false;
                        // Each end listener hears where the animation came to rest.
                        for (int j = 0; j < listeners.size(); j++) {
                            Object listener = listeners.get(j);
                            if (listener != null) {
                                ((FrameCallbackEntry.EndListener) listener).onAnimationEnd(entry, entry.value, entry.velocity);
                            }
                        }
                        // Null listener slots are pruned after notification, walking backward so
                        // that removals never shift indices not yet visited.
                        for (int k = listeners.size() - 1; k >= 0; k--) {
                            Object listener = listeners.get(k);
                            if (listener == null) {
                                listeners.remove(k);
                            }
                        }
                    }
                }
            }
        }
        // Compaction runs once after the loop, backward for the same reason, and clears the flag
        // so later frames skip it.
        if (threadState.hasClearedSlots) {
            for (int l = callbacks.size() - 1; l >= 0; l--) {
                Object callback = callbacks.get(l);
                if (callback == null) {
                    callbacks.remove(l);
                }
            }
            threadState.hasClearedSlots = false;
        }
        // With no entries left, no frame is posted, so the loop stops until something schedules
        // again. The holder is built lazily from the state's dispatcher and cached for reuse.
        if (callbacks.size() > 0) {
            ChoreographerHolder holder = threadState.handler;
            if (holder == null) {
                holder = new ChoreographerHolder(threadState.dispatcher);
                threadState.handler = holder;
            }
            ((Choreographer) holder.choreographer).postFrameCallback((FrameCallbackDispatcher) holder.callback);
        }
    }
}
