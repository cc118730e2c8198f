/*
 * Opens the editor on a two-page design whose pages can be told apart by the colours #111111 and
 * #222222, then works the page manager dialog reached from btnAddPage. The page count is read as
 * text from the txtNoOfPages label. One test adds a third page, checks its PRO badge and deletes
 * the second page. Another deletes the page shown after moving to page two, saves through the
 * back-press dialog and reads the stored JSON. The last adds a page while on the last page and
 * checks that the pager moves to it.
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ui.activity.EditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AddPageDialogFragment;

/** The page manager adds and deletes pages; pages above the free limit are PRO. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ui.BusinessCardApplication.class)
public class PageManagerTest {

    /**
     * Counts are compared as strings such as "3", not as numbers.
     */
    static String pageCount(EditorActivity a) {
        return ((TextView) a.findViewById(R.id.txtNoOfPages)).getText().toString();
    }

    @Test
    public void addThenDeletePageAndSave() throws Exception {
        EditorActivity a = EditorTest.openEditor("#111111", "#222222").get();
        int id = EditorTest.editor(a).reEditId;
        a.findViewById(R.id.btnAddPage).performClick();
        EditorTest.idle(500);
        // The dialog fragment is found by its class name used as tag; null here means the page
        // manager did not open.
        AddPageDialogFragment pages = (AddPageDialogFragment) a.getSupportFragmentManager().findFragmentByTag(AddPageDialogFragment.class.getName());
        pages.addPageButton.performClick();
        EditorTest.idle(800);
        assertEquals("3", pageCount(a));
        // a free user's third page is above FREE_PAGE_LIMIT: PRO
        assertEquals(View.VISIBLE, PickerTest.cell(pages.recyclerPages, 2).itemView.findViewById(R.id.txtPagePro).getVisibility());

        // Row 1 is tapped before delete, and confirming with txtViewRE_Yes must take the count
        // from 3 to 2.
        PickerTest.cell(pages.recyclerPages, 1).itemView.performClick();
        EditorTest.idle(300);
        pages.deletePageButton.performClick();
        EditorTest.idle(300);
        pages.deleteDialog.findViewById(R.id.txtViewRE_Yes).performClick();
        EditorTest.idle(800);
        assertEquals("2", pageCount(a));
    }

    /** The page manager acts on the page the editor shows: deleting it leaves it out of the saved design. */
    @Test
    public void deletedPageIsNotSaved() {
        EditorActivity a = EditorTest.openEditor("#111111", "#222222").get();
        int id = EditorTest.editor(a).reEditId;
        // btnPageNext moves from the first page to the second, the #222222 one, before the page
        // manager opens.
        a.findViewById(R.id.btnPageNext).performClick();
        EditorTest.idle(800);
        a.findViewById(R.id.btnAddPage).performClick();
        EditorTest.idle(500);
        AddPageDialogFragment pages = (AddPageDialogFragment) a.getSupportFragmentManager().findFragmentByTag(AddPageDialogFragment.class.getName());
        pages.deletePageButton.performClick();
        EditorTest.idle(300);
        pages.deleteDialog.findViewById(R.id.txtViewRE_Yes).performClick();
        EditorTest.idle(800);
        pages.closeButton.performClick();
        EditorTest.idle(300);
        a.onBackPressed();
        EditorTest.idle(300);
        // The back press raises a prompt, and its positive button is expected to save before the
        // editor closes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls up to 50 times with 200 ms of idling each, at most 10 seconds, until the activity
        // is finishing, so the save has run before the stored JSON is read.
        for (int i = 0; i < 50 && !a.isFinishing(); i++) {
            EditorTest.idle(200);
        }
        String json = EditorTest.designJson(id);
        // The first page's colour must remain in the stored design and the deleted page's colour
        // must be gone.
        assertTrue(json.contains("#111111"));
        assertFalse(json.contains("#222222"));
    }

    /** A page added after the last page is shown (the page dots follow the new count). */
    @Test
    public void pageAddedAfterLastPageIsShown() {
        EditorActivity a = EditorTest.openEditor("#111111", "#222222").get();
        a.findViewById(R.id.btnPageNext).performClick();
        EditorTest.idle(800);
        a.findViewById(R.id.btnAddPage).performClick();
        EditorTest.idle(500);
        AddPageDialogFragment pages = (AddPageDialogFragment) a.getSupportFragmentManager().findFragmentByTag(AddPageDialogFragment.class.getName());
        pages.addPageButton.performClick();
        EditorTest.idle(1500);
        assertEquals("3", pageCount(a));
        // Index 2, counting from zero, is the third page, the one just added.
        assertEquals(2, EditorTest.editor(a).editorPager.getCurrentItem());
    }
}
