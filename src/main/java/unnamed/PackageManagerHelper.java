/*
 * Enables or disables one of the app's own components, writing only when its current setting
 * differs.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.Logger;

public abstract class PackageManagerHelper {
    static {
        Logger.tagWithPrefix("PackageManagerHelper");
    }

    public static void setComponentEnabled(Context context, Class cls, boolean enabled) {
        try {
            int componentEnabledSetting = context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, cls.getName()));
            // Only state 1, explicitly enabled, counts as enabled; the default state 0 counts as
            // not enabled, so enabling a default-state component still writes.
            if (enabled != (componentEnabledSetting != 0 && componentEnabledSetting == 1)) {
                // State 2 disables; flag 1 applies the change without killing the app.
                context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, cls.getName()), enabled ? 1 : 2, 1);
                Logger.get().getClass();
                return;
            }
            Logger.get().getClass();
        } catch (Exception e) {
            Logger.get().getClass();
        }
    }
}
