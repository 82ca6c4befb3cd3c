package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extra values handed to a view-model factory when it creates a view model, kept by key.
 */
public abstract class ExtrasHolder {
    public final Map values = new LinkedHashMap();
}
