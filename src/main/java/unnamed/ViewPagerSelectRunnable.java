/*
 * Deferred page switch: if the editor fragment still has its pager, it records the position
 * through EditorFragment.setCurrentPage and then moves the pager there.
 */
package unnamed;

public class ViewPagerSelectRunnable implements Runnable {
    public final EditorFragment owner;
    public final int position;

    public ViewPagerSelectRunnable(EditorFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        // A null pager is skipped, so a run after the fragment's pager is gone does nothing.
        if (this.owner.editorPager != null) {
            EditorFragment.setCurrentPage(this.owner, this.position);
            this.owner.editorPager.setCurrentItem(this.position);
        }
    }
}
