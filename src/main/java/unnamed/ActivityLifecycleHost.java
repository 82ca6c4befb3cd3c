/*
 * Contract for an object that hosts an Activity: it accepts LifecycleCallback registrations,
 * exposes the Activity and its callback, and launches an Intent with an int argument.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface ActivityLifecycleHost {
    void addCallback(LifecycleCallback callback);
    Activity getActivity();
    LifecycleCallback getLifecycleCallback();
    void launch(Intent intent, int i);
}
