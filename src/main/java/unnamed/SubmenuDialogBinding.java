/*
 * A five-slot holder whose constructors fill the slots with unrelated groups. One group is the
 * views of the settings submenu dialog, built by inflate. Another is a context plus four
 * system-state trackers sharing one task executor. A third is a set with two strings, and the last
 * is two executors, a resolver, a worker factory and a cache manager. Callers must know which
 * constructor built an instance to cast the Object slots, and only fifth can be reassigned later.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.work.DefaultWorkerFactory;
import androidx.work.impl.constraints.trackers.BatteryChargingTracker;
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;
import androidx.work.impl.constraints.trackers.StorageNotLowTracker;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import com.espierto.galbelia.R;
import com.google.android.material.button.MaterialButton;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SubmenuDialogBinding {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public Object fifth;

    /**
     * Each tracker gets the application context, while first keeps the context as passed. The
     * three broadcast trackers watch charging, battery-not-low and storage-not-low.
     */
    public SubmenuDialogBinding(Context context, TaskExecutor executor) {
        // Each getApplicationContext result is null-checked before its tracker is built, so a
        // context with no application context fails before any slot is set.
        Context applicationContext = context.getApplicationContext();
        Objects.requireNonNull(applicationContext);
        BatteryChargingTracker firstTracker = new BatteryChargingTracker(applicationContext, executor);
        Context applicationContext2 = context.getApplicationContext();
        Objects.requireNonNull(applicationContext2);
        BatteryNotLowTracker secondTracker = new BatteryNotLowTracker(applicationContext2, executor);
        Context applicationContext3 = context.getApplicationContext();
        applicationContext3.getClass();
        String tag = NetworkTrackerConstants.TAG;
        DefaultNetworkTracker networkTracker = new DefaultNetworkTracker(applicationContext3, executor);
        Context applicationContext4 = context.getApplicationContext();
        Objects.requireNonNull(applicationContext4);
        StorageNotLowTracker thirdTracker = new StorageNotLowTracker(applicationContext4, executor);
        // The slot order is context, charging tracker, battery-not-low tracker, network tracker,
        // storage-not-low tracker, and readers cast by this order.
        this.first = context;
        this.second = firstTracker;
        this.third = secondTracker;
        this.fourth = networkTracker;
        this.fifth = thirdTracker;
    }

    public static SubmenuDialogBinding inflate(LayoutInflater layoutInflater) {
        // The layout is inflated without a parent, so attaching the root is left to the caller.
        View root = layoutInflater.inflate(R.layout.dialog_settings_submenu, null, false);
        // i is moved to each id just before that view is looked up, so when a lookup returns null,
        // i names the view that was missing.
        int i = R.id.submenuBtnDone;
        MaterialButton materialButton = (MaterialButton) CommonUtils.findChildViewById(root, R.id.submenuBtnDone);
        if (materialButton != null) {
            i = R.id.submenuOptionsContainer;
            LinearLayout linearLayout = (LinearLayout) CommonUtils.findChildViewById(root, R.id.submenuOptionsContainer);
            if (linearLayout != null) {
                i = R.id.submenuSubtitle;
                TextView textView = (TextView) CommonUtils.findChildViewById(root, R.id.submenuSubtitle);
                if (textView != null) {
                    i = R.id.submenuTitle;
                    TextView textView2 = (TextView) CommonUtils.findChildViewById(root, R.id.submenuTitle);
                    if (textView2 != null) {
                        // The root is cast to LinearLayout, so the layout's root must be one; the
                        // slots get the root, done button, options container, subtitle and title
                        // in that order.
                        return new SubmenuDialogBinding((LinearLayout) root, materialButton, linearLayout, textView, textView2);
                    }
                }
            }
        }
        // A missing submenuTitle, for example, reports that id's resource name, and the method
        // then returns null instead of a binding.
        ErrorReporter.reportMissingView("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
        return null;
    }

    public SubmenuDialogBinding(Set set, String primary, String secondary) {
        // A null set is stored as the shared empty set; otherwise first is an unmodifiable view,
        // so later changes to the caller's set show through it.
        this.first = set == null ? Collections.EMPTY_SET : Collections.unmodifiableSet(set);
        Map emptyMap = Collections.EMPTY_MAP;
        this.third = primary;
        this.fourth = secondary;
        // second gets its own HashSet copy of first, so it keeps the contents as they were at
        // construction.
        HashSet hashSet = new HashSet((Collection) this.first);
        Iterator it = emptyMap.values().iterator();
        if (!it.hasNext()) {
            this.second = Collections.unmodifiableSet(hashSet);
            return;
        }
        it.next().getClass();
        ErrorReporter.reportUnexpected();
        throw null;
    }

    public SubmenuDialogBinding(View view, View view2, View view3, View view4, TextView textView) {
        this.first = view;
        this.second = view2;
        this.third = view3;
        this.fourth = view4;
        this.fifth = textView;
    }

    public SubmenuDialogBinding(CacheManager cacheManager) {
        // first and second come from the same factory and differ only in the boolean flag, false
        // for first and true for second.
        this.first = ExecutorFactory.createDefault(false);
        CoroutineDispatcher dispatcher = CoroutineDispatchers.DEFAULT;
        this.second = ExecutorFactory.createDefault(true);
        this.third = new NetworkResolver((byte) 18);
        this.fourth = DefaultWorkerFactory.INSTANCE;
        this.fifth = new CacheManager();
    }
}
