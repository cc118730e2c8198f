package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Guest login after a 400 of the deleted-fonts sync failed: the sync waits for the next start.
 */
public class RetryErrorListener implements Response.ErrorListener {

    public final FontConfigManager manager;

    public RetryErrorListener(FontConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        manager.lastErrorMessage = String.valueOf(error.getMessage());
        Log.e("ObFontConfigManager", "Guest login failed: " + error, error);
    }
}
