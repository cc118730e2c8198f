/*
 * Decodes images held in a ByteBuffer: a accepts every buffer, and b wraps the buffer as an
 * ImageDecoder source and passes it, with the requested size and options, to the shared
 * ImageDecoder2.
 */
package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferImageDecoder implements d40<ByteBuffer> {
  public final ImageDecoder2 decoder = new ImageDecoder2();

  @Override
  public boolean a(ByteBuffer source, DecodeOptions options) {
    return true;
  }

  @Override
  public DecodedResource b(ByteBuffer source, int requestedWidth, int requestedHeight, DecodeOptions options)
      throws IOException {
    ImageDecoder.Source imageSource =
        ImageDecoder.createSource(source);
    return decoder.decode(imageSource, requestedWidth, requestedHeight, options);
  }


}
