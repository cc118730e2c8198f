/*
 * Runnable that animates the editor's pager to position and records it with setCurrentPage.
 */
package unnamed;

/**
 * Shows the page picked in the page manager.
 */
public class PageSelectRunnable implements Runnable {
    public final EditorFragment editor;
    public final int position;

    public PageSelectRunnable(EditorFragment editor, int position) {
        this.editor = editor;
        this.position = position;
    }

    @Override
    public void run() {
        // A position at or past the adapter's item count, or a missing pager or adapter, leaves
        // the pager as it is.
        if (editor.editorPager != null && editor.pageAdapter != null && position < editor.pageAdapter.getItemCount()) {
            editor.editorPager.setCurrentItem(position, true);
            EditorFragment.setCurrentPage(editor, position);
        }
    }
}
