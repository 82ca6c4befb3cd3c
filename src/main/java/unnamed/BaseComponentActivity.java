package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public abstract class BaseComponentActivity extends Lambda implements Function0 {
    /**
     * Passes 0 to Lambda, matching Function0, which takes no arguments.
     */
    protected BaseComponentActivity() {
        super(0);
    }
}
