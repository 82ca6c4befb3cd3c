package unnamed;

/**
 * The app's file helpers under the name some of its files call them by; they are FileUtils's.
 */
public class FileUtil extends FileUtils {
}
