package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class ChildIterable implements Iterable, KMappedMarker {
   public final ChildSource source;

   public ChildIterable(ChildSource source) {
      this.source = source;
   }

   @Override
   public final Iterator iterator() {
      return new MatchRangeIterator(this.source);
   }
}
