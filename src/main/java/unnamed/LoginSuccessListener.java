package unnamed;

import com.android.volley.Response;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

/**
 * Guest login of the background remover: keeps the token and starts the upload again. An answer
 * without a token is handled like a failed login.
 */
public class LoginSuccessListener implements Response.Listener<LoginResponse> {

    public final ObBgRemoverMainActivity activity;

    public LoginSuccessListener(ObBgRemoverMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(LoginResponse response) {
        String token = response != null && response.getResponse() != null ? response.getResponse().getSessionToken() : null;
        if (token == null || token.isEmpty()) {
            activity.processingStopped = true;
            activity.readyToStart = true;
            activity.showRetryLayout();
            return;
        }
        BgRemoverDialogManager.getInstance().authToken = token;
        activity.compressAndUpload();
    }
}
