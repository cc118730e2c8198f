package unnamed;

import android.util.Log;

/**
 * Base of the host's font-picker callback: it takes the guest session token the picker gets and
 * hears about failed help pages. lastValue holds the last value the host handed to the picker;
 * the editor clears it when it closes.
 */
public class SessionHandler {

    public static String lastValue = "";

    /** Keeps the guest token for the font API calls. */
    public void setSessionToken(String token) {
        FontConfigManager.getInstance().authToken = token;
    }

    public void saveSessionToken(String token) {
        setSessionToken(token);
    }

    /** A help page failed to load for a reason other than being offline. */
    public void handleError(int errorCode, String description, String failingUrl) {
        Log.e("SessionHandler", "Page error " + errorCode + ": " + description + " (" + failingUrl + ")");
    }
}
