package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.BaseFragmentActivity;

/**
 * The "limit reached" dialog of the card holder: explains the free limit and offers the premium
 * screen. It closes itself once the user has bought pro.
 */
public class PurchaseDialog {
    public final Activity activity;
    public AlertDialog dialog;

    public PurchaseDialog(Activity activity) {
        this.activity = activity;
    }

    /** Shows the message with "Get Pro"; comeFrom is the premium screen's source key. */
    public void showPurchaseDialog(String message, String comeFrom) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        dismissDialog();
        dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.get_pro, (d, which) -> openPremium(comeFrom))
                .setNegativeButton(R.string.btn_cancel, (d, which) -> d.dismiss())
                .create();
        dialog.show();
    }

    public void showPurchase(String message, String comeFrom) {
        showPurchaseDialog(message, comeFrom);
    }

    private void openPremium(String comeFrom) {
        Intent intent = new Intent(activity, BaseFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("come_from", comeFrom);
        intent.putExtra("bundle", bundle);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
        activity.startActivity(intent);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** Called on resume after a purchase: the dialog is no longer needed. */
    public void refresh() {
        if (AppPrefs.getInstance().isPurchased()) {
            dismissDialog();
        }
    }
}
