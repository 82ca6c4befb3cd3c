package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * Concrete subclass of ViewModel with no state or behavior of its own.
 */
public final class AppViewModel extends ViewModel {

    public AppViewModel() {
    }
}
