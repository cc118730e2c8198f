package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

/** 401 carries a new token: the upload is repeated with it. Anything else stops with a retry. */
public class RemoveBgErrorListener implements Response.ErrorListener {
    public final ObBgRemoverMainActivity activity;
    public final String uploadPath;

    public RemoveBgErrorListener(ObBgRemoverMainActivity activity, String uploadPath) {
        this.activity = activity;
        this.uploadPath = uploadPath;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.isFinishing()) {
            return;
        }
        Logger2.log(ObBgRemoverMainActivity.TAG, "removeBg VolleyError Response: " + error);
        if (error instanceof ApiError) {
            ApiError apiError = (ApiError) error;
            if (apiError.getCode() == 401) {
                String newToken = apiError.getErrCause();
                if (newToken != null && !newToken.isEmpty()) {
                    BgRemoverDialogManager.getInstance().authToken = newToken;
                    activity.removeBackground(uploadPath);
                } else {
                    BgRemoverDialogManager.getInstance().authToken = "";
                    activity.loginAsGuest();
                }
                return;
            }
        }
        activity.processingStopped = true;
        activity.readyToStart = true;
        activity.showRetryLayout();
        activity.showSnackbar(Logger2.getErrorMessage(error, activity));
    }
}
