package unnamed;

public final class r20 extends wj0 {
   public final byte[] d;

   public r20(Object value) {
      // value must be a byte array or the cast throws ClassCastException. null passes through.
      super("com.google.android.gms.dynamic.IObjectWrapper", (byte) 2);
      d = (byte[]) value;
   }
}
