package unnamed;

import java.util.AbstractSet;

/** Base of the key and entry views of a map (CompactHashMapView). */
public abstract class AbstractCollectionView extends AbstractSet {
    public AbstractCollectionView(int kind) {
    }
}
