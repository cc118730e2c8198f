package unnamed;

import com.android.volley.Response;
import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

/** The server's cut-out url is kept and the output image is loaded from it. */
public class RemoveBgSuccessListener implements Response.Listener<RemoveBgResponse> {
    public final ObBgRemoverMainActivity activity;

    public RemoveBgSuccessListener(ObBgRemoverMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(RemoveBgResponse response) {
        if (activity.isFinishing()) {
            return;
        }
        String url = response != null && response.getResponse() != null ? response.getResponse().getResultUrl() : null;
        if (url == null || url.isEmpty()) {
            activity.processingStopped = true;
            activity.readyToStart = true;
            activity.showRetryLayout();
            activity.showSnackbar(activity.getString(R.string.obBgRemoverErrorSomethingWrongText));
            return;
        }
        BgRemoverDialogManager.getInstance().resultUrl = url;
        activity.reloadOutputImage();
    }
}
