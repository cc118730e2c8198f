package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Base of the editor and home fragments. Keeps the host activity from onAttach (under the names
 * the subclasses read) and a spinner dialog that hideProgressBar_() dismisses.
 */
public class BaseFragment3 extends Fragment {
    public Activity baseActivity;
    public Activity hostActivity;
    public Activity parentActivity;
    public Activity attachedActivity;

    public ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity host = getActivity();
        baseActivity = host;
        hostActivity = host;
        parentActivity = host;
        attachedActivity = host;
    }

    /**
     * Shows the spinner dialog with the default message; a showing dialog stays as it is.
     */
    public void showProgressBarWithoutHide() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            showProgressBarWithoutHide(getString(R.string.please_wait));
        }
    }

    /**
     * Shows a spinner dialog with the given message while the host activity is alive.
     */
    public void showProgressBarWithoutHide(String msg) {
        if (!ActivityUtils.isActivityAlive(baseActivity) || !isAdded()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(baseActivity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Dismisses the spinner dialog if it is showing.
     */
    public void hideProgressBar_() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideProgressBar() {
        hideProgressBar_();
    }

    public void hideDefaultProgressBar() {
        hideProgressBar_();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hideProgressBar_();
    }
}
