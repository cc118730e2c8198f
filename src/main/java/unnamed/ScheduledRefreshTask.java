/*
 * A Runnable that calls RefreshManager.refresh with the owner of its RotationCallbackImpl.
 */
package unnamed;

public class ScheduledRefreshTask implements Runnable {
    public final RotationCallbackImpl callback;

       public ScheduledRefreshTask(RotationCallbackImpl rotationCallbackImpl) {
           callback = rotationCallbackImpl;
       }

       public void run() {
           RefreshManager.refresh(callback.owner);
       }
}
