package unnamed;

/**
 * Base of the app's checked exceptions.
 */
public class BaseException extends Exception {
    private static final long serialVersionUID = 1L;

    public BaseException() {
    }

    public BaseException(String message) {
        super(message);
    }
}
