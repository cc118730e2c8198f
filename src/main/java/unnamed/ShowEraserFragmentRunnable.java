package unnamed;

import com.ui.eraser.EraserActivity;

/**
 * Finds the eraser fragment by its class-name tag and, if one is attached, starts a new mask
 * composition task on it with no arguments.
 */
public class ShowEraserFragmentRunnable implements Runnable {
    public final EraserActivity activity;

    public ShowEraserFragmentRunnable(EraserActivity eraserActivity) {
        this.activity = eraserActivity;
    }

    @Override
    public void run() {
        EraserFragment eraserFragment = (EraserFragment) activity.getSupportFragmentManager().findFragmentByTag(EraserFragment.class.getName());
        // Returns quietly when no fragment with that tag is present.
        if (!(eraserFragment instanceof EraserFragment)) {
            return;
        }
        eraserFragment.new ComposeMaskTask().execute(new Void[0]);
    }
}
