/*
 * Works through the fragment's shared handler and runnable and does nothing while either is null.
 * A finger going down removes any posted run, and a lift or cancel posts it again.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stops the premium cards' auto-scroll while a finger is on the list and restarts it on release.
 */
public class ListTouchListener implements RecyclerView.OnItemTouchListener {
    public final PremiumFragment fragment;

    public ListTouchListener(PremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (fragment.handler == null || fragment.runnable == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            fragment.handler.removeCallbacks(fragment.runnable);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Removing before posting leaves one pending run, so repeated lifts or cancels never
            // stack several runs; the next run comes 1000 ms after the last release.
            fragment.handler.removeCallbacks(fragment.runnable);
            fragment.handler.postDelayed(fragment.runnable, 1000);
        }
        // False never claims the gesture, so scrolling and item taps still reach the list and its
        // children.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
