package unnamed;

import android.widget.ProgressBar;

/** The eraser help sheet's video: its spinner hides once playback is ready. */
public class EraserHelpVideoListener extends PlayerViewHolder {
    public final BgRemoverDialogManager manager;

    public EraserHelpVideoListener(BgRemoverDialogManager manager, ProgressBar progressBar) {
        super(progressBar);
        this.manager = manager;
    }
}
