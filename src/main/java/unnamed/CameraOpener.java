/*
 * Opens a camera on whatever thread runs it, then hands the result to the owner's camera view on
 * the main thread. A cameraId of -1 opens the default camera through Camera.open(); any other
 * value opens that id. If opening throws, the stack trace is printed and the view receives null
 * instead of a wrapper.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

public class CameraOpener implements Runnable {
    public final int cameraId;
    public final CameraHandler owner;

    public CameraOpener( CameraHandler owner2, int cameraIdentifier) {
        this.owner = owner2;
        this.cameraId = cameraIdentifier;
    }

    @Override  // java.lang.Runnable
    public void run() {
        Camera frontCamera;

        int i = this.cameraId;
        Camera camera = null;
        try {
            if (i == -1) {
                frontCamera = Camera.open();
            } else {
                frontCamera = Camera.open(i);
            }
            camera = frontCamera;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Camera frontCamera2 = camera;
        // frontCamera2 is a separate effectively final local, so the anonymous class can capture
        // it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                CameraOpener.this.owner.cameraView.setupCameraPreview(frontCamera2 == null ? null : new CameraWrapper(frontCamera2, cameraId));
            }
        });
    }
}
