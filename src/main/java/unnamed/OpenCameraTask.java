/*
 * Opens a camera and hands it to the scanner view of the handler thread; a cameraId of -1 opens
 * the default camera.
 */
package unnamed;

import android.hardware.Camera;

public class OpenCameraTask implements Runnable {
    public final CameraHandlerThread thread;
    public final int cameraId;

    public OpenCameraTask(CameraHandlerThread thread, int cameraId) {
        this.thread = thread;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        Camera camera = null;
        // If opening throws, camera stays null and that null is still passed to
        // setupCameraPreview.
        try {
            camera = cameraId == -1 ? Camera.open() : Camera.open(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        thread.scannerView.setupCameraPreview(camera);
    }
}
