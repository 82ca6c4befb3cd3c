package unnamed;

import java.util.Collections;
import java.util.Iterator;

/**
 * The languages a feed keeps before any is picked: none listed, so no language is filtered out
 * (the same as an empty "preferred_languages_csv").
 */
public enum LanguageDefaults implements Iterable<Load> {
    DEFAULT;

    @Override
    public Iterator<Load> iterator() {
        return Collections.emptyIterator();
    }
}
