package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtils4
{
    public static final String TAG = "of1";

    public static String storageDirectory = Environment.getExternalStorageDirectory().toString();

    /**
     * Returns everything after the last dot, lowercased. With no dot, lastIndexOf gives -1, so the
     * whole path comes back, e.g. "a/b.PNG" gives "png" and "readme" gives "readme".
     */
    public static String getFileExtension(String filePath)
    {
        return filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
    }

    public static File toFile(String imagePath)
    {
        File image = null;
        if (imagePath != null && imagePath.length() != 0)
        {
            if (imagePath.startsWith("file://"))
            {
                imagePath = imagePath.replace("file://", "");
            }
            image = new File(imagePath);
        }
        return image;
    }

    /**
     * The comparison ignores case, so both x.png and x.PNG match.
     */
    public static boolean isPng(String filePath)
    {
        String extension = getFileExtension(filePath);
        if (extension.equalsIgnoreCase("PNG"))
        {
            return true;
        } else
        {
            return false;
        }
    }

    public static String toFileUri(String filePathToConvert)
    {
        if (filePathToConvert != null && !filePathToConvert.startsWith("file://"))
        {
            filePathToConvert = "file://" + filePathToConvert;
        }
        return filePathToConvert;
    }

    public static boolean isHttpUrl(String fileName)
    {
        return (fileName.startsWith("http://") || fileName.startsWith("https://"));
    }

    /**
     * Writes the bitmap at quality 100 into the file passed as mediaStorageDir and returns its
     * absolute path. It returns null when context is null or writing throws. The context is only
     * checked for null.
     */
    public static String saveBitmap(Context context, Bitmap finalBitmap, File mediaStorageDir, Bitmap.CompressFormat compressFormat)
    {
        Logger2.info(TAG, "saveFileInInternalStorage: context" + context);
        Logger2.info(TAG, "saveFileInInternalStorage: finalBitmap" + finalBitmap);
        Logger2.info(TAG, "saveFileInInternalStorage: file" + mediaStorageDir);
        Logger2.info(TAG, "saveFileInInternalStorage: compressFormat" + compressFormat);
        if (context == null)
        {
            Logger2.info(TAG, "saveFileInInternalStorage:  ");
            return null;
        }

        FileOutputStream out = null;

        try
        {
            out = new FileOutputStream(mediaStorageDir);
            // Android ignores the quality value for PNG output.
            finalBitmap.compress(compressFormat, 100, out);
            out.flush();
            out.close();
            Logger2.info(TAG, "saveFileInInternalStorage: " + mediaStorageDir.getAbsolutePath());
            Logger2.info(TAG, "saveFileInInternalStorage: " + mediaStorageDir.length());

            return mediaStorageDir.getAbsolutePath();
        } catch (Throwable e)
        {
            e.printStackTrace();
            Logger2.error(TAG, "Error: " + e.getMessage());
            // On failure the stream is closed so the file handle is released, and any error from
            // close is ignored.
            if (out != null)
            {
                try
                {
                    out.close();
                } catch (Throwable ignored)
                {
                }
            }
        }

        return null;
    }
}
