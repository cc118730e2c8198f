package unnamed;

/**
 * Constants with an empty default string.
 */
public class AppConstants extends Constants {
    public static final String STRING_VALUE = "";
}
