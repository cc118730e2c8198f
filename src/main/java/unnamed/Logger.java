package unnamed;

import android.os.Bundle;
import android.util.Log;

/**
 * Logger2 with a warning level, throwable logging and the font search event.
 */
public class Logger extends Logger2 {

    public static void warning(String msg) {
        Log.w("Logger", String.valueOf(msg));
    }

    public static void logError(String msg, Throwable throwable) {
        Log.e("Logger", String.valueOf(msg), throwable);
    }

    /**
     * Reports a font search with its tag and the server's response code.
     */
    public static void logEvent(String searchTag, Integer code, FontLogEventListener listener) {
        if (listener == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("name", searchTag);
        if (code != null) {
            bundle.putInt("code", code);
        }
        listener.logEvent("font_search", bundle);
    }
}
