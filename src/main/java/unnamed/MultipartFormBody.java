/*
 * Multipart body that keeps the caller's part list and returns that same list from getParts;
 * writePart writes each of a part's headers as name, COLON_SPACE, value and CRLF.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;

public class MultipartFormBody extends MultipartBody {
  public final List<MultipartPart> parts;

  public MultipartFormBody(
      String boundary,
      Charset defaultCharset,
      String type,
      List<MultipartPart> parts) {
    super(boundary, defaultCharset, type);
    this.parts = parts;
  }

  @Override
  public void writePart(MultipartPart part, OutputStream stream) throws IOException {
    for (MultipartHeader header : part.headers) {
      // Names and values are both encoded with MimeConstants.DEFAULT_CHARSET, not the charset
      // passed to the constructor, and only the first length() bytes of each buffer are written.
      EncodedBuffer buffer = encode(MimeConstants.DEFAULT_CHARSET, header.name);
      stream.write(buffer.buffer(), 0, buffer.length());
      writeBytes(COLON_SPACE, stream);
      buffer = encode(MimeConstants.DEFAULT_CHARSET, header.value);
      stream.write(buffer.buffer(), 0, buffer.length());
      writeBytes(CRLF, stream);
    }
  }

  @Override
  public List<MultipartPart> getParts() {
    return parts;
  }
}
