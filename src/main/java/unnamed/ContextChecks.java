package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Whether a context can still be used (an Activity neither finishing nor destroyed), and stream
 * copying.
 */
public class ContextChecks {

    public static boolean isValid(Context context) {
        return ActivityUtils.isContextAlive(context);
    }

    /**
     * Copies the whole input to the output; neither stream is closed.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
        }
        out.flush();
        return total;
    }

    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        return copy(in, out);
    }
}
