/*
 * Runnable that shows the page just after position, animating the pager and updating the editor
 * through setCurrentPage.
 */
package unnamed;

/**
 * Shows the page just inserted after position in the editor's pager.
 */
public class PageScrollTask implements Runnable {
    public final EditorFragment editor;
    public final int position;

    public PageScrollTask(EditorFragment editor, int position) {
        this.editor = editor;
        this.position = position;
    }

    @Override
    public void run() {
        // Skipped when position is already the last page or when the pager or adapter is missing.
        if (editor.editorPager != null && editor.pageAdapter != null && position + 1 < editor.pageAdapter.getItemCount()) {
            editor.editorPager.setCurrentItem(position + 1, true);
            EditorFragment.setCurrentPage(editor, position + 1);
        }
    }
}
