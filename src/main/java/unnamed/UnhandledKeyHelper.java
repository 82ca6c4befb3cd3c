/*
 * Walks a view tree looking for views recorded in viewsWithListeners and notifies the dispatch for
 * the most recently added unhandled-key listener on such a view.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.espierto.galbelia.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyHelper {
  public static final ArrayList pool = new ArrayList<>();
  public WeakReference focusedView;
  public SparseArray tagMap;
  public WeakHashMap viewsWithListeners;

  public final View findUnhandledKeyView(View v) {
    WeakHashMap weakHashMap = this.viewsWithListeners;
    // A view missing from the map is not examined, and neither are its children.
    if (weakHashMap != null && weakHashMap.containsKey(v)) {
      if (v instanceof ViewGroup) {
        ViewGroup vg = (ViewGroup) v;
        // Children are searched from last to first, depth first, so the child drawn on top is
        // tried first.
        for (int i = vg.getChildCount() - 1; i >= 0; i--) {
          View target = findUnhandledKeyView(vg.getChildAt(i));
          if (target != null) {
            return target;
          }
        }
      }
      // Listeners are kept in a list stored as a view tag; only the last entry is used, and an
      // empty list does nothing.
      ArrayList listeners = (ArrayList) v.getTag(R.id.tag_unhandled_key_listeners);
      if (listeners != null) {
        int last = listeners.size() - 1;
        if (last >= 0) {
          listeners.get(last).getClass();
          UnhandledKeyDispatch.notifyListener();
        }
      }
    }
    return null;
  }
}
