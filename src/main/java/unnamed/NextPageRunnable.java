/*
 * Runnable that advances the editor's pager by one page, counted from the fragment's
 * currentPosition.
 */
package unnamed;

/**
 * Moves the editor's pager one page forward.
 */
public class NextPageRunnable implements Runnable {
    public final EditorFragment fragment;

    public NextPageRunnable(EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // On the last page, where currentPosition + 1 equals the item count, or with no pager or
        // adapter, nothing moves.
        if (fragment.editorPager != null && fragment.pageAdapter != null
                && fragment.currentPosition + 1 < fragment.pageAdapter.getItemCount()) {
            fragment.editorPager.setCurrentItem(fragment.currentPosition + 1);
        }
    }
}
