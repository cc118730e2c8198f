/*
 * Drives EditorActivity's export path under Robolectric. open stores a design of blank pages
 * through DesignRepositoryImpl and starts the editor with the bundle it reads. tapSave and
 * openSaveOptions get past the watermark prompt to the save options dialog, and export presses
 * that dialog's save button and waits for ShareImgActivity to start, returning that intent's
 * bundle. PDF output goes through ShadowPdfDocument, so page counts can be read back as text.
 * Purchase state is a shared singleton flag that some tests set, and the @After method resets it
 * between tests.
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.widget.RadioButton;

import com.ui.activity.EditorActivity;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import androidx.appcompat.app.AlertDialog;

import com.core.pojo.MultiPageJsonList;

import unnamed.AppPrefs;
import unnamed.AppSettings;
import unnamed.DesignRepositoryImpl;
import unnamed.JsonListObj;

/** The editor's save options, the free-user rules, export of every page, then the share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = com.ui.BusinessCardApplication.class, shadows = ExportTest.ShadowPdfDocument.class)
public class ExportTest {

    /** Robolectric has no PDF natives: pages are drawn on bitmaps and written as a bare PDF, one page object each. */
    @Implements(PdfDocument.class)
    public static class ShadowPdfDocument {
        /**
         * Holds the info of each finished page in order; writeTo reads its sizes to emit the page
         * count and one page object per entry.
         */
        final List<PdfDocument.PageInfo> pages = new ArrayList<>();

        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) throws Exception {
            // Page's canvas-and-info constructor is not public, so reflection builds a page whose
            // canvas draws into a bitmap of the requested page size. writeTo never reads that
            // bitmap.
            Constructor<PdfDocument.Page> c = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
            c.setAccessible(true);
            return c.newInstance(new Canvas(Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888)), info);
        }

        @Implementation
        protected void finishPage(PdfDocument.Page page) {
            pages.add(page.getInfo());
        }

        @Implementation
        protected void writeTo(OutputStream out) throws java.io.IOException {
            // Object 1 is the catalog and object 2 the page tree. Page objects are numbered from
            // 3, so two pages become objects 3 and 4, each with a MediaBox of its width and
            // height.
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Count " + pages.size() + " >> endobj\n");
            for (int i = 0; i < pages.size(); i++) {
                pdf.append(i + 3).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 ").append(pages.get(i).getPageWidth())
                        .append(' ').append(pages.get(i).getPageHeight()).append("] >> endobj\n");
            }
            // ISO-8859-1 maps each char of this ASCII text to exactly one byte.
            out.write(pdf.append("%%EOF\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        }

        /**
         * Nothing native was opened, so closing has nothing to release.
         */
        @Implementation
        protected void close() {
        }
    }

    @After
    public void free() {
        // Some tests mark the user as purchased; resetting here makes each test start as a free
        // user.
        AppPrefs.getInstance().setPurchased(false);
    }

    /** Opens the editor with the bundle EditActivity hands it: a stored design of blank pages. */
    static EditorActivity open(String... colours) {
        // Stored before the activity is built so the editor sees it when it starts.
        AppSettings.getInstance().editor.putBoolean("is_first_time", false).commit();
        MultiPageJsonList design = new MultiPageJsonList();
        design.setJsonListObjArrayList(new ArrayList<JsonListObj>());
        // Adds one blank page per colour argument, so the number of arguments sets the design's
        // page count.
        for (String colour : colours) {
            design.getJsonListObjArrayList().add(EditorTest.blankPage(colour));
        }
        DesignRepositoryImpl repo = new DesignRepositoryImpl(RuntimeEnvironment.getApplication());
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_come_from_my_design", false);
        bundle.putInt("orientation", 1);
        // insertDesign returns the new row id as a string. The editor receives it as re_edit_id,
        // and the first test reads it back to find the saved row.
        bundle.putInt("re_edit_id", Integer.parseInt(repo.insertDesign(repo.getGson().toJson(design))));
        bundle.putBoolean("is_fresh_card", true);
        bundle.putBoolean("is_profile_update", false);
        bundle.putBoolean("come_from_cutouts", false);
        bundle.putSerializable("multiple_page_json_obj", design);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class).putExtra("bundle", bundle);
        EditorActivity a = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        // Lets the editor finish its start-up work on the main looper before the test taps
        // anything.
        EditorTest.idle(1000);
        return a;
    }

    /** Save in the toolbar; a free user answers "No" to removing the watermark. */
    static void tapSave(EditorActivity a) {
        a.findViewById(R.id.btnSave).performClick();
        EditorTest.idle(300);
        // Only a free user gets the watermark prompt. Its negative button dismisses it, after
        // which the save options are expected.
        if (!AppSettings.getInstance().isPurchased()) {
            android.app.AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull("no watermark prompt", prompt);
            prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            EditorTest.idle(300);
        }
    }

    static AlertDialog openSaveOptions(EditorActivity a) {
        tapSave(a);
        // The editor keeps its save options dialog in a field. Null means it was never shown,
        // which the page-limit test relies on.
        AlertDialog options = EditorTest.editor(a).alertDialog;
        assertTrue("no save options", options != null && options.isShowing());
        return options;
    }

    /** Save in the options dialog; returns the share screen's bundle. */
    static Bundle export(EditorActivity a, AlertDialog options) throws Exception {
        options.findViewById(R.id.btnSave).performClick();
        // Waits up to 200 rounds of 100 ms looper time plus a 20 ms sleep. Started activities
        // other than the share screen are consumed and ignored.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(com.ui.activity.ShareImgActivity.class.getName())) {
                return next.getBundleExtra("bundle");
            }
        }
        throw new AssertionError("share screen not started");
    }

    /** Pixels of the lowest quarter (where the watermark sits) that differ from the corner colour. */
    static int marks(String path) {
        Bitmap b = BitmapFactory.decodeFile(path);
        // The top-left pixel is taken as the background colour. On a 600-high image, rows 450 to
        // 599 are scanned.
        int bg = b.getPixel(0, 0), n = 0;
        for (int y = b.getHeight() * 3 / 4; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (b.getPixel(x, y) != bg) n++;
            }
        }
        return n;
    }

    @Test
    public void freeUserExportsDesignToShareScreen() throws Exception {
        EditorActivity a = open("#AFA8B8");
        int id = EditorTest.editor(a).reEditId;
        Bundle share = export(a, openSaveOptions(a));
        assertEquals("PNG", share.getString("file_type"));
        File png = new File(share.getString("img_path"));
        assertTrue(png.getPath(), png.isFile() && png.length() > 0);
        // The design's stored row must now name the exported file and have the last-edit dialog
        // flag off.
        String row = EditorTest.designJson(id);
        assertTrue(row, row.contains(png.getName()) && row.contains("\"is_show_last_edit_dialog\":false"));
    }

    @Test
    public void watermarkOnFreeExportOnly() throws Exception {
        EditorActivity a = open("#AFA8B8");
        String free = export(a, openSaveOptions(a)).getString("img_path");
        assertTrue("free export has no watermark", marks(free) > 0);

        // Set before the second open so the new editor starts as a purchased user and tapSave
        // skips the prompt.
        AppPrefs.getInstance().setPurchased(true);
        a = open("#AFA8B8");
        String paid = export(a, openSaveOptions(a)).getString("img_path");
        assertEquals("purchased export carries the watermark", 0, marks(paid));
    }

    @Test
    public void freeUserOverPageLimitIsAskedToBuy() {
        // Uses three pages from a free user: after the watermark prompt, no save options appear
        // and the newest dialog holds a purchase button.
        EditorActivity a = open("#AFA8B8", "#AFA8B8", "#AFA8B8");
        tapSave(a);
        assertNull(EditorTest.editor(a).alertDialog);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnPurchase));
    }

    @Test
    public void twoPagePdfHasTwoPages() throws Exception {
        AppPrefs.getInstance().setPurchased(true);
        EditorActivity a = open("#AFA8B8", "#3060C0");
        AlertDialog options = openSaveOptions(a);
        options.findViewById(R.id.btn_pdf).performClick();
        Bundle share = export(a, options);
        assertEquals("PDF", share.getString("file_type"));
        File pdf = new File(share.getString("pdf_file_path"));
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        // The lookahead skips /Type /Pages, so only page objects are counted. Two matches split
        // the text into three pieces.
        assertEquals(2, text.split("/Type\\s*/Page(?!s)").length - 1);
    }

    @Test
    public void setAsDefaultKeepsFormatAndSize() throws Exception {
        EditorActivity a = open("#AFA8B8");
        AlertDialog options = openSaveOptions(a);
        options.findViewById(R.id.btn_pdf).performClick();
        // PDF and original size are chosen and saved as default, then the dialog is closed without
        // exporting. Reopening it must show the same choices checked.
        options.findViewById(R.id.btn_dim_original).performClick();
        options.findViewById(R.id.setAsDefault).performClick();
        options.findViewById(R.id.btnCloseDialog).performClick();
        EditorTest.idle(300);

        options = openSaveOptions(a);
        assertTrue(((RadioButton) options.findViewById(R.id.btn_pdf)).isChecked());
        assertTrue(((RadioButton) options.findViewById(R.id.btn_dim_original)).isChecked());
        assertTrue(((android.widget.CheckBox) options.findViewById(R.id.setAsDefault)).isChecked());
    }
}
