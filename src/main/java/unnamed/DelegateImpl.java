package unnamed;

import android.content.Context;

/**
 * The activity delegate as its night-mode receiver bindings see it: the context they register
 * their broadcast receivers on.
 */
public class DelegateImpl {
    public final Context context;

    public DelegateImpl(Context context) {
        this.context = context;
    }
}
