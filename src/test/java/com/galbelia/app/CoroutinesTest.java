package com.galbelia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.work.impl.background.systemalarm.RescheduleReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import unnamed.ChildSource;
import unnamed.ContinuationBase;
import unnamed.EventStream;
import unnamed.ExecutorDispatcher;
import unnamed.LineSplitIterator;
import unnamed.MatchRangeIterator;
import unnamed.Pair2;
import unnamed.RescheduleCoroutine;
import unnamed.SuspendContinuation;
import unnamed.TypefaceCompatBase;

/**
 * The coroutine machinery WorkManager's copy runs (its unfinished-work listener: a launched
 * coroutine that collects a stream and toggles RescheduleReceiver), and the text iterators.
 */
@RunWith(RobolectricTestRunner.class)
public class CoroutinesTest {

    /** Launches RescheduleCoroutine's collecting variant over stream on dispatcher; the future gets the completion cause. */
    private static CompletableFuture<Throwable> launch(ExecutorDispatcher dispatcher, EventStream stream, Job[] job) {
        CompletableFuture<Throwable> completion = new CompletableFuture<>();
        job[0] = TypefaceCompatBase.launchCoroutine(GlobalScope.INSTANCE, dispatcher, 1, new RescheduleCoroutine(stream, null, (byte) 0), 0);
        job[0].invokeOnCompletion(cause -> {
            completion.complete(cause);
            return Unit.INSTANCE;
        });
        return completion;
    }

    @Test
    public void launchedJobResumesWithItsValueCompletesAndCancels() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
        ExecutorDispatcher dispatcher = new ExecutorDispatcher(executor);
        Job[] job = new Job[1];

        // The collected stream suspends once; it is resumed from the executor with true, and that
        // value turns RescheduleReceiver on. The job then completes.
        EventStream stream = (collector, frame) -> {
            SuspendContinuation step = new SuspendContinuation((receiver, f) -> {
                SuspendContinuation s = (SuspendContinuation) f;
                if (s.labelBits == 0) {
                    s.labelBits = 1;
                    executor.execute(() -> TypefaceCompatBase.intercepted(s).resumeWith(true));
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                return new RescheduleCoroutine(app, null, (byte) 1).invoke(s.result, s);
            }, (ContinuationBase) frame);
            return step.body.invoke(null, step);
        };
        assertEquals(null, launch(dispatcher, stream, job).get(10, TimeUnit.SECONDS));
        assertTrue(job[0].isCompleted() && !job[0].isCancelled());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, RescheduleReceiver.class)));

        // A job waiting in delay() on the dispatcher: cancelling it ends it with a
        // CancellationException and cancels its scheduled resume.
        CompletableFuture<Throwable> cancelled = launch(dispatcher, (collector, frame) -> TypefaceCompatBase.delay(3_600_000L, frame), job);
        // The job's start passes through the queue first; the resume is the task an hour away.
        for (int i = 0; i < 500 && !executor.getQueue().stream()
                .anyMatch(task -> ((ScheduledFuture<?>) task).getDelay(TimeUnit.MINUTES) > 1); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, executor.getQueue().size());
        job[0].cancel(null);
        assertTrue(cancelled.get(10, TimeUnit.SECONDS) instanceof CancellationException);
        assertTrue(executor.getQueue().isEmpty());
        executor.shutdown();
    }

    private static List<Object> all(Iterator<?> iterator) {
        List<Object> items = new ArrayList<>();
        while (iterator.hasNext()) {
            items.add(String.valueOf(iterator.next()));
        }
        try {
            iterator.next();
            throw new AssertionError("next() past the end");
        } catch (NoSuchElementException expected) {
            return items;
        }
    }

    @Test
    public void lineAndMatchIteratorsKeepEmptyPieces() {
        assertEquals(List.of(""), all(new LineSplitIterator("")));
        assertEquals(List.of("a", ""), all(new LineSplitIterator("a\n")));
        assertEquals(List.of("a", "b", "", "c"), all(new LineSplitIterator("a\r\nb\r\rc")));

        Function2<CharSequence, Integer, Pair2<Integer, Integer>> comma = (text, from) -> {
            int at = text.toString().indexOf(',', from);
            return at < 0 ? null : new Pair2<>(at, 1);
        };
        assertEquals(List.of("0..0", "2..1", "3..3"), all(new MatchRangeIterator(new ChildSource("a,,b", comma))));
        assertEquals(List.of("0..2"), all(new MatchRangeIterator(new ChildSource("abc", comma))));
        // An empty match at each position: the search steps past it, and the tail after the end is empty.
        Function2<CharSequence, Integer, Pair2<Integer, Integer>> empty = (text, from) -> new Pair2<>(from, 0);
        assertEquals(List.of("0..-1", "0..0", "1..1", "2..1"), all(new MatchRangeIterator(new ChildSource("ab", empty))));
    }
}
