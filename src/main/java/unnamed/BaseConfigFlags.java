package unnamed;

/**
 * Process-wide switches set by the font picker screens when they start.
 */
public class BaseConfigFlags {
    public static boolean vectorResourcesEnabled = false;
    public static boolean vectorFromResourcesEnabled = false;
}
