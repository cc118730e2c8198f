package unnamed;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * Reads EXIF tags of an image file.
 */
public class ExifReader extends ExifInterface {

    public ExifReader(String filePath) throws IOException {
        super(filePath);
    }

    public int getIntAttribute(String tag, int defaultValue) {
        return getAttributeInt(tag, defaultValue);
    }
}
