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

/** J10: the page manager adds and deletes pages; pages above the free limit are PRO. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ui.BusinessCardApplication.class)
public class PageManagerTest {

    static String pageCount(EditorActivity a) {
        return ((TextView) a.findViewById(R.id.txtNoOfPages)).getText().toString();
    }

    @Test
    public void addThenDeletePageAndSave() throws Exception {
        EditorActivity a = EditorTest.openEditor("#111111", "#222222").get();
        int id = EditorTest.editor(a).reEditId;
        a.findViewById(R.id.btnAddPage).performClick();
        EditorTest.idle(500);
        AddPageDialogFragment pages = (AddPageDialogFragment) a.getSupportFragmentManager().findFragmentByTag(AddPageDialogFragment.class.getName());
        pages.addPageButton.performClick();
        EditorTest.idle(800);
        assertEquals("3", pageCount(a));
        // a free user's third page is above FREE_PAGE_LIMIT: PRO
        assertEquals(View.VISIBLE, PickerTest.cell(pages.recyclerPages, 2).itemView.findViewById(R.id.txtPagePro).getVisibility());

        PickerTest.cell(pages.recyclerPages, 1).itemView.performClick();
        EditorTest.idle(300);
        pages.deletePageButton.performClick();
        EditorTest.idle(300);
        pages.deleteDialog.findViewById(R.id.txtViewRE_Yes).performClick();
        EditorTest.idle(800);
        assertEquals("2", pageCount(a));
    }
}
