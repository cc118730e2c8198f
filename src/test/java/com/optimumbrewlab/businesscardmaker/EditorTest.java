/*
 * Builds a design from blank pages, inserts it through DesignRepositoryImpl and starts
 * EditorActivity with the new row id, then drives the editor from the main looper in fixed time
 * steps. Other test classes reuse openEditor, idle and page from here. The tests add text through
 * the text panel and check undo and redo, the result of the font picker, and that saving a draft
 * on back writes the text into the provider row whose id the editor holds.
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.core.pojo.FrameJson;
import com.core.pojo.MultiPageJsonList;
import com.core.pojo.StickerJson;
import com.ui.activity.EditorActivity;

import java.util.ArrayList;

import org.junit.Test;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppSettings;
import unnamed.BackgroundJson;
import com.core.database.providers.BusinessCardContentProvider;
import unnamed.CardEditFragment;
import unnamed.DesignRepositoryImpl;
import unnamed.EditorFragment;
import unnamed.ImageStickerJson;
import unnamed.JsonListObj;
import unnamed.PanelHost;
import unnamed.TextSticker;
import unnamed.TextJson;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.ui.BusinessCardApplication.class)
public class EditorTest {

    /**
     * A 600 by 1050 page with the offline and free flags set to 1, the given background colour, an
     * empty frame and empty text, image-sticker and sticker lists.
     */
    static JsonListObj blankPage(String colour) {
        JsonListObj page = new JsonListObj();
        page.setWidth(600);
        page.setHeight(1050);
        page.setIsOffline(1);
        page.setIsFree(1);
        BackgroundJson bg = new BackgroundJson();
        bg.setBackgroundColor(colour);
        page.setBackgroundJson(bg);
        page.setFrameJson(new FrameJson());
        page.setTextJson(new ArrayList<TextJson>());
        page.setImageStickerJson(new ArrayList<ImageStickerJson>());
        page.setStickerJson(new ArrayList<StickerJson>());
        return page;
    }

    /** Opens the editor as CustomRatioFragment does: the design is inserted first, then its id is passed. */
    static ActivityController<EditorActivity> openEditor(int pages) {
        String[] colours = new String[pages];
        // Every page of the design gets the same colour.
        java.util.Arrays.fill(colours, "#AFA8B8");
        return openEditor(colours);
    }

    static ActivityController<EditorActivity> openEditor(String... colours) {
        AppSettings s = AppSettings.getInstance();
        // Committed before the activity is built, so the editor reads is_first_time as false from
        // its first launch.
        s.editor.putBoolean("is_first_time", false).commit();
        ArrayList<JsonListObj> list = new ArrayList<>();
        for (String colour : colours) {
            list.add(blankPage(colour));
        }
        MultiPageJsonList design = new MultiPageJsonList();
        design.setJsonListObjArrayList(list);
        design.setShowLastEditDialog(true);
        DesignRepositoryImpl repo = new DesignRepositoryImpl(RuntimeEnvironment.getApplication());
        // insertDesign returns the new row id as a string; it is parsed so re_edit_id and
        // designJson point to the same row.
        int id = Integer.parseInt(repo.insertDesign(repo.getGson().toJson(design)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("orientation", 1);
        bundle.putInt("re_edit_id", id);
        bundle.putInt("is_custom_design", 1);
        // The design is passed twice: as the stored row that re_edit_id points to and as a
        // serialized copy in the bundle.
        bundle.putSerializable("multiple_page_json_obj", design);
        intent.putExtra("bundle", bundle);
        ActivityController<EditorActivity> c = Robolectric.buildActivity(EditorActivity.class, intent).setup();
        // Gives the editor one second of main-looper time after setup to finish loading its pages.
        idle(1000);
        return c;
    }

    static void idle(long ms) {
        // Advances the main looper in 100 ms steps and rounds up to the next multiple: 250 gives
        // three steps, or 300 ms, and 0 or less gives none.
        for (long t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    static EditorFragment editor(EditorActivity a) {
        // Looks the fragment up by its class name used as the tag; the result is null if it was
        // added under another tag.
        return (EditorFragment) a.getSupportFragmentManager().findFragmentByTag(EditorFragment.class.getName());
    }

    static CardEditFragment page(EditorActivity a) {
        return (CardEditFragment) editor(a).currentPage();
    }

    static void addText(EditorActivity a, String text) {
        // Add Text opens the PanelHost fragment; its textInput is filled and Done confirms the
        // text.
        a.findViewById(R.id.btnAddText).performClick();
        idle(300);
        PanelHost panel = (PanelHost) a.getSupportFragmentManager().findFragmentByTag(PanelHost.class.getName());
        panel.textInput.setText(text);
        panel.getView().findViewById(R.id.btnPanelDone).performClick();
        idle(500);
    }

    static String designJson(int id) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(BusinessCardContentProvider.CONTENT_URI,
                null, "id = ?", new String[]{String.valueOf(id)}, null)) {
            return c != null && c.moveToFirst() ? c.getString(c.getColumnIndex("json_data")) : null;
        }
    }

    @Test
    public void addTextThenUndoRedo() {
        EditorActivity a = openEditor(1).get();
        // The page counter shows 1 for the one-page design.
        assertEquals("1", ((TextView) a.findViewById(R.id.txtNoOfPages)).getText().toString());
        addText(a, "Hello card");
        assertEquals(1, page(a).textStickerView.getStickerCount());
        a.findViewById(R.id.btnUndo).performClick();
        idle(500);
        // Undo removes the text sticker just added, and redo must bring back the same text.
        assertEquals(0, page(a).textStickerView.getStickerCount());
        a.findViewById(R.id.btnRedo).performClick();
        idle(500);
        assertEquals(1, page(a).textStickerView.getStickerCount());
        assertEquals("Hello card", ((TextSticker) page(a).textStickerView.getAllSticker().get(0)).text);
    }

    @Test
    public void textPanelFontPickerSetsFont() throws Exception {
        EditorActivity a = openEditor(1).get();
        addText(a, "Font text");
        unnamed.TextEditFragment panel = (unnamed.TextEditFragment) a.getSupportFragmentManager().findFragmentByTag(unnamed.TextEditFragment.class.getName());
        panel.getView().findViewById(R.id.btnTextFont).performClick();
        // The font button starts ObFontMainActivity for a result, and that recorded request is
        // what the result is sent back against.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(com.talrono.obfontpicker.ui.activity.ObFontMainActivity.class.getName(), started.intent.getComponent().getClassName());
        java.io.File font = new java.io.File(a.getFilesDir(), "Serif-Regular.ttf");
        // Copies the fixture font from the stubs directory into the app's files directory;
        // Files.copy throws if the target already exists.
        java.nio.file.Files.copy(java.nio.file.Paths.get("stubs/server/data/cdn/fonts/Serif-Regular.ttf"), font.toPath());
        TextSticker sticker = (TextSticker) page(a).textStickerView.getAllSticker().get(0);
        // The typeface is captured first so the test can show the picker result replaced it.
        android.graphics.Typeface before = sticker.textPaint.getTypeface();
        // receiveResult delivers RESULT_OK with font_path and font_name to the editor as if the
        // picker had returned.
        shadowOf(a).receiveResult(started.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("font_path", font.getPath()).putExtra("font_name", "Serif-Regular"));
        idle(300);
        assertEquals("Serif-Regular", sticker.fontName);
        assertNotSame(before, sticker.textPaint.getTypeface());
    }

    @Test
    public void backSaveAsDraftWritesDesign() {
        EditorActivity a = openEditor(1).get();
        // The re-edit id is read before any edit so the saved row can be looked up afterwards.
        int id = editor(a).reEditId;
        addText(a, "Draft text");
        // the first back closes the text panel that opened with the new text
        AlertDialog dialog = null;
        // Presses back up to three times and stops as soon as an alert dialog appears.
        for (int i = 0; i < 3 && dialog == null; i++) {
            a.onBackPressed();
            idle(300);
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull(dialog);
        // The test takes the positive button as the save-as-draft choice.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The save can take several looper rounds, so the test allows up to 50 steps of 200 ms for
        // the activity to finish.
        for (int i = 0; i < 50 && !a.isFinishing(); i++) {
            idle(200);
        }
        assertTrue(a.isFinishing());
        // The stored json_data must now include the text added in the editor.
        assertTrue(designJson(id).contains("Draft text"));
    }
}
