/*
 * Closes the background remover's rating dialog and sends the user to the app's store page: it
 * tries the market: scheme first and falls back to the web listing when no app handles that link.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * "Good" answer of the background remover's rating sheet: closes the sheet and opens the
 * app's store listing to rate it.
 */
public class GoodRatingClickListener implements View.OnClickListener {

    public final BgRemoverDialogManager manager;

    public GoodRatingClickListener(BgRemoverDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        // The context is read before dismissing, from the dialog when one exists, else from the
        // clicked view.
        Context context = manager.ratingDialog != null ? manager.ratingDialog.getContext() : v.getContext();
        if (manager.ratingDialog != null) {
            manager.ratingDialog.dismiss();
        }
        openStoreListing(context);
    }

    public static void openStoreListing(Context context) {
        String packageName = context.getPackageName();
        try {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e2) {
                // If neither a store app nor a browser can open the link, the error is only
                // logged.
                e2.printStackTrace();
            }
        }
    }
}
