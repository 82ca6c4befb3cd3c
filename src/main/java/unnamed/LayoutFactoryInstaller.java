/*
 * Once the activity has a context, installs AppCompat's view factory and runs the delegate's
 * onCreate with the state saved under androidx:appcompat. This has to happen before any views are
 * inflated.
 */
package unnamed;

import android.content.Context;

import com.galbelia.app.MainActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatDelegate;

public final class LayoutFactoryInstaller implements OnContextAvailableListener {
    public final MainActivity activity;

    public LayoutFactoryInstaller(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        MainActivity mainActivity = this.activity;
        AppCompatDelegate delegate = mainActivity.getDelegate();

        delegate.installViewFactory();
        // consumeRestoredStateForKey hands the bundle out once and then removes it. On a fresh
        // start it returns null.
        delegate.onCreate(mainActivity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
    }
}
