/*
 * Scanner view base that leaves the handling of each camera preview frame to its subclasses.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;

public abstract class CameraScanner extends BaseScannerView {

    public CameraScanner(Context context) {
        super(context);
    }

    @Override
    public abstract void onPreviewFrame(byte[] data, Camera camera);
}
