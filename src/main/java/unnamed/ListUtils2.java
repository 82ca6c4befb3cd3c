package unnamed;

/**
 * The app's collection helpers under the name some of its files call them by; they are
 * CollectionUtils's.
 */
public class ListUtils2 extends CollectionUtils {
}
