package unnamed;

/**
 * The font picker's name for the shared static helpers of CommonUtils2.
 */
public class CommonUtils extends CommonUtils2 {
}
