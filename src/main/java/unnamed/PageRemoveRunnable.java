package unnamed;

/**
 * After a page was removed, shows the page now at its place (or the new last page).
 */
public class PageRemoveRunnable implements Runnable {
    public final EditorFragment editor;
    public final int position;

    public PageRemoveRunnable(EditorFragment editor, int position) {
        this.editor = editor;
        this.position = position;
    }

    @Override
    public void run() {
        if (editor.editorPager == null || editor.pageAdapter == null || editor.pageAdapter.getItemCount() == 0) {
            return;
        }
        int target = Math.min(position, editor.pageAdapter.getItemCount() - 1);
        editor.editorPager.setCurrentItem(target, false);
        EditorFragment.setCurrentPage(editor, target);
    }
}
