package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.activity.ComponentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ui.BusinessCardApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

public class FileUtils3 {

    /**
     * Captured once at class load; every pre-Q save builds its directory from this root.
     */
    public static String externalStorageDir = Environment.getExternalStorageDirectory().toString();
    public static String LOG_TAG = "FileUtils";

    public static void copyAsset(Context context, String assetPath, String filePath) {
        AssetManager assetManager;
        String assetName;
        try {
            assetManager = context.getAssets();
            assetName = assetPath.startsWith("file://")
                    ? assetPath.replace("file:///android_asset/", "") : assetPath;
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            InputStream in = assetManager.open(assetName);
            try {
                OutputStream out = new FileOutputStream(filePath);
                try {
                    byte[] buffer = new byte[1024];
                    int read;
                    // Copies in 1 KB chunks until read reports the end of the stream.
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.getMessage();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies an existing file into shared storage under a freshly generated name and returns where
     * it landed: a content URI string on Android Q and above, an absolute file path below. A null
     * file gives "", and a missing file, an invalid context or any thrown error returns the
     * source's own absolute path unchanged.
     */
    public static String saveFile(Activity context, File fileToSave) {
        String returnPath = "";
        if (fileToSave == null || !fileToSave.exists()) {
            return fileToSave != null ? fileToSave.getAbsolutePath() : returnPath;
        }
        if (!ActivityUtils.isValidContext(context)){
            return fileToSave.getAbsolutePath();
        }
        try {
            // get input stream of the given file and open an output stream for the copy
            InputStream inputStream = context.getContentResolver().openInputStream(Uri.fromFile(fileToSave));
            OutputStream outputStream = null;
            String currentPath = fileToSave.getAbsolutePath();
            // Keeps the original extension after the last dot, e.g. "/data/x/card.pdf" gives the
            // generated name plus ".pdf".
            String fileName = FileUtils3.generateFileName() + "." + currentPath.substring(currentPath.lastIndexOf(".") + 1, currentPath.length());
            String mimeType = "";
            String fileLocation = "";
            // check for types and set path for each type
            if (currentPath.contains(".pdf")) {
                mimeType = "application/pdf";
                fileLocation = Environment.DIRECTORY_DOCUMENTS;
            } else if (currentPath.contains(".png")) {
                mimeType = "image/png";
                fileLocation = Environment.DIRECTORY_PICTURES;
            } else if (currentPath.contains(".jpeg")) {
                mimeType = "image/jpeg";
                fileLocation = Environment.DIRECTORY_PICTURES;
            } else if (currentPath.contains(".jpg")) {
                mimeType = "image/jpg";
                fileLocation = Environment.DIRECTORY_PICTURES;
            }

            // android Q and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q the folder argument is only the app name and fileLocation is not used;
                // createMediaOutput places the entry under Pictures and returns a content URI
                // string, or "" on failure.
                returnPath = createMediaOutput(context, BusinessCardApplication.appNameCompact, fileName, mimeType);
            } else {
                // Below Q the relative folder becomes e.g. "Pictures/<app name>", which
                // createMediaOutput creates under external storage and returns as a directory
                // path.
                fileLocation = fileLocation + File.separator + BusinessCardApplication.appNameCompact;
                // Create new folder if not exist
                returnPath = createMediaOutput(context, fileLocation, fileName, mimeType);
                currentPath.contains(".pdf");
            }

            // The scheme of createMediaOutput's result picks the writer: a content URI is opened
            // through the ContentResolver, and anything else is treated as the target directory.
            if (returnPath.startsWith("content://")) {// true for Android Q or above version
                outputStream = context.getContentResolver().openOutputStream(Uri.parse(returnPath));
            } else {// true for lower than android Q
                // Create new file if not exist
                File newFile = new File(returnPath + File.separator + fileName);
                outputStream = new FileOutputStream(newFile);
                // get the file path
                returnPath = newFile.getAbsolutePath();
            }
            // copy to destination file
            if (inputStream != null) {
                // Nothing is written if the source stream could not be opened, yet the destination
                // path is still returned.
                ContextChecks.copyStream(inputStream, outputStream);
            }
            return returnPath;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return fileToSave.getAbsolutePath();
    }

    public static File createValidFile(String filePath){
        File file = null;
        if (filePath != null && !filePath.isEmpty()) {
            file = new File(filePath);
            if (filePath.startsWith("file://"))
                file = new File(filePath.replace("file://", ""));
            CommonUtils2.newBuilder("createValidFile: file: ").append(file.getAbsoluteFile()).toString();
        }
        return file;
    }

    /**
     * Deletes only an existing regular file; directories and missing paths are ignored, and the
     * delete result is not reported.
     */
    public static void deleteFile(String filesPath) {
        if (filesPath != null){
            filesPath = filesPath.replace("file://", "");
            File file = new File(filesPath);
            if (file.exists() && file.isFile()) {
                String deletedMessage = "deleted file: " + file;
                file.delete();
            }
        }
    }
    /**
     * Text after the last dot, lowercased, e.g. "a/B.PNG" gives "png"; with no dot the whole
     * string is returned lowercased. Throws on null.
     */
    public static String getFileExtension(String url) {
        return url.substring(url.lastIndexOf(".") + 1, url.length()).toLowerCase();
    }
    /**
     * Text after the last slash, e.g. "/x/y/card.png" gives "card.png"; with no slash the whole
     * string is returned.
     */
    public static String getFileName(String filePath) {
        int index = filePath.lastIndexOf('/')+1;
        String fileNameWithExtn = filePath.substring(index);
        return fileNameWithExtn;
    }

    /**
     * Builds a name from "businesscarddesign" (the phrase with its whitespace removed), "_" and
     * the current time formatted as ddMMyyyy_HHmmss in the default locale. Each call also stores
     * the prefix in the shared allImagesFolder field.
     */
    public static String generateFileName() {
        BusinessCardApplication.allImagesFolder = CommonUtils2.concat("business card design".replaceAll("\\s+", ""), "_");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault());
        String dateToString = CommonUtils2.formatNow(simpleDateFormat);
        StringBuilder stringBuilder = new StringBuilder();
        return CommonUtils2.appendTwoStrings(stringBuilder, BusinessCardApplication.allImagesFolder, dateToString);
    }

    public static File getFile(String path) {
        if (path == null || path.length() == 0) return null;
        path = path.replace("file://", "");
        File file = new File(path);
        return file;
    }


    /**
     * Same stripping as getFile, then an existence check; null or empty input gives false.
     */
    public static boolean fileExists(String path) {
        if (path == null || path.length() == 0) return false;
        path = path.replace("file://", "");
        File file = new File(path);
        return file.exists();
    }


    /**
     * Treats a URI as present when a query for its DOCUMENT_ID column returns at least one row.
     * Any exception, including the NullPointerException from a null cursor, yields false, and the
     * cursor is closed in every case.
     */
    public static boolean uriExists(Activity activity, Uri uri) {
        String uriMessage = "isFileExists() ->" + uri;
        if (activity == null || uri == null || uri.toString() == null || uri.toString().length() == 0)
            return false;

        ContentResolver cr = activity.getContentResolver();
        Cursor cursor = null;
        boolean exist = false;
        try {
            cursor = cr.query(
                    uri,
                    new String[]{MediaStore.MediaColumns.DOCUMENT_ID},
                    null,
                    null,
                    null
            );

            exist = cursor.getCount() > 0;
        } catch (Exception e) {
            String failedMessage = "Failed query: " + e;
        } finally {
            if (cursor != null) cursor.close();
        }
        return exist;
    }

    /**
     * On Q and above, reserves an entry in the MediaStore Images collection under Pictures/folder
     * and returns its content URI string, or "" when the context is invalid or the insert fails.
     * Below Q it only ensures the directory externalStorageDir/folder exists and returns that
     * directory's path; fileName and mimeType are not used there.
     */
    public static String createMediaOutput(Context context, String folder, String fileName, String mimeType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            if (!ActivityUtils.isValidContext(context)){
                return "";
            }
            ContentValues valuesImages =  new ContentValues();
            Uri collection = null;
            Uri uri = null;
            ContentResolver contentResolver = null;

            valuesImages.put(MediaStore.Images.Media.DISPLAY_NAME, fileName); // name of the file

            valuesImages.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + folder); // name of the folder
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // The row is inserted as pending while it is being set up.
            valuesImages.put(MediaStore.Images.Media.IS_PENDING, 1);
            valuesImages.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            contentResolver = context.getContentResolver();

            if (contentResolver != null && collection != null) {
                uri = contentResolver.insert(collection, valuesImages);

                if (uri != null) {
                    try {
                        // Opens and immediately closes a stream to the new entry without writing
                        // data; the caller writes the content later through the returned URI.
                        OutputStream outputStream = contentResolver.openOutputStream(uri);
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        e.getMessage();
                    }
                }
            }

            // Setting IS_PENDING back to 0 publishes the entry; the update is skipped when no row
            // was inserted.
            valuesImages.clear();
            valuesImages.put(MediaStore.Images.Media.IS_PENDING, 0);
            if (contentResolver != null && uri != null) {
                contentResolver.update(uri, valuesImages, null, null);
                uri.toString();
            }

            return uri != null ? uri.toString() : "";
        } else {
            File file = new File(CommonUtils2.appendThreeStrings(new StringBuilder(), externalStorageDir, "/", folder));
            if (!file.exists()) {
                file.getName();
                file.mkdirs();
            }
            return file.getAbsolutePath();
        }
    }

    /**
     * Creates externalStorageDir/folder if it is missing and returns its path; the mkdirs result
     * is not checked, so the path may not exist.
     */
    public static String getExternalDir(String folder) {
        File file = new File(CommonUtils2.appendThreeStrings(new StringBuilder(), externalStorageDir, "/", folder));
        if (!file.exists()) {
            file.getName();
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Same as getExternalDir but rooted at the app's private files directory.
     */
    public static String getInternalDir(String folder, Context context) {
        File file = new File(context.getFilesDir().getAbsolutePath() + "/" + folder);
        if (!file.exists()) {
            file.getName();
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Writes the bitmap at quality 100 into the app's files directory, replacing any file of the
     * same name, and returns the absolute path, or null on a null context or a failure. The
     * extension is the CompressFormat enum name, e.g. fileName "a" with PNG gives
     * "<files>/<folder>/a.PNG".
     */
    public static String saveBitmap(Context context, Bitmap source, String folder, String fileName, Bitmap.CompressFormat compressFormat) {
        if (context == null) return null;
        File pictureFile = new File(getInternalDir(folder, context) + File.separator + fileName + "." + compressFormat);
        if (pictureFile.exists()) {
            pictureFile.exists();
            pictureFile.delete();
            pictureFile.exists();
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            try {
                source.compress(compressFormat, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            pictureFile.getAbsolutePath();
            return pictureFile.getAbsolutePath();

        } catch (Throwable e) {
            e.printStackTrace();
            e.getMessage();
        }
        return null;
    }

    /**
     * Saves a bitmap where the gallery can see it and returns a content URI string on Q and above
     * or an absolute path below, with "" on failure. Whatever compressFormat is, the entry is
     * named fileName + ".png", and on Q the declared MIME type is image/png as well.
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap, String folder, String fileName,
                                            Bitmap.CompressFormat compressFormat, String docType) {
        if (!ActivityUtils.isValidContext(context)) return "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            if (!ActivityUtils.isValidContext(context)){
                return "";
            }
            ContentValues valuesImages = new ContentValues();
            valuesImages.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName + ".png"); // name of the file
            valuesImages.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + folder); // name of the folder
            valuesImages.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
            // SIZE is the bitmap's in-memory byte count (width * height * 4 for ARGB_8888), not
            // the compressed size.
            valuesImages.put(MediaStore.Images.ImageColumns.SIZE, bitmap.getByteCount());
            valuesImages.put(MediaStore.Images.ImageColumns.WIDTH, bitmap.getWidth());
            valuesImages.put(MediaStore.Images.ImageColumns.HEIGHT, bitmap.getHeight());

            valuesImages.put(MediaStore.Images.Media.IS_PENDING, 1);
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = null;
            Uri collection = null;

            // Volume choice: the primary external volume if it is listed, else the generic
            // external volume, else the first one listed. With no volumes nothing is inserted and
            // "" is returned.
            Set<String> externalVolumeNames = MediaStore.getExternalVolumeNames(context);
            if (externalVolumeNames != null && !externalVolumeNames.isEmpty()) {
                ArrayList<String> strings = new ArrayList<>(externalVolumeNames);
                if (strings.size() > 0) {
                    String volumeName = MediaStore.VOLUME_EXTERNAL_PRIMARY;
                    if (!strings.contains(MediaStore.VOLUME_EXTERNAL_PRIMARY)) {
                        volumeName = strings.contains(MediaStore.VOLUME_EXTERNAL)
                                ? MediaStore.VOLUME_EXTERNAL : strings.get(0);
                    }

                    if (volumeName != null && !volumeName.isEmpty()) {
                        collection = MediaStore.Images.Media.getContentUri(volumeName);
                    }

                    if (contentResolver != null && collection != null) {
                        String uriAuthority = collection.getAuthority();
                        // A collection URI without an authority is not inserted into; the details
                        // are reported to Crashlytics and "" is returned without creating a row.
                        if (uriAuthority == null || uriAuthority.isEmpty()) {
                            String fileInfo = ActivityUtils.buildInsertErrorInfo(context, docType, collection, valuesImages, "Uri hasn't Authenticate.");

                            if(FirebaseCrashlytics.getInstance() != null)
                                FirebaseCrashlytics.getInstance().recordException(new Throwable(fileInfo));
                            return "";
                        } else {
                            uri = contentResolver.insert(collection, valuesImages);
                            if (uri != null) {
                                try {
                                    OutputStream outputStream = contentResolver.openOutputStream(uri);
                                    if (outputStream != null) {
                                        try {
                                            bitmap.compress(compressFormat, 100, outputStream);
                                            outputStream.flush();
                                        } finally {
                                            outputStream.close();
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    e.getMessage();
                                }
                            }
                        }
                    }
                }
            }
            // Same publish step as in createMediaOutput.
            valuesImages.clear();
            valuesImages.put(MediaStore.Images.Media.IS_PENDING, 0);
            if (contentResolver != null && uri != null) {
                contentResolver.update(uri, valuesImages, null, null);
                uri.toString();
            }

            return uri != null ? uri.toString() : "";
        } else {
            String imagePath = "";
            // Below Q the file goes to externalStorageDir/folder/fileName.png, replacing any
            // existing file.
            File file = new File(CommonUtils2.appendThreeStrings(new StringBuilder().append(FileUtils3.getExternalDir(folder)),
                File.separator, fileName,  ".png"));
            if (file.exists()) {
                file.exists();
                file.delete();
            }
            try {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    bitmap.compress(compressFormat, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                file.getAbsolutePath();
                // The scan lets the gallery index the new file; its completion callback does
                // nothing.
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            String tag = FileUtils3.LOG_TAG;
                        }
                    });
                imagePath = file.getAbsolutePath();
            } catch (Throwable e) {
                e.printStackTrace();
                e.getMessage();
            }
            return imagePath;
        }
    }

    /**
     * Like saveBitmap, but the file is always named fileName.jpg. The bitmap is compressed into
     * memory first so the header can be patched to 300 dpi before writing, and the media scanner
     * is then asked to index the file.
     */
    public static String saveBitmapAsJpeg(Context context, Bitmap source, String folder, String fileName, Bitmap.CompressFormat compressFormat) {
        if (context == null) {
            return null;
        }
        File pictureFile = new File(CommonUtils2.appendThreeStrings(new StringBuilder().append(getInternalDir(folder, context)),
                File.separator, fileName, ".jpg"));
        if (pictureFile.exists()) {
            pictureFile.exists();
            pictureFile.delete();
            pictureFile.exists();
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            try {
                ByteArrayOutputStream byteFos = new ByteArrayOutputStream();
                source.compress(compressFormat, 100, byteFos);
                final byte[] jpegData = byteFos.toByteArray();
                // Assumes the encoded data starts with a JFIF APP0 header; an array shorter than
                // 18 bytes throws, and the outer catch turns that into a null result.
                setJpegDensity(jpegData, 300);
                fos.write(jpegData);
            } finally {
                fos.close();
            }
            pictureFile.getAbsolutePath();
            MediaScannerConnection.scanFile(context, new String[]{pictureFile.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            String tag = FileUtils3.LOG_TAG;
                        }
                    });
            return pictureFile.getAbsolutePath();

        } catch (Throwable e) {
            e.printStackTrace();
            e.getMessage();
        }
        return null;
    }

    // writes the density fields of the JFIF header at their fixed offsets
    public static void setJpegDensity(byte[] jpegData, int densityDpi) {
        // Offsets follow the JFIF APP0 layout: byte 13 holds the units, bytes 14 to 15 the
        // horizontal density and bytes 16 to 17 the vertical density, both big-endian. For 300
        // dpi, 300 >> 8 = 1 and 300 & 255 = 44, so both pairs become 01 2C.
        jpegData[13] = 1; // density unit: dots per inch
        byte high = jpegData[14] = (byte)(densityDpi >> 8);
        byte low = jpegData[15] = (byte)(densityDpi & 255);
        jpegData[16] = high;
        jpegData[17] = low;
    }

    public static String ensureUriScheme(String path){
        if (path != null) {
            if(path.startsWith("content://")) return path;
            else if(path.startsWith("http://")) return path;
            else if(path.startsWith("https://")) return path;
            else if(path.startsWith("file://")) return path;
            return CommonUtils2.concat("file://", path);
        }
        return null;
    }

    public static String addFileScheme(String path){
        if (path != null && !path.startsWith("file://")){
            return CommonUtils2.concat("file://", path);
        }
        return path;
    }

    /**
     * Same result as addFileScheme.
     */
    public static String getFileUri(String path) {
        return addFileScheme(path);
    }

    public static boolean isFileExists(String path) {
        return fileExists(path);
    }

    public static boolean isUriExists(Activity activity, Uri uri) {
        return uriExists(activity, uri);
    }

    /**
     * The app's cache directory, where a temporary copy named after fileName is placed.
     */
    public static String getCacheFolderPath(String fileName, Context context) {
        // Returns the cache directory itself; fileName does not enter the result.
        File dir = context.getCacheDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Content and file strings are parsed as URIs; anything else is treated as a filesystem path
     * and converted with Uri.fromFile. Null gives null.
     */
    public static Uri getUriFromPath(String path) {
        if (path == null) return null;
        return path.startsWith("content://") || path.startsWith("file://") ? Uri.parse(path) : Uri.fromFile(new File(path));
    }

    /**
     * A file URI gives its path; a content URI gives the DATA column when the provider has one,
     * else the URI string.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // try-with-resources closes the cursor; a query exception or a null DATA value falls
        // through to the URI string.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri.toString();
    }
}
