/*
 * Defers a fragment transition callback. When run, it casts the stored callback to
 * FragmentStateHost.TransitionCallback and hands it the stored fragment and download payload
 * through onComplete.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public class FragmentCallbackRunnable implements Runnable {
    public final FragmentTransitionHelper.Callback callback;
    public final Fragment fragment;
    public final DownloadPayload payload;

    public FragmentCallbackRunnable(FragmentTransitionHelper.Callback callback, Fragment fragment, DownloadPayload payload) {
        this.callback = callback;
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override
    public void run() {
        // The cast below throws ClassCastException if the callback is any other Callback
        // implementation.
        FragmentTransitionHelper.Callback callback = this.callback;
        Fragment fragment = this.fragment;
        DownloadPayload payload = this.payload;
        ((FragmentStateHost.TransitionCallback) callback).onComplete(fragment, payload);
    }
}
