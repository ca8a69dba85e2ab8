package common.error;

/** An error of the app's own, with a message for the user or the log. */
public class AppException extends Exception {
    public AppException(String message) {
        super(message);
    }
}
