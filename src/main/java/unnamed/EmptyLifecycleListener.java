/*
 * Lifecycle listener whose start, stop and destroy callbacks do nothing.
 */
package unnamed;

public class EmptyLifecycleListener implements LifecycleListener {
    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
