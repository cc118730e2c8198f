/*
 * Form-data multipart body holding a fixed list of parts; for each part it writes the
 * Content-Disposition header, and Content-Type only when the part's body declares one.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;

public class FormDataBody extends MultipartBody {
    public final List<MultipartPart> parts;

    @Override
    public void writePartHeaders(MultipartPart part, OutputStream out) throws IOException {
        MultipartHeaders headers = part.headers;
        writeHeader(headers.getHeader("Content-Disposition"), this.charset, out);
        // Parts whose body returns a null content type get the disposition header alone.
        if (part.body.getContentType() != null) {
            writeHeader(headers.getHeader("Content-Type"), charset, out);
        }
    }

    public FormDataBody(String subtype, Charset charset, String boundary, List<MultipartPart> parts) {
        super(subtype, charset, boundary);
        this.parts = parts;
    }


    @Override
    public List<MultipartPart> getParts() {
        return parts;
    }
}
