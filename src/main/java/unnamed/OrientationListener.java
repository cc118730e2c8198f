/*
 * Watches device orientation and, when the display rotation actually changes, records it on the
 * owning RotationTracker and schedules a refresh through the callback's handler 250 ms later.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.WindowManager;

public class OrientationListener extends OrientationEventListener {
    public final RotationTracker owner;

    public OrientationListener(RotationTracker rotationTracker, Context context, int i)
    {
        super(context, i);
        this.owner = rotationTracker;
    }
    @Override
    public void onOrientationChanged(int i) {
        WindowManager windowManager = this.owner.windowManager;
        RotationCallback rotationCallback = this.owner.callback;
        if (windowManager == null || rotationCallback == null) {
            return;
        }

        // The sensor angle i is ignored. Only the display's rotation constant is compared, so
        // tilts that keep the same rotation do nothing.
        int rotation = windowManager.getDefaultDisplay().getRotation();
        if (rotation == this.owner.rotation) {
            return;
        }
        this.owner.rotation = rotation;
        // The callback must be a RotationCallbackImpl, or this cast throws ClassCastException.
        final RotationCallbackImpl rotationCallbackImpl = (RotationCallbackImpl) rotationCallback;
        rotationCallbackImpl.outer.handler.postDelayed(new ScheduledRefreshTask(rotationCallbackImpl), 250L);
    }
}
