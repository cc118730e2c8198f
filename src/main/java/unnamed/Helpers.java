package unnamed;

/**
 * The arithmetic helpers of CommonUtils2 (solveLinear) under the name the eraser uses.
 */
public class Helpers extends CommonUtils2 {
}
