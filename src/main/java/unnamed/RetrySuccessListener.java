package unnamed;

import com.android.volley.Response;

/**
 * Guest login made after a 400 of the deleted-fonts sync: keeps the new token and syncs again.
 */
public class RetrySuccessListener implements Response.Listener<GuestLoginResponse> {

    public final FontConfigManager manager;

    public RetrySuccessListener(FontConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(GuestLoginResponse response) {
        if (response == null || response.getResponse() == null) {
            return;
        }
        String token = response.getResponse().getSessionToken();
        if (token != null && !token.isEmpty()) {
            manager.authToken = token;
            manager.syncDeletedFonts();
        }
    }
}
