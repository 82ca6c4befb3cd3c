/*
 * Looks up the NotificationManager through the given activity's "notification" system service
 * once, at construction, and keeps it for later use.
 */
package unnamed;

import android.app.NotificationManager;

import androidx.fragment.app.FragmentActivity;

public final class NotificationHelper {
    public final NotificationManager notificationManager;

    public NotificationHelper(FragmentActivity componentHost) {
        Object systemService = componentHost.getSystemService("notification");
        this.notificationManager = (NotificationManager) systemService;
    }
}
