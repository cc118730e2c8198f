/*
 * Runs animation callbacks once per display frame on the thread that owns the scheduler. Callbacks
 * sit in a list, with optional start times kept in delayedCallbacks. Each dispatch calls every due
 * callback with the same frame time and drops null slots when needsCleanup is set. While any
 * callbacks remain, it posts itself to that thread's Choreographer for the next frame, creating
 * the frame timer lazily the first time.
 */
package unnamed;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

/**
 * A per-thread singleton for managing timed callbacks for animation.
 */
public class FrameCallbackScheduler {

    /**
     * There is one scheduler per thread: getInstance creates it on first use there and returns the
     * same one afterwards.
     */
    public final static ThreadLocal<FrameCallbackScheduler> threadLocalInstance = new ThreadLocal<>();

    /**
     * Maps a callback to an uptime in milliseconds that must be passed before the callback runs;
     * the entry is removed once it has fired.
     */
    public final SimpleMap<TimedCallback, Long> delayedCallbacks = new SimpleMap<>();
    public final ArrayList<TimedCallback> callbacks = new ArrayList<>();
    public final FrameDispatcher dispatcher = new FrameDispatcher();

    public long lastFrameTime = 0;
    public FrameTimer frameTimer;
    /**
     * When true, the next dispatch removes null entries from callbacks after running them.
     */
    public boolean needsCleanup = false;


   public FrameCallbackScheduler() {
    }

    /**
     * Fetches a singleton instance of the FrameCallbackScheduler per thread.
     *
     * @return the scheduler
     */
    public static FrameCallbackScheduler getInstance() {
        ThreadLocal<FrameCallbackScheduler> a = threadLocalInstance;
        if (a.get() == null) {
            a.set(new FrameCallbackScheduler());
        }
        return a.get();
    }

    public abstract static class FrameTimer {
        public final FrameDispatcher dispatcher;

        public FrameTimer(FrameDispatcher b) {
            dispatcher = b;
        }
    }

    public static class ChoreographerFrameTimer extends FrameTimer {
        /**
         * Choreographer.getInstance returns the calling thread's instance and throws if that
         * thread has no Looper, so the timer must be built on a looper thread.
         */
        public final Choreographer choreographer = Choreographer.getInstance();
        public final Choreographer.FrameCallback frameCallback =
                new Choreographer.FrameCallback() {
                    @Override
                    public void doFrame(long l) {
                        // Choreographer's frame time is ignored here; dispatch reads its own
                        // uptime.
                        dispatcher.dispatch();
                    }
                };

        public ChoreographerFrameTimer(FrameDispatcher dispatcher) {
            super(dispatcher);
        }
    }

    /**
     * A callback to receive a notification of a frame having occurred at a specific time.
     */
    public interface TimedCallback {

        /**
         * Runs a frame of the animation.
         *
         * @param frameTimeUs The frame time in milliseconds.
         */
        boolean doFrame2(long frameTimeUs);
    }

    public class FrameDispatcher {
        /**
         * Handles callbacks from Choreographer, and redistributes them to all listeners.
         */

        public FrameDispatcher() {
        }

        public void dispatch() {
            lastFrameTime = SystemClock.uptimeMillis();
            int i2;


            FrameCallbackScheduler a = FrameCallbackScheduler.this;
            long j = a.lastFrameTime;
            long currentTime = SystemClock.uptimeMillis();
            // size() is read again on each pass, so callbacks added during dispatch also run in
            // this frame.
            for (int i = 0; i < a.callbacks.size(); i++) {
                TimedCallback callback = a.callbacks.get(i);
                if (callback != null) {
                    Long l = a.delayedCallbacks.getOrDefault(callback, null);
                    if (l != null) {
                        // A start time equal to now still waits: an entry of 1000 at uptime 1000
                        // is skipped, then runs and is removed at the next frame, say 1016.
                        if (!(l < currentTime)) {
                            i2 = 0;
                        } else {
                            a.delayedCallbacks.remove(callback);
                            i2 = 1;
                        }

                    } else {
                        i2 = 1;
                    }
                    if (i2 != 0) {
                        callback.doFrame2(j);
                    }
                }
            }
            if (a.needsCleanup) {
                // Walking backwards means removing an index doesn't shift the entries not yet
                // checked.
                for (int size = a.callbacks.size() - 1; size >= 0; size--) {
                    if (a.callbacks.get(size) == null) {
                        a.callbacks.remove(size);
                    }
                }
                a.needsCleanup = false;
            }

            if (callbacks.size() > 0) {
                if (frameTimer == null) {
                    frameTimer =
                            new ChoreographerFrameTimer(dispatcher);
                }
                ChoreographerFrameTimer timer = (ChoreographerFrameTimer) frameTimer;
                timer.choreographer.postFrameCallback(timer.frameCallback);
            }
        }


    }
}
