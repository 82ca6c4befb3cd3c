/*
 * Runs one small job chosen by kind against the single object it holds, so each job can be posted
 * to a handler or executor as a plain Runnable. The jobs include recreating an activity,
 * refreshing the media notification, releasing players, loading the emoji font metadata,
 * restarting a chart animation, stepping a lifecycle registry to pause and stop, settling a side
 * sheet, showing the soft keyboard and shutting down an executor. Each run() works on the object
 * passed in and on the fields it reaches from it, plus static fields of the classes it calls.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;

import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat.FontInfo;
import androidx.customview.widget.ViewDragHelper;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.galbelia.app.BackgroundMediaService;
import com.galbelia.app.MainActivity;
import com.galbelia.app.GalbeLiaApp;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.concurrent.ExecutorService;

public final class MultiTaskRunnable implements Runnable {
    public final byte kind;
    public final Object obj;

    /**
     * Builds the kind-7 job that stops and releases mediaPlayer.
     */
    public MultiTaskRunnable(PlayerController playerController, MediaPlayer mediaPlayer) {
        this.kind = (byte) 7;
        this.obj = mediaPlayer;
    }

    /**
     * obj must have the type that kind's branch casts it to, or run() throws ClassCastException;
     * for kind 9 it may be null.
     */
    public MultiTaskRunnable(Object obj, byte kind) {
        this.kind = kind;
        this.obj = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Activity activity = (Activity) this.obj;
                // A finishing activity is left alone. API 28 and up always uses recreate(). API 26
                // and 27 also need the relaunch method, and every pre-28 path needs one of the
                // performStopActivity methods; otherwise it falls through to recreate().
                if (!activity.isFinishing()) {
                    // ActivityRecreater holds the handler and the reflected members read below;
                    // the methods may be null, which the checks that follow account for.
                    Handler handler = ActivityRecreater.handler;
                    Method method = ActivityRecreater.relaunchMethod;
                    int i = Build.VERSION.SDK_INT;
                    if (i >= 28) {
                        activity.recreate();
                    } else {
                        if (((i != 26 && i != 27) || method != null)
                                && (ActivityRecreater.performStopActivity3Params != null || ActivityRecreater.performStopActivity2Params != null)) {
                            try {
                                // Both reflected fields must hold non-null values; if either is
                                // null, control leaves the try and ends in the plain recreate()
                                // below.
                                Object token = ActivityRecreater.tokenField.get(activity);
                                if (token != null) {
                                    Object record = ActivityRecreater.mainThreadField.get(activity);
                                    if (record != null) {
                                        Application application = activity.getApplication();
                                        ActivityCallbacks activityCallbacks = new ActivityCallbacks(activity);
                                        // The callbacks are registered before the relaunch, and a
                                        // LifecycleTask taking the application and the same
                                        // callbacks is posted from the finally block, so it is
                                        // queued even if the relaunch throws.
                                        application.registerActivityLifecycleCallbacks(activityCallbacks);
                                        handler.post(new LifecycleTask(activityCallbacks, token, (byte) 1, false));
                                        boolean legacyRelaunch = false;
                                        if (i == 26 || i == 27) {
                                            legacyRelaunch = true;
                                        }
                                        // If invoke throws, the finally block posts first, the
                                        // outer catch absorbs the error, and the activity is then
                                        // recreated the plain way.
                                        try {
                                            if (legacyRelaunch) {
                                                method.invoke(record, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            handler.post(new LifecycleTask(application, activityCallbacks, (byte) 2, false));
                                        }
                                        // Returning here skips the fallback recreate() at the end
                                        // of the branch.
                                        return;
                                    }
                                }
                            } catch (Throwable e) {
                                // falls back to a plain recreate() below
                            }
                        }
                        // Reached when the needed reflected methods are missing, a field is null
                        // or reflection fails.
                        activity.recreate();
                    }
                }
                return;
            case 1:
                BackgroundMediaService backgroundMediaService = (BackgroundMediaService) this.obj;
                // A service that is no longer the live instance is ignored, so a stale job cannot
                // post a notification for a stopped service.
                if (BackgroundMediaService.instance == backgroundMediaService) {
                    backgroundMediaService.showNotification(BackgroundMediaService.currentTrack, false);
                    return;
                }
                return;
            case 2:
                ((Dispatcher) this.obj).dispatch();
                return;
            case 3:
                ((FragmentActivity) this.obj).invalidateOptionsMenu();
                return;
            case 4:
                PendingRunnable pendingRunnable = (PendingRunnable) this.obj;
                Runnable runnable = pendingRunnable.pendingTask;
                if (runnable != null) {
                    runnable.run();
                    // pendingTask is cleared only after it runs, so a task that throws stays set.
                    pendingRunnable.pendingTask = null;
                    return;
                }
                return;
            case 5:
                FullyDrawnTracker.flush((FullyDrawnTracker) this.obj);
                return;
            case 6:
                FontLoader fontLoader = (FontLoader) this.obj;
                synchronized (fontLoader.lock) {
                    // A loader whose callback is already null has nobody to report to and skips
                    // the fetch.
                    if (fontLoader.callback == null) {
                        return;
                    }
                }
                Throwable failure;
                try {
                    FontInfo fontInfo = fontLoader.fetchFontInfo();
                    int resultCode = fontInfo.getResultCode();
                    if (resultCode == 2) {
                        synchronized (fontLoader.lock) {
                        }
                    }
                    // Any non-zero result becomes an exception, which the outer catch turns into
                    // an onFailed report.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    MetadataRepo metadataRepo;
                    // Each trace section begun here is ended on success and on failure: a null
                    // buffer or typeface ends only the outer section, while a failed
                    // MetadataRepo.create ends its own section and then the outer one.
                    try {
                        int traceId = TraceConstants.traceId;
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = fontLoader.context;
                        FontInfo[] fontInfos = {fontInfo};
                        TypefaceCompatBase typefaceImpl = TypefaceCompatHolder.typefaceCompat;
                        Trace.beginSection(TraceNames.traceName("TypefaceCompat.createFromFontInfo"));
                        Typeface typeface;
                        try {
                            typeface = TypefaceCompatHolder.typefaceCompat.createFromFonts(context, fontInfos, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer buffer = (MappedByteBuffer) TypefaceCompatUtil.mmap(fontLoader.context, null, fontInfo.getUri());
                        // Both the mapped font file and the typeface are required; missing either
                        // fails the load.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = MetadataRepo.create(typeface, buffer);
                        } catch (Throwable e) {
                            int traceIdOnCreateError = TraceConstants.traceId;
                            Trace.endSection();
                            throw e;
                        }
                        Trace.endSection();
                    } catch (Throwable e) {
                        int traceIdOnError = TraceConstants.traceId;
                        Trace.endSection();
                        throw e;
                    }
                    Trace.endSection();
                    // The callback is re-read under the lock, so one cleared in the meantime is
                    // not called.
                    synchronized (fontLoader.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback callback = fontLoader.callback;
                        if (callback != null) {
                            callback.onLoaded(metadataRepo);
                        }
                    }
                    // finish() runs after both the success and the failure report.
                    fontLoader.finish();
                    return;
                } catch (Throwable e) {
                    failure = e;
                }
                synchronized (fontLoader.lock) {
                    EmojiCompat.MetadataRepoLoaderCallback callback = fontLoader.callback;
                    if (callback != null) {
                        callback.onFailed(failure);
                    }
                }
                fontLoader.finish();
                return;
            case 7:
                MediaPlayer mediaPlayer = (MediaPlayer) this.obj;
                try {
                    // Errors from isPlaying or stop are swallowed so release() is still attempted;
                    // errors from release are swallowed too.
                    try {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                    } catch (Throwable ignored) {
                    }
                    mediaPlayer.release();
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 8:
                ((PlayerController) this.obj).releasePlayer();
                return;
            case 9:
                PlayerSession playerSession = (PlayerSession) this.obj;
                if (playerSession != null) {
                    // Detaching the listener stops further callbacks to the old listener; a null
                    // session is skipped.
                    playerSession.setListener(null);
                    return;
                }
                return;
            case 10:
                WatchCurveView watchCurveView = (WatchCurveView) this.obj;
                byte[] emptyBytes = MainActivity.EMPTY_BYTES;
                ValueAnimator valueAnimator = watchCurveView.animator;
                if (valueAnimator != null) {
                    // Cancelling the previous animator first keeps two animations from writing
                    // animationProgress at once.
                    valueAnimator.cancel();
                }
                // With animators disabled the curve jumps straight to its finished state of 1.0
                // instead of animating.
                if (!ValueAnimator.areAnimatorsEnabled()) {
                    watchCurveView.animationProgress = 1.0f;
                    watchCurveView.invalidate();
                    return;
                }
                watchCurveView.animationProgress = 0.0f;
                // Progress runs from 0 to 1 linearly over 820 ms, each update handed to a
                // CurveAnimationListener; the new animator is kept so the next run can cancel it.
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                ofFloat.setDuration(820L);
                ofFloat.setInterpolator(new LinearInterpolator());
                ofFloat.addUpdateListener(new CurveAnimationListener(watchCurveView, (byte) 0));
                ofFloat.start();
                watchCurveView.animator = ofFloat;
                return;
            case 11:
                LifecycleState lifecycleState = (LifecycleState) this.obj;
                LifecycleRegistry registry = lifecycleState.registry;
                // ON_STOP is sent only after a pause: with activeCount 0 and startedCount 0 both
                // events go out, pause then stop, while with activeCount 1 and no earlier pause
                // nothing is sent.
                if (lifecycleState.activeCount == 0) {
                    // paused is recorded before ON_PAUSE is handled, and stopped only after
                    // ON_STOP.
                    lifecycleState.paused = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (lifecycleState.startedCount == 0 && lifecycleState.paused) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    lifecycleState.stopped = true;
                    return;
                }
                return;
            case 12:
                DeferredUpdater deferredUpdater = (DeferredUpdater) this.obj;
                // posted is cleared first so scheduleUpdate can post again. While the drag helper
                // is settling, the update is deferred again; otherwise the state is applied only
                // when the state is 2 (settling).
                deferredUpdater.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) deferredUpdater.sheet;
                // The behavior's drag helper and setStateInternal are not public: setState settles to
                // the state through them, and records it once the sheet is there.
                ViewDragHelper dragHelper = null;
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    deferredUpdater.scheduleUpdate(deferredUpdater.state);
                    return;
                } else if (sideSheetBehavior.getState() == 2) {
                    sideSheetBehavior.setState(deferredUpdater.state);
                    return;
                } else {
                    return;
                }
            case 13:
                View view = (View) this.obj;
                // "input_method" is the InputMethodManager service name; flag 0 requests the
                // keyboard without extra options.
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
                inputMethodManager.showSoftInput(view, 0);
                return;
            default:
                ExecutorService executorService = (ExecutorService) ((ResultListener) this.obj).executor;
                int themeMode = GalbeLiaApp.defaultThemeMode;
                // shutdown() lets already submitted tasks finish but accepts no new ones; it does
                // not wait for them.
                executorService.shutdown();
                return;
        }
    }
}
