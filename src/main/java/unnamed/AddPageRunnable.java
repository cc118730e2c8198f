/*
 * Needs the dialog's listener to be an EditorFragment and the current position to lie inside its
 * page list. It builds a CardEditFragment for the page and inserts the page and the fragment at
 * the same index. It then moves the editor, the shared ApiConfig positions and the dialog's own
 * list onto the new page.
 */
package unnamed;

import android.os.Bundle;

/**
 * Adds the new empty page to the editor right after the selected page, then selects it in the
 * page manager.
 */
public class AddPageRunnable implements Runnable {
    public final AddPageDialogFragment dialog;
    public final JsonListObj page;

    public AddPageRunnable(AddPageDialogFragment dialog, JsonListObj page) {
        this.dialog = dialog;
        this.page = page;
    }

    @Override
    public void run() {
        if (!(dialog.listener instanceof EditorFragment)) {
            return;
        }
        EditorFragment editor = (EditorFragment) dialog.listener;
        int position = dialog.currentPosition;
        // Any missing editor state or an out-of-range position makes the run a no-op.
        if (position < 0 || editor.pages == null || position >= editor.pages.size() || editor.pageAdapter == null) {
            return;
        }
        // The new page follows the selected one. E.g. with page 2 selected it goes in at 3, and
        // the later pages shift up.
        int insertAt = position + 1;
        Bundle bundle = new Bundle();
        // The new page's editor gets the same origin, orientation and fresh-card flags as the
        // editor, plus the page JSON.
        bundle.putBoolean("is_come_from_my_design", editor.fromMyDesign);
        bundle.putInt("orientation", editor.orientation);
        bundle.putBoolean("is_fresh_card", editor.freshCard);
        bundle.putSerializable("json_obj", page);
        CardEditFragment fragment = new CardEditFragment();
        fragment.setArguments(bundle);
        fragment.editorListener = editor;
        // The page list and the adapter change at the same index, so page i keeps matching
        // fragment i.
        editor.pages.add(insertAt, page);
        EditorFragment.PageAdapter.insertFragment(editor.pageAdapter, fragment, insertAt);
        if (editor.multiPageData != null) {
            editor.multiPageData.setJsonListObjArrayList(editor.pages);
        }
        if (editor.pageCountText != null) {
            editor.pageCountText.setText(String.valueOf(editor.pageAdapter.getItemCount()));
        }
        if (editor.editorPager != null) {
            // The offscreen limit equals the page count, so all pages stay created.
            editor.editorPager.setOffscreenPageLimit(editor.pageAdapter.getItemCount());
            // The scroll task gets the position from before the insert and is posted to run after
            // the pager has handled the change.
            editor.editorPager.post(new PageScrollTask(editor, position));
        }
        ApiConfig.selectedPagePosition = insertAt;
        ApiConfig.lastSelectedPagePosition = insertAt;
        // The dialog's selection moves to the new page before its list is redrawn and its pro tags
        // are recomputed.
        dialog.currentPosition = insertAt;
        dialog.currentPage = page;
        if (dialog.pageAdapter != null) {
            dialog.pageAdapter.notifyDataSetChanged();
        }
        if (dialog.recyclerPages != null) {
            dialog.recyclerPages.scrollToPosition(insertAt);
        }
        dialog.updateProTags();
    }
}
