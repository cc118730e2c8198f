/*
 * Mutable static defaults: size 25, within a range from 1 to 200.
 */
package unnamed;

public class DefaultLimits {

    public static int maxSize = 200;
    public static int minSize = 1;
    public static int size = 25;

}
