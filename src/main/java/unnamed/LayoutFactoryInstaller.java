package unnamed;

import android.view.LayoutInflater;

import com.galbelia.app.MainActivity;

public final class LayoutFactoryInstaller implements ContextReadyListener {
    public final MainActivity activity;

    public LayoutFactoryInstaller(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void installLayoutFactory() {
        MainActivity mainActivity = this.activity;
        ActivityDelegate delegate = mainActivity.getDelegate();

        DelegateImpl delegateImpl = (DelegateImpl) delegate;
        LayoutInflater inflater = LayoutInflater.from(delegateImpl.context);
        // The delegate becomes the factory only when the inflater has none yet, since an inflater
        // accepts a factory only once.
        if (inflater.getFactory() == null) {
            inflater.setFactory2(delegateImpl);
        } else {
            inflater.getFactory2();
        }
        ((CompoundButtonHelper) mainActivity.savedStateController.registry).consumeRestoredStateForKey("androidx:appcompat");
        delegate.onCreate();
    }
}
