/*
 * A static touch handler that ignores its listener and event and always returns false.
 */
package unnamed;

import android.view.MotionEvent;

import com.google.android.exoplayer2.video.spherical.TouchTracker;

public final class SphericalTouchHelper {
  public static boolean onTouchEvent(TouchTracker.Listener listener, MotionEvent event) {
    return false;
  }
}
