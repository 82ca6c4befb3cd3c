/*
 * Builds saved-state objects from a Parcel, and typed arrays for them, with one byte choosing the
 * class. 0 gives the shared AbsSavedState.EMPTY_STATE, 1 to 4 give PlayerState, FeedState,
 * AccountState and SyncState, and anything else gives CacheState. Both createFromParcel overloads
 * use the same mapping; the one-argument form passes a null class loader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

// Parcelable creator shared by several state classes; `type` selects the class created.
public final class ParcelCreator implements Parcelable.ClassLoaderCreator {
   public final byte type;

   public ParcelCreator(byte type) {
      this.type = type;
   }

   @Override
   public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
      // Type 0 accepts only a null superState and returns the shared EMPTY_STATE instance; otherwise it
      // reports the error and the state stays null.
      AbsSavedState state = null;
      byte type = this.type;
      switch (type) {
      case 0:
          if (parcel.readParcelable(loader) == null) {
              state = AbsSavedState.EMPTY_STATE;
          } else {
              ErrorReporter.report("superState must be null");
          }
          return state;
      case 1:
          return new PlayerState(parcel, loader);
      case 2:
          return new FeedState(parcel, loader);
      case 3:
          return new AccountState(parcel, loader);
      case 4:
          return new SyncState(parcel, loader);
      // Any type outside 0 to 4, including a negative byte, yields CacheState.
      default:
          return new CacheState(parcel, loader);
      }
   }

   @Override
   public final Object[] newArray(int size) {
      byte type = this.type;
      // Array element types mirror the createFromParcel mapping, so each type gets arrays of the
      // class it creates.
      switch (type) {
      case 0:
         return new AbsSavedState[size];
      case 1:
         return new PlayerState[size];
      case 2:
         return new FeedState[size];
      case 3:
         return new AccountState[size];
      case 4:
         return new SyncState[size];
      default:
         return new CacheState[size];
      }
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      AbsSavedState state = null;
      byte type = this.type;
      switch (type) {
      case 0:
          // A null loader makes readParcelable use the default class loader.
          if (parcel.readParcelable((ClassLoader) null) == null) {
              state = AbsSavedState.EMPTY_STATE;
          } else {
              ErrorReporter.report("superState must be null");
          }
          return state;
      case 1:
          return new PlayerState(parcel, (ClassLoader) null);
      case 2:
          return new FeedState(parcel, (ClassLoader) null);
      case 3:
          return new AccountState(parcel, (ClassLoader) null);
      case 4:
          return new SyncState(parcel, (ClassLoader) null);
      default:
          return new CacheState(parcel, (ClassLoader) null);
      }
   }
}
