package unnamed;

public class ViewPagerSelectRunnable implements Runnable {
    public final EditorFragment owner;
    public final int position;

    public ViewPagerSelectRunnable(EditorFragment owner2, int i) {
        this.owner = owner2;
        this.position = i;
    }

    @Override
    public void run() {
        // When editorPager is null, neither the fragment's page nor the pager is updated.
        if (this.owner.editorPager != null) {
            EditorFragment.setCurrentPage(this.owner, this.position);
            this.owner.editorPager.setCurrentItem(this.position);
        }
    }
}
