/*
 * Deferred task that, when run, asks the host's refresh controller to refresh, passing the flag
 * fixed at construction.
 */
package unnamed;

public class RefreshRunnable implements Runnable {
    public final ContainerHolder host;
    public final boolean enabled;

    public RefreshRunnable(ContainerHolder container, boolean cleanMarkUps) {
        this.host = container;
        this.enabled = cleanMarkUps;
    }

    @Override
    public void run() {
        this.host.refreshController.refresh(this.enabled);
    }
}
