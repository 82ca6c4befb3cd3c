/*
 * Static wrappers over android.os.Trace async sections; a begin and its end are paired by giving
 * both the same section name and cookie.
 */
package unnamed;

import android.os.Trace;

public abstract class AsyncTrace {
   public static void beginSection(int cookie, String sectionName) {
      Trace.beginAsyncSection(sectionName, cookie);
   }

   public static void endSection(int cookie, String sectionName) {
      Trace.endAsyncSection(sectionName, cookie);
   }

   public static boolean isTracing() {
      return Trace.isEnabled();
   }
}
