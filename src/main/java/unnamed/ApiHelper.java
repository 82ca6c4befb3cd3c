/*
 * Static one-line forwarders to framework methods, each calling one method on the object passed in
 * and returning its result, with no null or version checks of their own.
 */
package unnamed;

import android.app.Application;
import android.app.Notification;
import android.app.job.JobParameters;
import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.view.ViewConfiguration;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;

// Thin wrappers around framework calls
public abstract class ApiHelper {
    public static String[] getDigitStrings(DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getDigitStrings();
    }

    public static void setFirstBaselineTop(TextView textView, int topPadding) {
        // The value is the distance in pixels from the view's top to its first baseline, and the
        // view adjusts its top padding to reach it.
        textView.setFirstBaselineToTopHeight(topPadding);
    }

    public static PrecomputedText.Params getTextMetricsParams(AppCompatEditText editTextView) {
        return editTextView.getTextMetricsParams();
    }

    public static int getIconResId(Object icon) {
        // Icon parameters arrive as Object and are cast, so any other type throws
        // ClassCastException.
        return ((Icon) icon).getResId();
    }

    public static Uri getIconUri(Object icon) {
        return ((Icon) icon).getUri();
    }

    public static String getIconResPackage(Object icon) {
        return ((Icon) icon).getResPackage();
    }

    public static int getIconType(Object icon) {
        return ((Icon) icon).getType();
    }

    public static boolean shouldShowMenuShortcuts(ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }

    public static String processName() {
        return Application.getProcessName();
    }

    public static Handler createAsyncHandler(Looper looper) {
        // Handler.createAsync posts asynchronous messages, which are not held back by
        // synchronization barriers in the looper's queue.
        return Handler.createAsync(looper);
    }

    public static Handler createAsyncHandlerOnLooper(Looper looper) {
        // Makes the same call as createAsyncHandler.
        return Handler.createAsync(looper);
    }

    public static int safeInsetTop(DisplayCutout displayCutout) {
        // The four safe-inset getters return pixel distances from each screen edge that keep
        // content clear of the cutout.
        return displayCutout.getSafeInsetTop();
    }

    public static int safeInsetBottom(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public static int safeInsetLeft(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public static int safeInsetRight(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static void touchNetwork(JobParameters jobParameters) {
        // The returned Network is discarded; only the call is made.
        jobParameters.getNetwork();
    }

    public static void setSemanticAction(Notification.Action.Builder builder) {
        // 0 is Notification.Action.SEMANTIC_ACTION_NONE.
        builder.setSemanticAction(0);
    }
}
