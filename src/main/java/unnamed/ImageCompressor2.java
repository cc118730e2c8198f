/*
 * Decodes an image file down to the configured size and re-encodes it, in the configured format
 * and quality, to a file under directory. The directory defaults to an images folder in the app
 * cache. Callers may change the public fields before calling compressToFile.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor2
{

    // output image
    public int width = 612;
    /**
     * The default box is 612 by 816, passed to the sampling decoder as the requested width and
     * height.
     */
    public int height = 816;
    public Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public int quality = 80;
    public String directory;

    public ImageCompressor2(Context context)
    {
        directory = context.getCacheDir().getPath() + File.separator + "images";
    }

    public File compressToFile(File imageFile, String compressedFileName) throws IOException
    {
        String finalFilePath = directory + File.separator + compressedFileName;
        // The name may include subfolders, so the missing parent directories are created first.
        File parentDirectory = new File(finalFilePath).getParentFile();
        if (!parentDirectory.exists())
        {
            parentDirectory.mkdirs();
        }
        FileOutputStream outputStream = null;
        try
        {
            outputStream = new FileOutputStream(finalFilePath);
            Logger2.decodeSampledBitmapFromFile(imageFile, width, height).compress(format, quality, outputStream);
        } finally
        {
            // The stream is flushed and closed even when decoding or compression throws, and the
            // exception still propagates.
            if (outputStream != null)
            {
                outputStream.flush();
                outputStream.close();
            }
        }
        return new File(finalFilePath);
    }

}
