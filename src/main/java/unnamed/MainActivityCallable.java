/*
 * Kotlin function reference taking three Strings, bound to a MainActivity receiver. invoke casts
 * each argument to String and rejects nulls through getClass(). It then casts the receiver held by
 * CallableReference to MainActivity and returns the result of isVersionNewer. The kind byte picks
 * a branch of the switch, but every branch, default included, runs the same steps.
 */
package unnamed;

import com.galbelia.app.MainActivity;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class MainActivityCallable extends FunctionReferenceImpl implements Function3 {
    /**
     * Set once at construction and read only by the switch in invoke. Every value leads to the
     * same call.
     */
    public final byte kind;

    /**
     * Every argument except b is passed to FunctionReferenceImpl unchanged.
     */
    public MainActivityCallable(int i, Object obj, Class cls, String str, String str2, int i2, byte b) {
        // The Object passed here becomes the receiver that invoke later casts to MainActivity, so
        // it must be a MainActivity instance.
        super(i, obj, cls, str, str2, i2);
        this.kind = b;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Each cast throws ClassCastException if the caller passes something other than a String.
        String str = (String) obj;
        String str2 = (String) obj2;
        String str3 = (String) obj3;
        switch (this.kind) {
            case 0:
                // Calling getClass() on each argument throws NullPointerException for a null
                // argument before the activity is touched.
                str.getClass();
                str2.getClass();
                str3.getClass();
                // receiver comes from CallableReference and must be a MainActivity, or this cast
                // throws.
                MainActivity mainActivity = (MainActivity) this.receiver;
                byte[] bArr = MainActivity.EMPTY_BYTES;
                // The three Strings reach isVersionNewer in the order they were passed, and its
                // result is returned as the function's value.
                return mainActivity.isVersionNewer(str, str2, str3);
            case 1:
                str.getClass();
                str2.getClass();
                str3.getClass();
                MainActivity mainActivity2 = (MainActivity) this.receiver;
                byte[] bArr2 = MainActivity.EMPTY_BYTES;
                return mainActivity2.isVersionNewer(str, str2, str3);
            case 2:
                str.getClass();
                str2.getClass();
                str3.getClass();
                MainActivity mainActivity3 = (MainActivity) this.receiver;
                byte[] bArr3 = MainActivity.EMPTY_BYTES;
                return mainActivity3.isVersionNewer(str, str2, str3);
            case 3:
                str.getClass();
                str2.getClass();
                str3.getClass();
                MainActivity mainActivity4 = (MainActivity) this.receiver;
                byte[] bArr4 = MainActivity.EMPTY_BYTES;
                return mainActivity4.isVersionNewer(str, str2, str3);
            case 4:
                str.getClass();
                str2.getClass();
                str3.getClass();
                MainActivity mainActivity5 = (MainActivity) this.receiver;
                byte[] bArr5 = MainActivity.EMPTY_BYTES;
                return mainActivity5.isVersionNewer(str, str2, str3);
            case 5:
                str.getClass();
                str2.getClass();
                str3.getClass();
                MainActivity mainActivity6 = (MainActivity) this.receiver;
                byte[] bArr6 = MainActivity.EMPTY_BYTES;
                return mainActivity6.isVersionNewer(str, str2, str3);
            case 6:
                str.getClass();
                str2.getClass();
                str3.getClass();
                MainActivity mainActivity7 = (MainActivity) this.receiver;
                byte[] bArr7 = MainActivity.EMPTY_BYTES;
                return mainActivity7.isVersionNewer(str, str2, str3);
            case 7:
                str.getClass();
                str2.getClass();
                str3.getClass();
                MainActivity mainActivity8 = (MainActivity) this.receiver;
                byte[] bArr8 = MainActivity.EMPTY_BYTES;
                return mainActivity8.isVersionNewer(str, str2, str3);
            case 8:
                str.getClass();
                str2.getClass();
                str3.getClass();
                MainActivity mainActivity9 = (MainActivity) this.receiver;
                byte[] bArr9 = MainActivity.EMPTY_BYTES;
                return mainActivity9.isVersionNewer(str, str2, str3);
            case 9:
                str.getClass();
                str2.getClass();
                str3.getClass();
                MainActivity mainActivity10 = (MainActivity) this.receiver;
                byte[] bArr10 = MainActivity.EMPTY_BYTES;
                return mainActivity10.isVersionNewer(str, str2, str3);
            // Any kind outside 0 to 9 lands here and behaves exactly like the numbered cases.
            default:
                str.getClass();
                str2.getClass();
                str3.getClass();
                MainActivity mainActivity11 = (MainActivity) this.receiver;
                byte[] bArr11 = MainActivity.EMPTY_BYTES;
                return mainActivity11.isVersionNewer(str, str2, str3);
        }
    }
}
