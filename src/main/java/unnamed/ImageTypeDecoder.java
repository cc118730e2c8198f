package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

/**
 * Reads information about an image.
 */
public interface ImageTypeDecoder {
  /**
   * May throw IOException while the parser reads the image.
   */
  ImageHeaderParser.ImageType parseImageType(ImageHeaderParser parser) throws IOException;
}
