/*
 * Unchecked exception that signals failed validation, with or without a message.
 */
package unnamed;

public class ValidationException extends RuntimeException {
    private static final long serialVersionUID = -7288819855864183578L;

    public ValidationException() {
        super();
    }

    public ValidationException(String message) {
        super(message);
    }
}
