/*
 * When run, selects a page of the editor and then saves the editor's multi-page data as a draft.
 */
package unnamed;

public class SelectPageTask implements Runnable {
    public final int position;
    public final EditorFragment owner;

    public SelectPageTask(EditorFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        // Skipped when the pager or its adapter is unset, or when the index is at or past the page
        // count, such as position 3 with 3 pages.
        if (owner.editorPager != null && owner.pageAdapter != null) {
            if (position < owner.pageAdapter.getItemCount()) {
                EditorFragment.setCurrentPage(owner, position);
                owner.editorPager.setCurrentItem(position);
                EditorFragment.saveDraft(owner, owner.multiPageData);
            }
        }
    }
}
