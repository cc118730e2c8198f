package unnamed;

public class AppException extends BaseException {
    /**
     * Fixed serialization id; keep it so serialized instances still match this class.
     */
    private static final long serialVersionUID = 9199144538884293397L;

    /**
     * Creates an "AppException" without a message.
     */

    public AppException() {
    }

    /**
     * Creates an "AppException" with the given message.
     */

    public AppException(String message) {
        super(message);
    }

}
