/*
 * Hosts a scanning camera preview inside a FrameLayout, with a ScannerFrameView stacked over it. A
 * camera opened on cameraHandlerThread is handed to setupCameraPreview, which moves to the main
 * thread, builds a CameraPreview surface and adds the finder on top. stopScanner stops the
 * preview, releases the camera and quits that thread. flashOn outlives the camera, so the torch
 * choice is reapplied when a new camera arrives. Subclasses supply onPreviewFrame, which the
 * preview's one-shot callback feeds with a single frame per start.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public abstract class BaseScannerView extends FrameLayout implements Camera.PreviewCallback {
    public Camera camera;
    public CameraPreview cameraPreview;
    public View viewFinderView;
    public Rect framingRectInPreview;
    public CameraHandlerThread cameraHandlerThread;
    public boolean flashOn;

    public BaseScannerView(Context context) {
        super(context);
        viewFinderView = new ScannerFrameView(context);
    }

    /** Called on the camera thread once the camera is open; the preview is attached on the main thread. */
    public void setupCameraPreview(final Camera openedCamera) {
        // Records the calling thread so the posted task can tell whether this camera came from the
        // handler thread that is still current.
        final Thread opener = Thread.currentThread();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // If stopScanner ran or another handler thread replaced this one in the meantime,
                // the camera is stale, and it is released here so it is not left open.
                if (cameraHandlerThread != opener) {
                    if (openedCamera != null) {
                        openedCamera.release();
                    }
                    return;
                }
                camera = openedCamera;
                if (camera == null) {
                    return;
                }
                // The old preview and finder are removed first so that repeated setup does not
                // stack views. The finder is added after the preview so it draws on top.
                removeAllViews();
                cameraPreview = new CameraPreview(getContext(), camera, BaseScannerView.this);
                addView(cameraPreview);
                addView(viewFinderView);
                // Applies a flash choice made while no camera was open.
                setFlash(flashOn);
            }
        });
    }

    public void stopScanner() {
        if (camera != null) {
            if (cameraPreview != null) {
                cameraPreview.stopPreview();
            }
            // The preview callback is cleared before release so no frame is delivered against a
            // released camera.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        if (cameraHandlerThread != null) {
            cameraHandlerThread.quit();
            cameraHandlerThread = null;
        }
        framingRectInPreview = null;
    }

    public void setFlash(boolean on) {
        flashOn = on;
        // With no camera, only flashOn is stored; setupCameraPreview applies it later.
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            // Flash modes the device does not list are skipped. Other parameter errors are caught
            // and printed below.
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
        public final Camera camera;
        public final Camera.PreviewCallback previewCallback;
        public boolean previewing;

        public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCallback) {
            super(context);
            this.camera = camera;
            this.previewCallback = previewCallback;
            getHolder().addCallback(this);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            startPreview();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // A change of size or format restarts the preview so it is bound to the surface as it
            // now is.
            stopPreview();
            startPreview();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            stopPreview();
        }

        public void startPreview() {
            try {
                camera.setPreviewDisplay(getHolder());
                // Portrait screens turn the preview 90 degrees; any other orientation uses 0.
                camera.setDisplayOrientation(Logger2.getScreenOrientation(getContext()) == android.content.res.Configuration.ORIENTATION_PORTRAIT ? 90 : 0);
                // Each start registers the callback for a single frame, so another frame needs
                // another startPreview or resumePreview.
                camera.setOneShotPreviewCallback(previewCallback);
                camera.startPreview();
                previewing = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void resumePreview() {
            startPreview();
        }

        public void stopPreview() {
            try {
                // previewing is cleared before the calls that may throw, so it reads false even if
                // stopping fails.
                previewing = false;
                camera.cancelAutoFocus();
                camera.setOneShotPreviewCallback(null);
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
