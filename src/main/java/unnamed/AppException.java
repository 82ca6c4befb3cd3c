/*
 * Checked exception for application errors, with an optional message.
 */
package unnamed;

public class AppException extends Exception {
    public AppException() {

    }

    public AppException(String s) {
        super(s);
    }
}
