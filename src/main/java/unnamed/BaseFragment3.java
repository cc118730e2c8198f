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
    public Activity activity;

    public ProgressDialog progressDialog;
    public ProgressDialog percentageDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity host = getActivity();
        baseActivity = host;
        hostActivity = host;
        parentActivity = host;
        attachedActivity = host;
        activity = host;
    }

    /**
     * Shows the spinner dialog with the default message; a showing dialog stays as it is.
     */
    public void showProgressBarWithoutHide() {
        if (isAdded() && (progressDialog == null || !progressDialog.isShowing())) {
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

    public void showDefaultProgressBarWithoutHide(String msg) {
        showProgressBarWithoutHide(msg);
    }

    /**
     * Shows a percentage dialog (0-100) with the given title and message, or updates the one
     * showing. The spinner dialog is closed first.
     */
    public void showDefaultProgressDialogWithoutHide(String title, String msg, int progress) {
        if (!ActivityUtils.isActivityAlive(baseActivity) || !isAdded()) {
            return;
        }
        hideProgressBar_();
        if (percentageDialog == null) {
            percentageDialog = new ProgressDialog(baseActivity);
            percentageDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            percentageDialog.setMax(100);
            percentageDialog.setCancelable(false);
        }
        percentageDialog.setTitle(title);
        percentageDialog.setMessage(msg);
        percentageDialog.setProgress(Math.max(0, Math.min(100, progress)));
        if (!percentageDialog.isShowing()) {
            percentageDialog.show();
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

    /**
     * Dismisses the spinner and the percentage dialog.
     */
    public void hideDefaultProgressBar() {
        hideProgressBar_();
        if (percentageDialog != null && percentageDialog.isShowing()) {
            percentageDialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hideDefaultProgressBar();
    }
}
