/*
 * Handles a click by asking the activity's result callback to start the background-remover
 * purchase flow for the path currently selected in the BgRemoverDialogManager singleton, then
 * dismissing the activity's first-time dialog if one exists.
 */
package unnamed;

import androidx.appcompat.app.AppCompatDialog;
import android.view.View;

import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

public final class BgRemoverPurchaseClickListener implements View.OnClickListener {
    public final ObBgRemoverMainActivity activity;

    public BgRemoverPurchaseClickListener(ObBgRemoverMainActivity obBgRemoverMainActivity) {
        this.activity = obBgRemoverMainActivity;
    }

    @Override
    public final void onClick(View view) {
        ObBgRemoverMainActivity obBgRemoverMainActivity = this.activity;
        // A null callback skips only the purchase launch; the dialog below is still dismissed.
        if (obBgRemoverMainActivity.resultCallback != null) {
            obBgRemoverMainActivity.resultCallback.launchPurchaseFlowForBgRemover(BgRemoverDialogManager.getInstance().selectedPath);
        }
        AppCompatDialog dismissibleDialog = obBgRemoverMainActivity.firstTimeDialog;
        if (dismissibleDialog != null) {
            dismissibleDialog.dismiss();
        }
    }
}
