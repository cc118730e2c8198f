/*
 * Decodes barcodes from camera preview frames with a ZXing MultiFormatReader limited to the
 * configured formats. Each frame is rotated for portrait, cropped to the viewfinder's framing
 * rectangle and decoded. The rectangle is scaled once to frame size and cached under the view's
 * lock. A miss asks the camera for one more frame, while a hit is processed on the main thread.
 * The result handler field acts as the on/off switch: frames are ignored while it is null, and it
 * is cleared while a result is handled and restored only for continuous scanning or empty text.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.optimumbrewlab.businesscardmaker.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;

public class BarcodeScannerView extends CameraScanner {
    /**
     * Default format list used while no formats have been set; it holds the thirteen formats added
     * below.
     */
    public static final List<BarcodeFormat> SUPPORTED_FORMATS = new ArrayList<>();

    static {
        SUPPORTED_FORMATS.add(BarcodeFormat.UPC_A);
        SUPPORTED_FORMATS.add(BarcodeFormat.UPC_E);
        SUPPORTED_FORMATS.add(BarcodeFormat.EAN_13);
        SUPPORTED_FORMATS.add(BarcodeFormat.EAN_8);
        SUPPORTED_FORMATS.add(BarcodeFormat.RSS_14);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODE_39);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODE_93);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODE_128);
        SUPPORTED_FORMATS.add(BarcodeFormat.ITF);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODABAR);
        SUPPORTED_FORMATS.add(BarcodeFormat.QR_CODE);
        SUPPORTED_FORMATS.add(BarcodeFormat.DATA_MATRIX);
        SUPPORTED_FORMATS.add(BarcodeFormat.PDF_417);
    }

    public MultiFormatReader multiFormatReader;
    public ResultHandler resultHandler;
    public List<BarcodeFormat> formats;

    public BarcodeScannerView(Context context) {
        super(context);
        setupReader();
    }

    /**
     * Returns a luminance source cropped to the framing rectangle in frame coordinates, or null
     * when the viewfinder has no rectangle, is not laid out yet (zero width or height), or the
     * crop does not fit the frame.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect;
        synchronized (this) {
            rect = framingRectInPreview;
            if (rect == null) {
                BarcodeScannerView barcodeScannerView = BarcodeScannerView.this;
                Rect rect2 = ((ScannerFrameView) barcodeScannerView.viewFinderView).getFramingRect();
                int previewFrameWidth = BarcodeScannerView.this.viewFinderView.getWidth();
                int previewFrameHeight = BarcodeScannerView.this.viewFinderView.getHeight();
                if (rect2 == null || previewFrameWidth == 0 || previewFrameHeight == 0) {
                    rect = null;
                } else {
                    rect = new Rect(rect2);
                    // scale the framing rect from view size to preview frame size
                    if (width < previewFrameWidth) {
                        // Each axis is scaled only when the frame is smaller than the view; e.g.
                        // view width 1080, frame width 720 and left 270 give 270 * 720 / 1080 =
                        // 180.
                        rect.left = (rect.left * width ) / previewFrameWidth;
                        rect.right = (rect.right * width) / previewFrameWidth;
                    }
                    if (height < previewFrameHeight) {
                        rect.top = (rect.top * height) / previewFrameHeight;
                        rect.bottom = (rect.bottom * height) / previewFrameHeight;
                    }
                    // Cached, so later frames reuse this rectangle even if the view changes size;
                    // it is recomputed only while the cache is null.
                    framingRectInPreview = rect;
                }
                rect = framingRectInPreview;
            }
        }
        if (rect == null) {
            return null;
        }

        PlanarYUVLuminanceSource source = null;
        // ZXing throws when the crop rectangle lies outside the frame; the catch leaves source
        // null, so that frame is skipped.
        try {
            source = new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
        } catch (Exception e) {
        }
        return source;
    }

    /**
     * Rebuilds the reader with POSSIBLE_FORMATS taken from getFormats; it runs from the
     * constructor and again each time setFormats changes the list.
     */
    public final void setupReader() {
        EnumMap<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, getFormats());
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
    }

    public Collection<BarcodeFormat> getFormats() {
        if (formats == null) {
            return SUPPORTED_FORMATS;
        }
        return formats;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Without a handler the frame is dropped, and no next frame is requested on this path.
        if (this.resultHandler == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            int width = size.width;
            int height = size.height;
            if (Logger2.getScreenOrientation(getContext())== Configuration.ORIENTATION_PORTRAIT) {
                // rotate the frame by 90 degrees for portrait
                byte[] rotatedData = new byte[data.length];
                // Only the first width * height bytes, the luminance plane, are rotated; e.g. with
                // width 4 and height 2, pixel (x 0, y 0) lands at 0 * 2 + 2 - 0 - 1 = 1, the last
                // column of the first rotated row.
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        rotatedData[x * height + height - y - 1] = data[x + y * width];
                    }
                }
                // Width and height swap so that cropping and decoding use the rotated dimensions.
                int tmp = width;
                width = height;
                height = tmp;
                data = rotatedData;
            }

            Result rawResult = null;
            PlanarYUVLuminanceSource source = buildLuminanceSource(data, width, height);
            if (source != null) {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                try {
                    // A ReaderException only means no barcode was found in this frame; reset in
                    // finally clears the reader's state before the next frame, whether or not
                    // decoding succeeded.
                    rawResult = multiFormatReader.decodeWithState(bitmap);
                } catch (ReaderException re) {
                    // continue
                } catch (NullPointerException npe) {
                } catch (ArrayIndexOutOfBoundsException aoe) {

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    multiFormatReader.reset();
                }
            }

            final Result finalRawResult = rawResult;

            if (finalRawResult != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ResultHandler tmpResultHandler = resultHandler;
                        // Clearing the handler first makes frames that arrive meanwhile return
                        // early, so one scan is not reported twice.
                        resultHandler = null;

                        if (cameraPreview != null) {
                            cameraPreview.stopPreview();
                        }
                        if (tmpResultHandler != null) {
                            finalRawResult.getText();
                            // Continuous mode reports every result and keeps scanning by restoring
                            // the handler and resuming the preview.
                            if (AppPrefs.getInstance().isContinuousScanEnabled()) {
                                tmpResultHandler.handleResult(finalRawResult);
                                resultHandler = tmpResultHandler;
                                if (cameraPreview != null) {
                                    cameraPreview.resumePreview();
                                }
                            } else if (finalRawResult.getText().trim().isEmpty()) {
                                // Blank or whitespace-only text is not reported; scanning resumes
                                // and a no-data toast is shown.
                                resultHandler = tmpResultHandler;
                                if (cameraPreview != null) {
                                    cameraPreview.resumePreview();
                                }
                                Toast.makeText(getContext(), R.string.empty_no_data_found,Toast.LENGTH_SHORT).show();
                            } else {
                                // In single-scan mode the handler stays null, so later frames are
                                // ignored until setResultHandler is called again.
                                tmpResultHandler.handleResult(finalRawResult);
                            }
                        }
                    }
                });
            } else {
                // On a miss exactly one more frame is requested, so frames are decoded one at a
                // time.
                camera.setOneShotPreviewCallback(this);
            }
        } catch(RuntimeException e) {
            e.toString();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces the format list and rebuilds the reader; passing null falls back to
     * SUPPORTED_FORMATS.
     */
    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
        setupReader();
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public interface ResultHandler {
        public void handleResult(Result rawResult);
    }
}
