/*
 * Responds to taps in a marketing list by opening a fixed app store page for each of positions 0
 * through 8. Only the overload that takes a position and a string acts, and it ignores the string.
 * The other callbacks of the item click interface have empty bodies.
 */
package unnamed;

import android.view.View;

import com.ui.activity.MarketingActivity;

public class MarketingItemClickListener implements ItemClickListener4 {
    public final MarketingActivity activity;

    public MarketingItemClickListener(MarketingActivity activity) {
        this.activity = activity;
    }

    /**
     * Taps reported through this overload, or through the view-based one below, have no effect.
     */
    @Override
    public void onItemClick(int position, Object data) {
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemClick(int position, String data) {
        // Only the position chooses the page, so these cases must follow the item order of the
        // list that reports the taps. Positions outside 0 to 8 are ignored.
        switch (position) {
            case 0:
                // Each page is opened only while the activity is valid, so a tap that arrives
                // after the activity has finished opens nothing.
                if (ActivityUtils.isActivityValid(activity)) {
                    ActivityUtils.openUrl(activity, "https://play.google.com/store/apps/details?id=com.example.apps.one");
                }
                break;
            case 1:
                if (ActivityUtils.isActivityValid(activity))
                    ActivityUtils.openUrl(activity, "https://play.google.com/store/apps/details?id=com.example.apps.two");

                break;
            case 2:
                if (ActivityUtils.isActivityValid(activity))
                    ActivityUtils.openUrl(activity, "https://play.google.com/store/apps/details?id=com.example.apps.three");
                break;
            case 3:
                if (ActivityUtils.isActivityValid(activity))
                    ActivityUtils.openUrl(activity, "https://play.google.com/store/apps/details?id=com.example.apps.four");

                break;
            case 4:
                if (ActivityUtils.isActivityValid(activity))
                    ActivityUtils.openUrl(activity, "https://play.google.com/store/apps/details?id=com.example.apps.five");

                break;
            case 5:
                if (ActivityUtils.isActivityValid(activity))
                    ActivityUtils.openUrl(activity, "https://play.google.com/store/apps/details?id=com.example.apps.six");

                break;
            case 6:
                if (ActivityUtils.isActivityValid(activity))
                    ActivityUtils.openUrl(activity, "https://play.google.com/store/apps/details?id=com.example.apps.seven");

                break;
            case 7:
                if (ActivityUtils.isActivityValid(activity))
                    ActivityUtils.openUrl(activity, "https://play.google.com/store/apps/details?id=com.example.apps.eight");

                break;
            case 8:
                if (ActivityUtils.isActivityValid(activity))
                    ActivityUtils.openUrl(activity, "https://play.google.com/store/apps/details?id=com.example.apps.nine");

                break;
            default:
                break;
        }

    }

    /**
     * Changes to checked state are ignored.
     */
    @Override
    public void onItemChecked(int position, Boolean obj) {

    }


}
