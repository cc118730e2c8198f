package unnamed;

/** Shortly after a save the eraser's toolbar actions are enabled again. */
public class PostSaveRunnable implements Runnable {
    public final EraserFragment fragment;

    public PostSaveRunnable(EraserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        EraserFragment.menuInvalidated = false;
        if (ActivityUtils.isActivityAlive(fragment.activity) && fragment.isAdded()) {
            fragment.activity.supportInvalidateOptionsMenu();
        }
    }
}
