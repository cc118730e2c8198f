/*
 * Drives three screens opened through QrCardScreens.open with a screen code and optional
 * arguments, and checks each result in three places: the intents Robolectric's shadow activity
 * records, the rows in the business card content provider, and the profile JSON kept in AppPrefs.
 * The helpers designRows and designJson read the provider directly, so a test can show whether a
 * design was inserted and what it holds. The drafts test first creates its own designs on the size
 * screen, then opens the drafts list and follows a draft into its editor.
 */
package com.optimumbrewlab.businesscardmaker;

import static com.optimumbrewlab.businesscardmaker.QrCardScreens.idle;
import static com.optimumbrewlab.businesscardmaker.QrCardScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.core.database.providers.BusinessCardContentProvider;
import com.core.pojo.MultiPageJsonList;
import com.google.gson.Gson;
import com.ui.activity.EditActivity;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPrefs;
import unnamed.JsonListObj;

/** Create-your-own sizes (code 2), saved drafts (10) and the business profile (11). */
@RunWith(RobolectricTestRunner.class)
public class CustomDesignScreensTest {

    /**
     * Counts every row the provider returns for CONTENT_URI, and treats a null cursor as zero, so
     * a count taken before an action and another after it shows whether a design was inserted.
     */
    private static int designRows() {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(BusinessCardContentProvider.CONTENT_URI, null, null, null, null)) {
            return c == null ? 0 : c.getCount();
        }
    }

    /**
     * Returns the json_data column of the row whose id matches, or null when the cursor is null or
     * empty; callers pass the re_edit_id that the editor intent carries.
     */
    private static String designJson(int id) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(BusinessCardContentProvider.CONTENT_URI, null, "id = ?", new String[]{String.valueOf(id)}, null)) {
            return c != null && c.moveToFirst() ? c.getString(c.getColumnIndex("json_data")) : null;
        }
    }

    @Test
    public void presetSizeMakesAOnePageDesignAndOpensTheEditor() throws Exception {
        FragmentActivity a = open(2, null);
        a.findViewById(R.id.btnInstaSquare).performClick();
        // getNextStartedActivity removes and returns the oldest recorded intent, so this is the
        // one the preset button fired.
        Intent editor = shadowOf(a).getNextStartedActivity();
        assertNotNull("editor not opened", editor);
        assertTrue(editor.getComponent().getClassName().endsWith("EditorActivity"));
        Bundle extras = editor.getBundleExtra("bundle");
        assertEquals(1, extras.getInt("is_custom_design"));
        // Parsing the stored row back with Gson shows that the preset inserted a design under the
        // same id it handed to the editor.
        MultiPageJsonList saved = new Gson().fromJson(designJson(extras.getInt("re_edit_id")), MultiPageJsonList.class);
        assertEquals(1, saved.getJsonListObjArrayList().size());
        JsonListObj page = saved.getJsonListObjArrayList().get(0);
        // The square preset stores a page of 1080 by 1080, compared with zero tolerance.
        assertEquals(1080f, page.getWidth(), 0f);
        assertEquals(1080f, page.getHeight(), 0f);
    }

    @Test
    public void customSizeIsRangeCheckedAndPremiumForFreeUsers() throws Exception {
        FragmentActivity a = open(2, null);
        // Taken first so the final assertion can show that neither a refused size nor a
        // premium-gated size inserted a row.
        int before = designRows();
        a.findViewById(R.id.btnCustomSize).performClick();
        // The custom-size button shows a dialog, and getLatestDialog returns it so its width and
        // height fields can be filled.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText width = dialog.findViewById(R.id.edit_text_width);
        EditText height = dialog.findViewById(R.id.edit_text_height);
        // A width too long for a number is refused like any other bad width.
        width.setText("99999999999");
        height.setText("600");
        dialog.findViewById(R.id.btn_create).performClick();
        // A refusal sets an error on the field and starts nothing, so the user stays in the
        // dialog.
        assertNotNull(width.getError());
        assertNull(shadowOf(a).getNextStartedActivity());

        // A width of 50 is refused while a height of 600 passes, so only the width carries an
        // error.
        width.setText("50");
        height.setText("600");
        dialog.findViewById(R.id.btn_create).performClick();
        assertNotNull(width.getError());
        assertNull(height.getError());
        assertNull(shadowOf(a).getNextStartedActivity());

        // A size in range from a free user leads to the premium screen, not to a design.
        width.setText("600");
        dialog.findViewById(R.id.btn_create).performClick();
        Intent premium = shadowOf(a).getNextStartedActivity();
        // The premium screen is identified by fragment code 3 together with a come_from of
        // custom_cyo in its bundle.
        assertEquals(3, premium.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        assertEquals("custom_cyo", premium.getBundleExtra("bundle").getString("come_from"));
        assertEquals(before, designRows());
    }

    @Test
    public void savedDraftsOpenTheirOwnDesignInTheEditor() throws Exception {
        // Deletes all rows under RE_EDIT_URI so that the drafts list starts empty and the count of
        // two below covers only the designs made here.
        RuntimeEnvironment.getApplication().getContentResolver().delete(BusinessCardContentProvider.RE_EDIT_URI, null, null);
        FragmentActivity create = open(2, null);
        Set<Integer> made = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            create.findViewById(R.id.btnInstaSquare).performClick();
            // Each click on the same preset inserts its own row, and a duplicate id would leave
            // the set with fewer than two entries.
            made.add(shadowOf(create).getNextStartedActivity().getBundleExtra("bundle").getInt("re_edit_id"));
        }
        FragmentActivity a = open(10, null);
        RecyclerView list = a.findViewById(R.id.listAllImgByCat);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.emptyView).getVisibility());
        // RecyclerView creates no view holders until it is measured and laid out, so it is given a
        // fixed 1080 by 1920 size to give positions 0 and 1 a holder each.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        Set<Integer> opened = new HashSet<>();
        Intent edit = null;
        for (int i = 0; i < 2; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            edit = shadowOf(a).getNextStartedActivity();
            assertEquals("com.ui.activity.EditActivity", edit.getComponent().getClassName());
            // The drafts list sends re_edit_id as a top-level extra, while the create screen
            // places it inside the bundle.
            opened.add(edit.getIntExtra("re_edit_id", -1));
        }
        // Comparing sets makes the check pass whatever order the list shows the drafts in.
        assertEquals(made, opened);

        // The design's Edit opens the editor with its pages, under the same re-edit id.
        Bundle editor = TemplatePrepareTest.tapEdit((EditActivity) QrCardScreens.follow(edit)).getBundleExtra("bundle");
        assertEquals(edit.getIntExtra("re_edit_id", -1), editor.getInt("re_edit_id"));
        // Each draft came from a one-page preset, so the serialized design must hold exactly one
        // page.
        assertEquals(1, ((MultiPageJsonList) editor.getSerializable("multiple_page_json_obj")).getJsonListObjArrayList().size());
    }

    @Test
    public void profileSaveWritesTheProfileJson() throws Exception {
        Bundle args = new Bundle();
        // The profile screen, code 11, is opened with is_show_profile_option set in its arguments.
        args.putBoolean("is_show_profile_option", true);
        FragmentActivity a = open(11, args);
        ((EditText) a.findViewById(R.id.txtFname)).setText("Ann");
        ((EditText) a.findViewById(R.id.txtLname)).setText("Lee");
        ((EditText) a.findViewById(R.id.txtComapnyName)).setText("Lee Print");
        // A space typed after the address is not part of it.
        ((EditText) a.findViewById(R.id.txtEmail)).setText("ann@lee.example ");
        a.findViewById(R.id.btnSubmitProfile).performClick();
        // Runs the pending main-looper work so the save has finished before the stored profile is
        // read.
        idle();
        JSONObject profile = new JSONObject(AppPrefs.getInstance().getProfileData());
        // The first and last names are joined with one space into full_name.
        assertEquals("Ann Lee", profile.getString("full_name"));
        assertEquals("Lee Print", profile.getString("company_name"));
        assertEquals("ann@lee.example", profile.getString("email"));
        // After a successful save, the screen returns RESULT_OK and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
