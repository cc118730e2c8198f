/*
 * Checks connectivity when run. If the device is online, it marks the color picker dialog online
 * and reloads the dialog's selected position. Nothing happens while offline.
 */
package unnamed;

import android.content.Context;

public class RetryOnNetworkRunnable implements Runnable {

    public final Context context;
    public final ColorPickerDialog box;

    public RetryOnNetworkRunnable(ColorPickerDialog box, Context context) {
        this.box = box;
        this.context = context;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            String tag = ColorPickerDialog.TAG;
            String logTag = ColorPickerDialog.TAG;
            // The flag is set even when no position is selected, so later code sees the dialog as
            // online.
            box.isOnline = true;
            int position = box.selectedPosition;
            // -1 means nothing is selected, and then loadPosition is skipped.
            if (position != -1) {
                StringBuilder message = new StringBuilder();
                message.append("value check imgSatValBox imgSatValBox :- ");
                message.append(box.imgSatValBox);
                message.toString();
                box.loadPosition(box.selectedPosition);
            }
        }
    }
}
