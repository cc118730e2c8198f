package unnamed;

import android.view.View;

/**
 * Close button of the background remover's rating sheet.
 */
public class RatingCloseClickListener implements View.OnClickListener {

    public final BgRemoverDialogManager manager;

    public RatingCloseClickListener(BgRemoverDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (manager.ratingDialog != null) {
            manager.ratingDialog.dismiss();
        }
    }
}
