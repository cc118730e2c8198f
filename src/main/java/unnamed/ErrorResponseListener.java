/*
 * Volley error handler for an ImageConfig. It does nothing once the owner's context fails
 * ActivityUtils.isActivityValid, and it logs errors that are not ApiError. For code 400 it sets
 * error state 1, and for 401 it stores the error cause as the session token and retries. Other
 * codes are ignored.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorResponseListener implements Response.ErrorListener {
    public final ImageConfig owner;

    public ErrorResponseListener(ImageConfig imageConfig) {
        this.owner = imageConfig;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Context context = this.owner.context;
        if (ActivityUtils.isActivityValid(context)) {
            if (!(volleyError instanceof ApiError)) {
                Logger2.logError(volleyError, context);
                return;
            }
            ApiError apiError = (ApiError) volleyError;
            // The value compared below is whatever appendCode returns for this error; only 400 and
            // 401 lead anywhere.
            int appendCode = CommonUtils2.appendCode(apiError, CommonUtils2.newBuilder("Status Code: "));
            if (appendCode != 400) {
                if (appendCode != 401) {
                    return;
                }
                // a 401 carries the new session token as its error cause
                String errCause = apiError.getErrCause();
                if (errCause == null || errCause.isEmpty()) {
                    return;
                }
                AppPrefs appPrefs = AppPrefs.getInstance();
                appPrefs.editor.putString("session_token", errCause);
                // commit writes the preferences synchronously, so the token is stored before the
                // retry starts.
                appPrefs.editor.commit();
                ImageConfig.retryWithSession(this.owner);
                return;
            }
            this.owner.setErrorState(1);
        }
    }
}
