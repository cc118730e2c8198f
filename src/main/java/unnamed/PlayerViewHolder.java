package unnamed;

import android.widget.ProgressBar;

/** What the shared video player reports to: the loading spinner of the view that shows the video. */
public class PlayerViewHolder implements VideoPlayerListener.StateCallback {
    public ProgressBar progressBar;

    public PlayerViewHolder(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
