/*
 * One listener class serves two sheets. Each constructor fills only its own caller's fields and
 * leaves the rest null, and onClick acts on whichever are set: the passed sheet for the result
 * screen, or the activity's firstTimeDialog for the background remover.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;
import com.ui.activity.ShareImgActivity;

/**
 * Close button of a sheet: the result screen's help sheet, or the background remover's first-use
 * sheet.
 */
public class CloseClickListener implements View.OnClickListener {
    public final ObBgRemoverMainActivity removerActivity;
    public final ShareImgActivity shareActivity;
    public final BottomSheetDialog dialog;

    public CloseClickListener(ObBgRemoverMainActivity activity) {
        this.removerActivity = activity;
        this.shareActivity = null;
        this.dialog = null;
    }

    public CloseClickListener(ShareImgActivity activity, BottomSheetDialog dialog) {
        this.removerActivity = null;
        this.shareActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // firstTimeDialog is read from the activity at click time, so this closes whatever dialog
        // that field holds then. The isShowing check skips one that is already closed.
        if (removerActivity != null && removerActivity.firstTimeDialog != null && removerActivity.firstTimeDialog.isShowing()) {
            removerActivity.firstTimeDialog.dismiss();
        }
    }
}
