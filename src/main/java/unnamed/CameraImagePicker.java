/*
 * Captures a photo with the system camera. pickImage must run first: it creates a timestamped JPEG
 * path in the app's files/camera_images folder, shares it through a FileProvider content URI and
 * starts the capture. handleResult then delivers the result through an ImagePicker that uses this
 * object's callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraImagePicker {
    public static final int REQUEST_CAMERA = 4222;
    public final Activity activity;
    public ImagePickerCallback callback;
    public boolean flagI;
    public boolean flagH;
    public boolean generateMetadata = true;
    public boolean generateThumbnails = true;
    public String outputPath;
    public String filePath;

    public CameraImagePicker(Activity activity) {
        this.activity = activity;
    }

    public String pickImage() {
        File dir = new File(activity.getFilesDir(), "camera_images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp gives each capture its own file name.
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        outputPath = out.getAbsolutePath();
        filePath = outputPath;
        // getUriForFile throws unless a FileProvider is registered under the authority
        // "<package>.provider" and that provider covers this folder.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", out);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write the photo into the app-private file behind the
        // URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
        return outputPath;
    }

    public void handleResult(Intent data) {
        ImagePicker delivery = new ImagePicker(activity);
        delivery.callback = callback;
        String path = outputPath != null ? outputPath : filePath;
        File file = path != null ? new File(path) : null;
        // A missing or zero-length file counts as no capture. In that case the intent's data URI
        // is tried next, and if there is none an error is delivered.
        if (file != null && file.exists() && file.length() > 0) {
            List<PickedImage> images = new ArrayList<>();
            images.add(new PickedImage(file.getAbsolutePath(), file.getName(), Uri.fromFile(file).toString(), file.length()));
            delivery.deliverImages(images);
        } else if (data != null && data.getData() != null) {
            delivery.handleResult(data);
        } else {
            delivery.deliverError("Failed to capture image");
        }
    }
}
