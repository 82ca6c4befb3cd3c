package unnamed;

import android.app.NotificationManager;

public final class NotificationHelper {
    public final NotificationManager notificationManager;

    /**
     * The notification manager is looked up once from the host, when the helper is created.
     */
    public NotificationHelper(ComponentHost componentHost) {
        Object systemService = componentHost.getSystemService("notification");
        this.notificationManager = (NotificationManager) systemService;
    }
}
