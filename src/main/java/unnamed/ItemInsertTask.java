/*
 * Inserts the page currently chosen in AddPageDialogFragment into the editor right after the
 * dialog's current position, then advances the shared selected-page position and refreshes the
 * dialog's page list. On the editor side it builds a CardEditFragment with the page and the editor
 * flags as arguments. It splices that fragment into the page list and the pager adapter at the
 * same index, and keeps the page count, multi-page data and offscreen limit in step.
 */
package unnamed;

import android.os.Bundle;

import com.core.pojo.MultiPageJsonList;

import java.util.ArrayList;

public class ItemInsertTask implements Runnable{
    public final AddPageDialogFragment addPageDialogFragment;

    public ItemInsertTask(AddPageDialogFragment addPageDialogFragment) {
        this.addPageDialogFragment = addPageDialogFragment;
    }

    @Override
    public void run() {
        AddPageDialogFragment.Listener listener = addPageDialogFragment.listener;
        if(listener != null){
            int position = addPageDialogFragment.currentPosition;
            JsonListObj obj = addPageDialogFragment.currentPage;
            // The listener must be an EditorFragment; any other implementation makes this cast
            // throw ClassCastException.
            EditorFragment editor = (EditorFragment) listener;
            if (position >= 0 && obj != null) {
                ArrayList<JsonListObj> pages = editor.pages;
                // Insertion runs only for a non-empty page list, an existing adapter and a
                // position inside the list. Example: position 2 with 5 pages inserts at index 3,
                // leaving 6 pages.
                if (pages != null && pages.size() > 0 && position < editor.pages.size()
                        && editor.pageAdapter != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_come_from_my_design", editor.fromMyDesign);
                    bundle.putInt("orientation", editor.orientation);
                    bundle.putBoolean("is_fresh_card", editor.freshCard);
                    bundle.putSerializable("json_obj", obj);
                    CardEditFragment page = new CardEditFragment();
                    page.setArguments(bundle);
                    page.editorListener = editor;
                    int insertAt = position + 1;
                    // The list and the adapter receive the same index, so page i in the list
                    // matches fragment i in the pager.
                    editor.pages.add(insertAt, obj);
                    EditorFragment.PageAdapter.insertFragment(editor.pageAdapter, page, insertAt);
                    MultiPageJsonList multiPageJson = editor.multiPageData;
                    if (multiPageJson != null) {
                        multiPageJson.setJsonListObjArrayList(editor.pages);
                    }
                    if (editor.pageCountText != null) {
                        String count = String.valueOf(editor.pageAdapter.getItemCount());
                        editor.pageCountText.setText(count);
                    }
                    editor.pageAdapter.notifyDataSetChanged();
                    // Raising the offscreen limit to the item count keeps every page's fragment
                    // alive as pages are added.
                    editor.editorPager.setOffscreenPageLimit(editor.pageAdapter.getItemCount());
                    editor.editorPager.post(new PageScrollTask(editor, position));
                }
            }
            // This step and the ones after it run whenever a listener exists, even if the
            // insertion guard above was not met.
            ApiConfig.selectedPagePosition = ApiConfig.selectedPagePosition + 1;
            addPageDialogFragment.pageAdapter.notifyDataSetChanged();
            // lastSelectedPagePosition and the dialog's position both follow the incremented selectedPagePosition.
            ApiConfig.lastSelectedPagePosition = ApiConfig.selectedPagePosition;
            addPageDialogFragment.currentPosition = ApiConfig.selectedPagePosition;
            addPageDialogFragment.recyclerPages.scrollToPosition(addPageDialogFragment.currentPosition);
            addPageDialogFragment.updateProTags();
        }
    }
}
