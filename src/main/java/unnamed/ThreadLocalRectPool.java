/*
 * Per-thread slot for a pair of Rects; each thread reads null until it stores one.
 */
package unnamed;

import android.graphics.Rect;
import androidx.core.util.Pair;

public final class ThreadLocalRectPool {
    public static final ThreadLocal<Pair<Rect, Rect>> rectPool = new ThreadLocal<>();
}
