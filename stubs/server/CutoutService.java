// A stand-in for the app's cut-out (background removal) server. It is not the real service: it
// clears the pixels that match the photo's border colour, which is enough for plain test images.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Guest login and removeBg. removeBg takes multipart/form-data with the photo in part "image" and
 * the request JSON in part "request_data", writes the cut-out as a PNG under the results folder
 * and answers with its URL in data.result_url.
 */
final class CutoutService {

    /** Colour distance (0-441) under which a pixel counts as background. */
    private static final double TOLERANCE = 60;
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");

    private final StandInServer server;

    CutoutService(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.route("public/api/doLoginForGuest", false, call -> {
            JsonObject data = new JsonObject();
            data.addProperty("session_token", server.newToken());
            return data;
        });
        server.route("public/api/removeBg", true, this::removeBg);
    }

    private JsonElement removeBg(StandInServer.Call call) throws IOException {
        String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher m = BOUNDARY.matcher(type == null ? "" : type);
        if (type == null || !type.startsWith("multipart/form-data") || !m.find()) {
            throw new StandInServer.ApiException(422, "Send multipart/form-data with an \"image\" part.", "");
        }
        Map<String, byte[]> parts = parts(call.body, m.group(1));
        byte[] requestData = parts.get("request_data");
        if (requestData != null) {
            try {
                JsonParser.parseString(new String(requestData, StandardCharsets.UTF_8));
            } catch (JsonParseException e) {
                throw new StandInServer.ApiException(422, "\"request_data\" is not valid JSON.", "");
            }
        }
        byte[] image = parts.get("image");
        BufferedImage photo = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
        if (photo == null) {
            throw new StandInServer.ApiException(422, "The \"image\" part is missing or not a PNG/JPEG image.", "");
        }
        Path dir = server.resultsDir();
        Files.createDirectories(dir);
        String name = UUID.randomUUID().toString().replace("-", "") + ".png";
        ImageIO.write(cutOut(photo), "png", dir.resolve(name).toFile());
        JsonObject data = new JsonObject();
        data.addProperty("result_url", server.url("results/" + name));
        return data;
    }

    /** The photo with every pixel close to its average border colour made transparent. */
    static BufferedImage cutOut(BufferedImage photo) {
        int w = photo.getWidth();
        int h = photo.getHeight();
        long r = 0;
        long g = 0;
        long b = 0;
        long n = 0;
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    int p = photo.getRGB(x, y);
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
            }
        }
        double br = (double) r / n;
        double bg = (double) g / n;
        double bb = (double) b / n;
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                int p = photo.getRGB(x, y);
                double dr = ((p >> 16) & 0xff) - br;
                double dg = ((p >> 8) & 0xff) - bg;
                double db = (p & 0xff) - bb;
                boolean background = Math.sqrt(dr * dr + dg * dg + db * db) < TOLERANCE;
                out.setRGB(x, y, background ? 0 : p);
            }
        }
        return out;
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> parts(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // A CRLF in front lets the first delimiter be found like the others.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(data, headerEnd, start);
            int next = headersEnd < 0 ? -1 : indexOf(data, delimiter, headersEnd + headerEnd.length);
            if (next < 0) {
                break;
            }
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher name = PART_NAME.matcher(headers);
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(data, headersEnd + headerEnd.length, next));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
