package unnamed;

/**
 * The editor's name for the shared static string helpers of CommonUtils2.
 */
public class StringUtils extends CommonUtils2 {
}
