/*
 * Extends Parcelable and declares one shared string constant, NULL.
 */
package unnamed;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {

  String NULL = "SAFE_PARCELABLE_NULL_STRING";
}
