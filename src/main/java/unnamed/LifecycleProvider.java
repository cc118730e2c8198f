/*
 * Deprecated interface whose getLifecycle returns a FontActivity.
 */
package unnamed;

@Deprecated
public interface LifecycleProvider extends LifecycleOwnerBase
{
    FontActivity getLifecycle();
}
