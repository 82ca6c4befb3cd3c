/*
 * Lets DelimitedRanges be used in for-each loops: each iterator() call starts a fresh
 * MatchRangeIterator over the same source.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class DelimitedRangesIterable implements Iterable, KMappedMarker {
   public final DelimitedRanges source;

   public DelimitedRangesIterable(DelimitedRanges source) {
      this.source = source;
   }

   @Override
   public final Iterator iterator() {
      return new MatchRangeIterator(this.source);
   }
}
