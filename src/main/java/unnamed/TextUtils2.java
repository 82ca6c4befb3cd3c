package unnamed;

/**
 * The app's data-class hashCode steps and text joins under the name some of its files call them
 * by; they are Combine's.
 */
public class TextUtils2 extends Combine {
}
