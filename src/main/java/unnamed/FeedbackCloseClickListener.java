package unnamed;

import android.view.View;

/**
 * Close button of the background remover's feedback sheet.
 */
public class FeedbackCloseClickListener implements View.OnClickListener {

    public final BgRemoverDialogManager manager;

    public FeedbackCloseClickListener(BgRemoverDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (manager.feedbackDialog != null) {
            manager.feedbackDialog.dismiss();
        }
    }
}
