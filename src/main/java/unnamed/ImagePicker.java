/*
 * Lets the user choose images through the system ACTION_GET_CONTENT picker, copies each chosen
 * item into a folder under the app's files directory and hands the copies to an
 * ImagePickerCallback. pickImage starts the picker under REQUEST_GALLERY. The activity must pass
 * that result to handleResult or handleIntent, which copies the items on a new thread. Outcomes go
 * to the first non-null of callback, imagePickerCallback and fallbackCallback.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    /**
     * Request code to match in the activity's onActivityResult before handing the data to
     * handleResult.
     */
    public static final int REQUEST_GALLERY = 3111;
    public final Activity activity;
    public ImagePickerCallback callback;
    public ImagePickerCallback imagePickerCallback;
    public ImagePickerCallback fallbackCallback;
    /**
     * Read both by pickImage and by handleResult; false makes handleResult keep only the first
     * URI.
     */
    public boolean allowMultiple;
    public boolean showThumbnails;
    public boolean generateMetadata = true;
    public boolean generateThumbnails = true;
    public boolean showCamera;
    public boolean showGallery = true;
    public boolean cameraEnabled;
    public boolean galleryEnabled = true;
    public boolean flagI;
    public boolean flagH;
    public boolean f;
    public boolean h;
    public boolean i;
    public String folderName;
    public String title;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(ImagePickerCallback callback) {
        this.callback = callback;
    }

    /**
     * true means single mode, so allowMultiple becomes false.
     */
    public void setSingleMode(boolean single) {
        allowMultiple = !single;
    }

    public void setShowCamera(boolean show) {
        showCamera = show;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        if (title != null) {
            intent = Intent.createChooser(intent, title);
        }
        try {
            activity.startActivityForResult(intent, REQUEST_GALLERY);
        } catch (Throwable th) {
            // Reached when no activity can handle the intent; the message reaches the callback on
            // the main thread.
            deliverError("No app found to pick image: " + th.getMessage());
        }
    }

    public void pick() {
        pickImage();
    }

    public void start() {
        pickImage();
    }

    public void open() {
        pickImage();
    }

    public void handleIntent(Intent data) {
        handleResult(data);
    }

    public void handleResult(final Intent data) {
        final List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            // A multi-select answer arrives as ClipData, while a single pick may only set getData,
            // so ClipData is checked first.
            if (clip != null) {
                for (int k = 0; k < clip.getItemCount(); k++) {
                    uris.add(clip.getItemAt(k).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            deliverError("No image picked");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<PickedImage> images = new ArrayList<>();
                for (Uri uri : uris) {
                    try {
                        images.add(copyToAppFiles(uri));
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    // In single mode the loop stops after the first URI even when its copy failed,
                    // which then yields the "Failed to read" error.
                    if (!allowMultiple) {
                        break;
                    }
                }
                if (images.isEmpty()) {
                    deliverError("Failed to read picked image");
                } else {
                    // deliverImages runs its callbacks on this worker thread, whereas deliverError
                    // posts its callbacks to the main thread.
                    deliverImages(images);
                }
            }
        }).start();
    }

    private PickedImage copyToAppFiles(Uri uri) throws Exception {
        ContentResolver resolver = activity.getContentResolver();
        String name = null;
        // A file: URI takes its name from its path; any other scheme is asked for its display
        // name.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            name = new File(uri.getPath()).getName();
        } else {
            Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        String mime = resolver.getType(uri);
        if (name == null || name.isEmpty()) {
            String ext = mime != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(mime) : null;
            // Fallback name from the MIME type: image/png gives IMG_<millis>.png, and jpg is used
            // when the type is unknown or has no extension.
            name = "IMG_" + System.currentTimeMillis() + "." + (ext != null ? ext : "jpg");
        }
        File dir = new File(activity.getFilesDir(), folderName != null && !folderName.isEmpty() ? folderName : "picked_images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millis prefix keeps repeated picks of the same name apart, and '/' becomes '_' so
        // the name stays inside dir: "a/b.jpg" becomes "<millis>_a_b.jpg".
        File out = new File(dir, System.currentTimeMillis() + "_" + name.replace('/', '_'));
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IllegalStateException("Cannot open " + uri);
        }
        // Both streams close even if the copy fails midway, and the exception propagates, so
        // handleResult skips this URI.
        try (InputStream input = in; OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        }
        PickedImage image = new PickedImage(out.getAbsolutePath(), out.getName(), uri.toString(), out.length());
        image.mimeType = mime;
        return image;
    }

    private ImagePickerCallback target() {
        if (callback != null) {
            return callback;
        }
        // callback wins, then imagePickerCallback, then fallbackCallback; with none set, results
        // and errors are dropped.
        return imagePickerCallback != null ? imagePickerCallback : fallbackCallback;
    }

    public void deliverImages(final List<PickedImage> images) {
        final ImagePickerCallback cb = target();
        if (cb == null) {
            return;
        }
        cb.onImagesPicked(images);
        cb.onImagesChosen(images);
        cb.onImagesReady(images);
    }

    public void deliverError(final String message) {
        final ImagePickerCallback cb = target();
        if (cb == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onError(message);
                cb.onImageError(message);
                cb.onPickFailed(message);
            }
        });
    }
}
