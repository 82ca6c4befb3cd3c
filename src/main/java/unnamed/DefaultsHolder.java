package unnamed;

public abstract class DefaultsHolder {
    public static final rg primaryConfig = rg.e;
    public static final og secondaryConfig;

    static {
        // The value of ud0.d is read and discarded; only og.d is stored.
        int ignored = ud0.d;
        secondaryConfig = og.d;
    }
}
