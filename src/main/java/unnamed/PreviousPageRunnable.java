/*
 * Steps the editor's pager back one page from currentPosition; it does nothing on the first page
 * or when there is no pager.
 */
package unnamed;

/**
 * Moves the editor's pager one page back.
 */
public class PreviousPageRunnable implements Runnable {
    public final EditorFragment fragment;

    public PreviousPageRunnable(EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.editorPager != null && fragment.currentPosition > 0) {
            fragment.editorPager.setCurrentItem(fragment.currentPosition - 1);
        }
    }
}
