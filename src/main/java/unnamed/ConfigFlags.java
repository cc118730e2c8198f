/*
 * Holds a process-wide static flag, false until some code sets it.
 */
package unnamed;

public class ConfigFlags {

    public static boolean enabled = false;


}
