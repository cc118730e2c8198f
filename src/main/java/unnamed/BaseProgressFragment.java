package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.BaseFragmentActivity;

import java.io.Serializable;

/**
 * Base fragment holding a spinner dialog, a percentage dialog and toolbar helpers that act on the
 * host activity.
 */
public class BaseProgressFragment extends Fragment implements Serializable {
    public BaseFragmentActivity baseActivity;

    private ProgressDialog progress;
    private ProgressDialog progressPer;

    /**
     * Creates a fragment for the given arguments. The base implementation creates none and
     * returns null.
     *
     * @param args arguments for the fragment
     */
    public BaseProgressFragment createFragment(Bundle args) {

        return null;
    }

    /**
     * Shows a progress dialog with the default message.
     */
    public void showProgressBarWithoutHide() {
        // Does nothing when the host activity isn't valid, since a dialog needs a live window.
        if (ActivityUtils.isActivityValid(baseActivity)) {
            // The dialog is built once and reused. A hidden dialog is reshown with this message.
            if (progress == null) {
                progress = new ProgressDialog(baseActivity, R.style.RoundedProgressDialog);
                progress.setMessage(getString(R.string.please_wait));
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setIndeterminate(true);
                progress.setCancelable(false);
                progress.show();
            } else if (!progress.isShowing()) {
                progress.setMessage(getString(R.string.please_wait));
                progress.show();
            }
        }
    }

    /**
     * Shows a progress dialog with a given string message.
     *
     * @param msg String to be displayed
     */
    public void showProgressBarWithoutHide(String msg) {
        if (ActivityUtils.isActivityValid(baseActivity)) {

            // The message is set when the dialog is built, and again when a hidden dialog is
            // reshown.
            if (progress == null) {
                progress = new ProgressDialog(baseActivity, R.style.RoundedProgressDialog);
                progress.setMessage(msg);
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setIndeterminate(true);
                progress.setCancelable(false);
                progress.show();
            } else if (!progress.isShowing()) {
                progress.setMessage(msg);
                progress.show();

            }
        }
    }

    /**
     * Shows a default progress dialog with a given string message.
     *
     * @param msg String to be displayed
     */
    public void showDefaultProgressBarWithoutHide(String msg) {
        // Any failure while showing is only logged.
        try {
        if (ActivityUtils.isActivityValid(baseActivity)) {
            if (progress == null) {
                progress = new ProgressDialog(baseActivity, R.style.RoundedProgressDialog);
                progress.setMessage(msg);
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setIndeterminate(true);
                progress.setCancelable(false);
                progress.show();
            } else if (progress.isShowing()) {
                progress.setMessage(msg);
            } else if (!progress.isShowing()) {
                progress.setMessage(msg);
                progress.show();
            }}
        }catch (Throwable e){
            e.printStackTrace();
        }
        // The percentage dialog is reset and dismissed even when the spinner could not be shown.
        if (progressPer != null) {
            progressPer.setProgress(0);
            progressPer.dismiss();
        }
    }



    /**
     * Hides the progress bar.
     */
    public void hideProgressBar() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Hides the progress bar.
     */
    public void hideProgressBar_() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Hides the toolbar from this fragment.
     */
    public void hideToolbar() {
        // Requires the fragment to be attached, because baseActivity is null after onDetach.
        if (baseActivity.toolbarLayout != null) {
            baseActivity.toolbarLayout.setVisibility(View.GONE);
        }
        if (baseActivity.getSupportActionBar() != null)
            baseActivity.getSupportActionBar().hide();
    }

    /**
     * Sets the given title as the toolbar title for this fragment.
     *
     * @param title title to be displayed
     */
    public void setToolbarTitle(String title) {
        if (baseActivity.toolbarTitle != null) {
            baseActivity.toolbarTitle.setText(title);
        }
    }

    /**
     * Overload that takes a string resource id.
     */
    public void setToolbarTitle(int title) {
        if (baseActivity.toolbarTitle != null) {
            baseActivity.toolbarTitle.setText(title);
        }
    }

    /**
     * Removes toolbar shadow from this fragment.
     */
    public void removeToolbarShadow() {
        if (baseActivity.toolbarLayout != null) {
            baseActivity.toolbarLayout.setElevation(0);
        }
    }

    /**
     * Hides the progress bar and resets and hides the percentage progress dialog.
     */
    public void hideDefaultProgressBar() {
        // Dismisses the spinner first, then resets the percentage dialog to 0 and dismisses it.
        hideProgressBar_();
        if (progressPer != null) {
            progressPer.setProgress(0);
            progressPer.dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseFragmentActivity, otherwise this cast throws ClassCastException.
        baseActivity = (BaseFragmentActivity) context;
    }

    @Override
    public void onDetach() {
        baseActivity = null;
        // Dropping the dialog means the next show builds a new one for the newly attached
        // activity.
        progress = null;
        super.onDetach();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy runs before onDetach, so the dialog reference is still set here and the dialog
        // gets dismissed.
        hideProgressBar();
    }
}
