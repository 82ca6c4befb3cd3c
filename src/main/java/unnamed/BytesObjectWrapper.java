/*
 * Holds a byte array in an object built with the IObjectWrapper descriptor.
 */
package unnamed;

public final class BytesObjectWrapper extends com.google.android.gms.internal.common.zzb {
   public final byte[] bytes;

   public BytesObjectWrapper(Object value) {
      super("com.google.android.gms.dynamic.IObjectWrapper");
      // The cast throws ClassCastException unless value is a byte array.
      bytes = (byte[]) value;
   }
}
