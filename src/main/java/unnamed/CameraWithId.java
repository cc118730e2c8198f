package unnamed;

import android.hardware.Camera;

/** Wrapper class for a camera object which keeps the camera id to which the object is bound. */
public class CameraWithId {
    public final Camera camera;
    /**
     * Id of the camera this object was opened for; fixed for the wrapper's lifetime.
     */
    public final int cameraId;

    public CameraWithId(Camera camera, int cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;
    }
}
