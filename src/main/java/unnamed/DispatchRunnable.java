/*
 * Each instance is bound for life to one target and one kind; run casts target to the type that
 * kind needs and performs one step for it. Kinds 0 and 7 repost the same instance to keep going,
 * on the next animation frame or after 200 ms. Kind 1 is the task a DeferredUpdater posts.
 * fetchInvalidatedIds is the helper that kind 8 calls inside its write transaction.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.DialogFragment;
import com.google.android.gms.common.api.Status;
import kotlin.collections.EmptySet;

/** Runs one of several deferred actions on its target, chosen by {@code kind}. */
public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch of run; kinds 0 to 14 each have one, and every other value falls to the
     * default.
     */
    public final byte kind;
    /**
     * Its type must match the kind, or run fails with ClassCastException.
     */
    public final Object target;

    public DispatchRunnable(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Reads the first column of each log row flagged invalidated = 1 as an int id and builds the
     * result through RegexUtil.buildSet. When that result is non-empty, it runs the monitor's
     * cleanupStatement before returning it. It is called inside the write transaction opened by
     * run kind 8, so the read and the update commit together.
     */
    public final IdSet fetchInvalidatedIds() {
        InvalidationMonitor monitor = (InvalidationMonitor) this.target;
        IdSet ids = new IdSet();
        Cursor cursor = monitor.database.query(new SimpleSQLiteQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"));
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } catch (Throwable e) {
            // On a read failure the cursor is closed through closeFinally, which is given the
            // error, and the error is rethrown.
            try {
                throw e;
            } finally {
                CloseableUtils.closeFinally(cursor, e);
            }
        }
        cursor.close();
        IdSet invalidated = RegexUtil.buildSet(ids);
        // An empty result returns at once without running the cleanup statement.
        if (!invalidated.backing.isEmpty()) {
            if (((InvalidationMonitor) this.target).cleanupStatement != null) {
                SupportSQLiteStatement statement = ((InvalidationMonitor) this.target).cleanupStatement;
                if (statement != null) {
                    statement.executeUpdateDelete();
                    return invalidated;
                }
                ErrorReporter.requireFailed("Required value was null.");
                return null;
            }
            ErrorReporter.checkFailed("Required value was null.");
            return null;
        }
        return invalidated;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ListAutoScroller scrollHelper = (ListAutoScroller) this.target;
                DropDownList listView = scrollHelper.targetView;
                ClampedScroller scroller = scrollHelper.scroller;
                // Does nothing once animating is false, so a stopped scroll ends the repost chain.
                if (scrollHelper.animating) {
                    // A reset restarts the scroller clock: start and delta times become now, and
                    // stopTime -1 means no stop is pending.
                    if (scrollHelper.needsReset) {
                        scrollHelper.needsReset = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTime = currentAnimationTimeMillis;
                        scroller.stopTime = -1L;
                        scroller.deltaTime = currentAnimationTimeMillis;
                        scroller.stopValue = 0.5f;
                    }
                    // Keeps going while no stop is pending, or until rampDownDuration has passed
                    // after stopTime; past that, or when shouldAnimate is false, animating is
                    // cleared and nothing is reposted.
                    if (scroller.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller.stopTime + scroller.rampDownDuration) {
                        if (scrollHelper.shouldAnimate()) {
                            // Sends the list one action-3 (cancel) touch event per reset of the
                            // flag, so it drops any touch in progress before being scrolled.
                            if (scrollHelper.needsCancel) {
                                scrollHelper.needsCancel = false;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                                listView.onTouchEvent(cancelEvent);
                                cancelEvent.recycle();
                            }
                            if (scroller.deltaTime == 0) {
                                throw new RuntimeException("Cannot compute scroll delta before calling start()");
                            }
                            long now = AnimationUtils.currentAnimationTimeMillis();
                            float value = scroller.valueAt(now);
                            long elapsed = now - scroller.deltaTime;
                            scroller.deltaTime = now;
                            // The factor 4v − 4v² peaks at 1 when v is 0.5; example: elapsed 16
                            // ms, v 0.5 and targetVelocity 2 give 16 × 1 × 2 = 32. deltaTime moves
                            // to now first, so the next frame measures only its own gap.
                            int delta = (int) (elapsed * (value * 4.0f + (-4.0f) * value * value) * scroller.targetVelocity);
                            scrollHelper.targetList.scrollListBy(delta);
                            WeakHashMap animators = ViewTags.animatorMap;
                            // Reposting this runnable for the next animation frame is what keeps
                            // the scroll moving.
                            listView.postOnAnimation(this);
                            return;
                        }
                        scrollHelper.animating = false;
                        return;
                    }
                    scrollHelper.animating = false;
                    return;
                }
                return;
            case 1:
                DeferredUpdater deferredUpdater = (DeferredUpdater) this.target;
                // Cleared first so a scheduleUpdate during or after this run can post again.
                deferredUpdater.posted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) deferredUpdater.sheet;
                // The behavior's drag helper and setStateInternal are not public: setState settles to
                // the state through them, and records it once the sheet is there.
                ViewDragHelper dragHelper = null;
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    deferredUpdater.scheduleUpdate(deferredUpdater.state);
                    return;
                } else if (bottomSheetBehavior.getState() == 2) {
                    // The stored target state is applied only while the sheet reports state 2,
                    // settling; in any other state the run just ends.
                    bottomSheetBehavior.setState(deferredUpdater.state);
                    return;
                } else {
                    return;
                }
            case 2:
                try {
                    // The activity's own (super) back handling is not reachable from here: the
                    // platform's default back, finishing the activity, stands in for it.
                    ((android.app.Activity) this.target).finishAfterTransition();
                    return;
                } catch (IllegalStateException e) {
                    // Only these two exact messages are swallowed; any other IllegalStateException
                    // or NullPointerException is rethrown.
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                    return;
                } catch (NullPointerException e) {
                    if (!TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                    return;
                }
            case 3:
                DialogFragment dialogHost = (DialogFragment) this.target;
                // Passes the fragment's current dialog, which can be null, to its own onDismiss.
                dialogHost.onDismiss(dialogHost.getDialog());
                return;
            case 4:
                DropDownList dropDownList = (DropDownList) this.target;
                // Clears the list's reference to this pending task, then refreshes its drawable
                // state.
                dropDownList.hoverRunnable = null;
                dropDownList.drawableStateChanged();
                return;
            case 5:
                PopupController popupController = (PopupController) this.target;
                // Without a popup there is nothing to refresh, so the run ends.
                if (popupController.popup != null) {
                    popupController.refresh();
                    return;
                }
                return;
            case 6:
                ((FragmentHost) this.target).flushPending(true);
                return;
            case 7:
                PlayerController playerController = (PlayerController) this.target;
                // Polls only while started and neither released nor stopped; once any of these
                // fails, nothing is reposted and polling ends.
                if (playerController.started && !playerController.released && !playerController.stopped) {
                    MediaPlayer mediaPlayer = playerController.mediaPlayer;
                    MediaInfo mediaInfo = playerController.currentMedia();
                    if (mediaPlayer != null && playerController.prepared && mediaInfo != null) {
                        // Any exception from the player calls or the listener is swallowed, so one
                        // failed tick does not end polling.
                        try {
                            int total = playerController.durationMs;
                            // The duration is read from the player until a positive value is
                            // cached, and a negative reading is stored as 0. Example: a reading of
                            // -1 gives total 0, the position clamps to 0, and the duration is
                            // asked for again on the next tick.
                            if (total <= 0) {
                                int duration = mediaPlayer.getDuration();
                                if (duration < 0) {
                                    duration = 0;
                                }
                                playerController.durationMs = duration;
                                total = duration;
                            }
                            int position = RangeUtils.clamp(mediaPlayer.getCurrentPosition(), 0, total);
                            boolean isPlaying = mediaPlayer.isPlaying();
                            // A play is counted once, the first time the player is playing at 1200
                            // ms or later; playCounted stops repeats.
                            if (isPlaying && position >= 1200 && !playerController.playCounted) {
                                playerController.playCounted = true;
                                playerController.playTracker.countPlay(mediaInfo);
                            }
                            playerController.progressListener.onProgress(mediaInfo, position, total, isPlaying);
                        } catch (Throwable ignored) {
                        }
                    }
                    // Rechecked after the work above, before reposting this runnable 200 ms later.
                    if (playerController.started && !playerController.released && !playerController.stopped) {
                        playerController.handler.postDelayed(this, 200L);
                        return;
                    }
                    return;
                }
                return;
            case 8:
                // Holds the read side of the database's closeLock for the whole check and
                // transaction; finally releases it on every path.
                Lock lock = ((InvalidationMonitor) this.target).database.closeLock.readLock();
                lock.lock();
                Set set;
                refresh: {
                    try {
                        // Refreshes only when the monitor is initialized, the pending flag is
                        // atomically taken from true to false, and no transaction is already open.
                        // Otherwise the lock is released and run returns with no notice. The
                        // compareAndSet means two runs for one request refresh only once.
                        if (((InvalidationMonitor) this.target).ensureInitialized()
                                && ((InvalidationMonitor) this.target).pendingRefresh.compareAndSet(true, false)
                                && !((InvalidationMonitor) this.target).database.openHelper().getWritableDatabase().inTransaction()) {
                            SupportSQLiteDatabase db = ((InvalidationMonitor) this.target).database.openHelper().getWritableDatabase();
                            // fetchInvalidatedIds and its cleanup run in this transaction, so they
                            // commit or roll back together.
                            db.beginTransaction();
                            try {
                                set = fetchInvalidatedIds();
                                db.setTransactionSuccessful();
                            } finally {
                                db.endTransaction();
                            }
                            break refresh;
                        }
                    } catch (IllegalStateException e) {
                        // A closed or failing database is logged and treated as no change, so
                        // observers are not called.
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                        set = EmptySet.INSTANCE;
                        break refresh;
                    } catch (SQLiteException e) {
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                        set = EmptySet.INSTANCE;
                        break refresh;
                    } finally {
                        lock.unlock();
                    }
                    // Reached only when one of the conditions above was false.
                    return;
                }
                // With ids found, every registered observer gets the same set, while the observers
                // lock is held.
                if (!set.isEmpty()) {
                    InvalidationMonitor monitor = (InvalidationMonitor) this.target;
                    synchronized (monitor.observers) {
                        Iterator it = monitor.observers.iterator();
                        while (true) {
                            Iterator mapIterator = (Iterator) it;
                            if (!mapIterator.hasNext()) {
                                return;
                            }
                            ((InvalidationObserver) ((Map.Entry) mapIterator.next()).getValue()).onInvalidated(set);
                        }
                    }
                }
                return;
            case 9:
                // A value posted from another thread is set here, on the main thread: target pairs
                // the LiveData with the value.
                kotlin.Pair posted = (kotlin.Pair) this.target;
                ((androidx.lifecycle.MutableLiveData) posted.getFirst()).setValue(posted.getSecond());
                return;
            case 10:
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.target;
                // The view's flag for a pending soft-keyboard request is private: a request is taken
                // as pending while the view has focus, and the view clears its own flag.
                if (searchAutoComplete.hasFocus()) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    return;
                }
                return;
            case 11:
                ((Toolbar) this.target).showOverflowMenu();
                return;
            case 12:
                // abort() ends the finished settle and sets the drag state to idle (0).
                ((ViewDragHelper) this.target).abort();
                return;
            case 13:
                ((ClientConnection) this.target).reconnect();
                return;
            case 14:
                // The connection's client is disconnected with a reason naming its class.
                Api.Client client = ((ClientConnection) ((PrefetchWrapper) this.target).connection).client;
                client.disconnect(client.getClass().getName() + " disconnecting because it was signed out.");
                return;
            // Any kind above 14 reports Status(4).
            default:
                ((StatusCallbackHolder) this.target).callbacks.onResult(new Status(CommonStatusCodes.SIGN_IN_REQUIRED));
                return;
        }
    }
}
