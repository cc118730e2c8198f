/*
 * Builds a multipart/form-data POST body by hand and leaves sending and parsing to GsonRequest.
 * The super call gets a null body. getBody assembles the body on demand from an optional text part
 * and an optional file part, and getBodyContentType announces the same per-request boundary.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

/**
 * A POST of multipart/form-data with one file part and one text part, answered like GsonRequest.
 */
public class MultipartRequest<T> extends GsonRequest<T> {

    /**
     * A random UUID without its dashes gives 32 hex digits, so the boundary is 36 characters long:
     * four dashes and those digits.
     */
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
    private final String fileKey;
    private final File file;
    private final String textKey;
    private final String text;

    public MultipartRequest(String url, String fileKey, File file, String textKey, String text, Class<T> clazz,
                            Map<String, String> headers, Response.Listener<T> listener,
                            Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, null, clazz, headers, listener, errorListener);
        this.fileKey = fileKey;
        this.file = file;
        this.textKey = textKey;
        this.text = text;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each part opens with "--" and the boundary, followed by its headers, a blank line,
            // the content and CRLF. The text part comes before the file part, and a part is left
            // out when its key or value is null.
            if (textKey != null && text != null) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + textKey
                        + "\"\r\nContent-Type: text/plain; charset=utf-8\r\n\r\n" + text + "\r\n");
            }
            if (fileKey != null && file != null) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKey
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                // The whole file is read into memory at once.
                out.write(Files.readAllBytes(file.toPath()));
                write(out, "\r\n");
            }
            // The closing delimiter adds "--" after the boundary; when both parts are left out,
            // the body is this line alone.
            write(out, "--" + boundary + "--\r\n");
            return out.toByteArray();
        } catch (IOException e) {
            // A read failure is raised as an AuthFailureError that carries the file path and the
            // IOException.
            throw new AuthFailureError("Cannot read " + file, e);
        }
    }

    private static void write(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }
}
