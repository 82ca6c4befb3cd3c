package unnamed;

import java.util.Iterator;

public final class ChildIterable implements Iterable, MappedMarker {
   public final ChildSource source;

   public ChildIterable(ChildSource source) {
      this.source = source;
   }

   @Override
   public final Iterator iterator() {
      return new MatchRangeIterator(this.source);
   }
}
