package unnamed;

public final class r20 extends com.google.android.gms.internal.common.zzb {
   public final byte[] d;

   public r20(Object value) {
      // value must be a byte array or the cast throws ClassCastException. null passes through.
      super("com.google.android.gms.dynamic.IObjectWrapper");
      d = (byte[]) value;
   }
}
