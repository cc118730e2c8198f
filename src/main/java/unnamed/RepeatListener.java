/*
 * Turns a held press into repeated clicks. A press clicks at once and logs one analytics event,
 * chosen by the rotating and increasing flags. It also schedules repeatRunnable after
 * initialDelay. The runnable then clicks every repeatInterval ms until release, cancel, or until
 * the view is disabled. pressedView is the state shared between onTouch and the runnable. For
 * example, with initialDelay 400 and repeatInterval 100, clicks land at about 0, 400, 500, 600 ms
 * while held.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class RepeatListener implements View.OnTouchListener {

    public final int repeatInterval;
    public final View.OnClickListener clickListener;
    public View pressedView;
    /**
     * new Handler() binds to the Looper of the thread that builds this listener, so repeats run on
     * that thread.
     */
    public Handler handler = new Handler();
    public int initialDelay;
    public boolean increasing;
    public boolean rotating;

    /**
     * @param initialDelay  The interval to wait until repeats start
     * @param repeatInterval    The interval in milliseconds between repeats
     * @param clickListener The listener to trigger repeats of
     */
    public RepeatListener(int initialDelay, int repeatInterval, View.OnClickListener clickListener, boolean isIncreasing, boolean isRotating) {

        // Zero is allowed for either interval; only negative values throw.
        if (initialDelay < 0 || repeatInterval < 0)
            throw new IllegalArgumentException("negative interval");

        this.initialDelay = initialDelay;
        this.repeatInterval = repeatInterval;
        this.clickListener = clickListener;
        this.increasing = isIncreasing;
        this.rotating = isRotating;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Removing pending repeats first keeps a second press from starting a second chain
                // next to the first.
                handler.removeCallbacks(repeatRunnable);
                handler.postDelayed(repeatRunnable, initialDelay);
                pressedView = view;
                pressedView.setPressed(true);

                clickListener.onClick(view);

                // Logged once per press; repeated clicks from the runnable log nothing.
                if (rotating) {
                    if (increasing) {
                        EventLogger.logAdjustEvent("btn_rotation_clockwise", "cropshape_menu_adjustment_rotate", CropShapeConfig.getInstance().callback);
                    } else {
                        EventLogger.logAdjustEvent("btn_rotation_anti_clockwise", "cropshape_menu_adjustment_rotate", CropShapeConfig.getInstance().callback);
                    }
                } else if (increasing) {
                    EventLogger.logAdjustEvent("btn_increase", "cropshape_menu_adjustment_size", CropShapeConfig.getInstance().callback);
                } else {
                    EventLogger.logAdjustEvent("btn_decrease", "cropshape_menu_adjustment_size", CropShapeConfig.getInstance().callback);
                }
                // Consuming the down event is what makes the view send the later UP or CANCEL
                // here.
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing or cancelling stops repeats and clears the shared pressedView.
                handler.removeCallbacks(repeatRunnable);
                pressedView.setPressed(false);
                pressedView = null;

                return true;

        }
        // Other actions, such as moves, are not consumed.
        return false;
    }

    public Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules before clicking, so the next repeat is timed from the start of this run,
            // not from the end of the click.
            if (pressedView.isEnabled()) {
                handler.postDelayed(this, repeatInterval);
                clickListener.onClick(pressedView);
            } else {
                // A disabled view ends the chain and clears the pressed state, just as a release
                // would.
                handler.removeCallbacks(repeatRunnable);
                pressedView.setPressed(false);
                pressedView = null;
            }
        }
    };
}
