/*
 * A HandlerThread named "CameraHandlerThread" that starts itself in its constructor and holds a
 * BaseScannerView.
 */
package unnamed;

import android.os.HandlerThread;

public class CameraHandlerThread extends HandlerThread {
    public final BaseScannerView scannerView;

    public CameraHandlerThread(BaseScannerView scannerView) {
        super("CameraHandlerThread");
        this.scannerView = scannerView;
        start();
    }
}
