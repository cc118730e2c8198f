package unnamed;

import android.content.Context;
import android.view.View;

/**
 * "Excellent" answer of the background remover's rating sheet: closes the sheet and opens the
 * app's store listing to rate it.
 */
public class ExcellentRatingClickListener implements View.OnClickListener {

    public final BgRemoverDialogManager manager;

    public ExcellentRatingClickListener(BgRemoverDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        Context context = manager.ratingDialog != null ? manager.ratingDialog.getContext() : v.getContext();
        if (manager.ratingDialog != null) {
            manager.ratingDialog.dismiss();
        }
        GoodRatingClickListener.openStoreListing(context);
    }
}
