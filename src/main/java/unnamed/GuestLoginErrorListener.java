/*
 * Handles a failed guest-login request: it flags the activity as stopped and ready to start again,
 * logs the Volley error, then shows the retry layout and a snackbar whose text Logger2 derives
 * from the error and the activity.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

public final class GuestLoginErrorListener implements Response.ErrorListener {

   public final ObBgRemoverMainActivity activity;

   public GuestLoginErrorListener(ObBgRemoverMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onErrorResponse(VolleyError error) {
      ObBgRemoverMainActivity activity = this.activity;
      activity.processingStopped = true;
      activity.readyToStart = true;
      StringBuilder message = new StringBuilder("doGuestLoginRequest VolleyError Response: ");
      message.append(error.toString());
      Logger2.log(ObBgRemoverMainActivity.TAG, message.toString());
      activity.showRetryLayout();
      activity.showSnackbar(Logger2.getErrorMessage(error, activity));
   }
}
