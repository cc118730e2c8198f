/*
 * Exercises the Edit action of the preview screen against templates served from the local host.
 * open builds the preview for one json id with a single 1050×600 page. tapEdit clicks Edit, and
 * nextStarted polls until some screen is started. The tests check several outcomes. Edit stores a
 * design row whose background points at the downloaded file. A second open still reaches the
 * editor. A saved profile fills in the name and logo. Template texts sit on the card in loaded
 * fonts. A paid template leads a free user to BaseFragmentActivity. downloadAllImages copes with a
 * photo layer that has no image, and it writes nothing for a background name containing "../".
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.ui.BusinessCardApplication;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditActivity;
import com.ui.activity.EditorActivity;
import com.ui.activity.LandScapEditorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.DesignRepositoryImpl;

/** The preview's Edit downloads the design and its images, stores the design and opens the editor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ui.BusinessCardApplication.class)
public class TemplatePrepareTest {
    /**
     * Base of every sample-image URL; the test server answers on this local address and port.
     */
    static final String CDN = "http://127.0.0.1:18080/cdn/";

    /**
     * Sets an empty json_obj and one page keyed "1" in multiple_images_obj, with the same key as
     * the only entry of multiple_img_sequence. isFree 1 marks a free template and 0 a paid one.
     */
    static EditActivity open(int jsonId, int isFree) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class);
        intent.putExtra("orientation", 0);
        intent.putExtra("json_obj", "");
        intent.putExtra("is_offline", 0);
        intent.putExtra("json_id", jsonId);
        // The URL follows the t<id>_1.webp pattern, so id 1001 gives CDN +
        // webp_original/t1001_1.webp.
        intent.putExtra("sample_img", CDN + "webp_original/t" + jsonId + "_1.webp");
        intent.putExtra("sample_width", 1050f);
        intent.putExtra("sample_height", 600f);
        intent.putExtra("is_show_profile_option", true);
        intent.putExtra("multiple_images_obj", "{\"1\":{\"json_id\":" + jsonId + ",\"sample_image\":\"" + CDN + "webp_original/t" + jsonId
                + "_1.webp\",\"width\":1050,\"height\":600}}");
        intent.putExtra("multiple_img_sequence", new ArrayList<>(Arrays.asList("1")));
        intent.putExtra("is_free_template", isFree);
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    /**
     * Edit may download images before it starts anything, so the started intent is waited for
     * rather than read at once.
     */
    static Intent tapEdit(EditActivity a) throws InterruptedException {
        a.findViewById(R.id.btnEdit).performClick();
        return nextStarted(a, "Edit opened nothing");
    }

    /** The next screen that a starts, waited for while its downloads finish. */
    static Intent nextStarted(EditActivity a, String noneMessage) throws InterruptedException {
        Intent next = null;
        // Up to 400 rounds of 100 ms looper time plus 50 ms real sleep, about 20 seconds of real
        // waiting, stopping at the first started intent.
        for (int i = 0; i < 400 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            next = shadowOf(a).getNextStartedActivity();
        }
        assertNotNull(noneMessage, next);
        return next;
    }

    /** A page whose background is the given image name. */
    static unnamed.JsonListObj pageWithBackground(String image) {
        // Only the background image is set; every other field of the page keeps its default.
        unnamed.JsonListObj page = new unnamed.JsonListObj();
        unnamed.BackgroundJson bg = new unnamed.BackgroundJson();
        bg.setBackgroundImage(image);
        page.setBackgroundJson(bg);
        return page;
    }

    @Test
    public void editStoresTheDesignAndOpensTheEditor() throws Exception {
        EditActivity a = open(1001, 1);
        Intent next = tapEdit(a);
        String editor = next.getComponent().getClassName();
        assertTrue(editor, editor.equals(EditorActivity.class.getName()) || editor.equals(LandScapEditorActivity.class.getName()));
        // The editor's bundle carries re_edit_id, the key of the stored design, and the loop picks
        // out the row with that key among all stored designs.
        int designId = next.getBundleExtra("bundle").getInt("re_edit_id");
        com.core.pojo.MultiPageJsonList design = null;
        for (com.core.pojo.MultiPageJsonList d : new DesignRepositoryImpl(a).getAllDesigns()) {
            // getReEdit_Id returns a boxed value, so it is null-checked before being unboxed for
            // the == comparison.
            if (d.getReEdit_Id() != null && d.getReEdit_Id() == designId) design = d;
        }
        assertNotNull("no design row " + designId, design);
        File dir = new File(a.getFilesDir(), BusinessCardApplication.appNameCompact);
        assertTrue(new File(dir, "bg_1001_1.png").isFile());
        assertEquals("file://" + new File(dir, "bg_1001_1.png").getPath(), design.getJsonListObjArrayList().get(0).getBackgroundJson().getBackgroundImage());
    }

    @Test
    public void templateOpenedASecondTimeReachesTheEditor() throws Exception {
        // The first open downloads the files and stores the design. The second open runs with the
        // files already on disk and must still hand the editor the same local background path.
        tapEdit(open(1001, 1));
        Intent next = tapEdit(open(1001, 1));
        com.core.pojo.MultiPageJsonList design = (com.core.pojo.MultiPageJsonList) next.getBundleExtra("bundle").getSerializable("multiple_page_json_obj");
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), BusinessCardApplication.appNameCompact);
        assertEquals("file://" + new File(dir, "bg_1001_1.png").getPath(), design.getJsonListObjArrayList().get(0).getBackgroundJson().getBackgroundImage());
    }

    @Test
    public void savedProfileFillsNameAndLogo() throws Exception {
        unnamed.AppSettings.getInstance().editor.putBoolean("is_first_time", false).commit();
        EditActivity a = open(1001, 1);
        a.findViewById(R.id.chkProfile).performClick();
        Intent profileScreen = shadowOf(a).getNextStartedActivity();
        assertEquals(11, profileScreen.getIntExtra("EXTRA_FRAGMENT_SIGNUP", -1));
        // The logo is copied from the stub server's resource folder into the files dir. A profile
        // holding a full name and that logo is then stored as JSON through AppPrefs.
        File logo = new File(a.getFilesDir(), "my_logo.png");
        java.nio.file.Files.copy(new File("stubs/server/data/cdn/resource/logo_diamond_white.png").toPath(), logo.toPath());
        unnamed.BusinessAutoFillData profile = new unnamed.BusinessAutoFillData();
        profile.setFullName("Ann Lee");
        profile.setCompanyLogo("file://" + logo.getPath());
        unnamed.AppPrefs.getInstance().putProfileData(new com.google.gson.Gson().toJson(profile));
        // Returning RESULT_OK for the profile screen's request is what the preview receives before
        // Edit is tapped.
        shadowOf(a).receiveResult(profileScreen, android.app.Activity.RESULT_OK, null);
        Intent next = tapEdit(a);
        com.core.pojo.MultiPageJsonList design = (com.core.pojo.MultiPageJsonList) next.getBundleExtra("bundle").getSerializable("multiple_page_json_obj");
        // The profile logo must become the image of the first sticker on page one.
        assertEquals("file://" + logo.getPath(), design.getJsonListObjArrayList().get(0).getStickerJson().get(0).getStickerImage());
        String name = null;
        for (unnamed.Sticker s : shownPage(next).textStickerView.getAllSticker()) {
            // The text sticker whose fullNameFlag is 1 carries the full name;
            // Integer.valueOf(1).equals also handles a null flag without throwing.
            if (Integer.valueOf(1).equals(((unnamed.TextSticker) s).fullNameFlag)) name = ((unnamed.TextSticker) s).text;
        }
        assertEquals("Ann Lee", name);
    }

    /** The editor as EditActivity's Edit opens it: the page it shows, once its texts are loaded. */
    static unnamed.CardEditFragment shownPage(Intent toEditor) {
        // The screen is always built as LandScapEditorActivity, whichever editor class the intent
        // names.
        LandScapEditorActivity editor = Robolectric.buildActivity(LandScapEditorActivity.class, toEditor).setup().get();
        unnamed.CardEditFragment page = null;
        // Polls up to 40 rounds for the EditorFragment, found by its class-name tag, to report a
        // current page that has texts. If that never happens, it returns null or a page without
        // texts.
        for (int i = 0; i < 40 && (page == null || page.textStickerView.getAllSticker().isEmpty()); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            unnamed.EditorFragment ef = (unnamed.EditorFragment) editor.getSupportFragmentManager().findFragmentByTag(unnamed.EditorFragment.class.getName());
            page = ef == null ? null : (unnamed.CardEditFragment) ef.currentPage();
        }
        return page;
    }

    @Test
    public void templateTextsArePlacedOnTheCardInTheirFont() throws Exception {
        com.ui.view.sticker.StickerView card = shownPage(tapEdit(open(1001, 1))).textStickerView;
        assertFalse("no template text", card.getAllSticker().isEmpty());
        for (unnamed.Sticker s : card.getAllSticker()) {
            // The mapped bound points are four corners stored as x,y pairs in eight floats.
            // p[2]-p[0] and p[5]-p[1] must both be positive, so the sticker has a real width and
            // height.
            float[] p = s.getMappedBoundPoints();
            assertTrue("not drawn: " + Arrays.toString(p), p[2] - p[0] > 0 && p[5] - p[1] > 0);
            // Every corner's x must lie within the card view's width, and every y within its
            // height.
            for (int i = 0; i < 8; i += 2) {
                assertTrue("off the card: " + Arrays.toString(p), p[i] >= 0 && p[i] <= card.getWidth() && p[i + 1] >= 0 && p[i + 1] <= card.getHeight());
            }
            android.graphics.Typeface font = ((unnamed.TextSticker) s).textPaint.getTypeface();
            // A typeface that is null or Typeface.DEFAULT means the template's own font was not
            // applied to the text.
            assertTrue("template font not loaded", font != null && font != android.graphics.Typeface.DEFAULT);
        }
    }

    @Test
    public void paidTemplateStaysClosedToFreeUser() throws Exception {
        EditActivity a = open(1003, 0);
        Intent next = tapEdit(a);
        // For a free user, paid template 1003 leads to BaseFragmentActivity with
        // EXTRA_FRAGMENT_SIGNUP 3 rather than to either editor.
        assertEquals(BaseFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("EXTRA_FRAGMENT_SIGNUP", -1));
    }

    @Test
    public void photoLayerWithoutImageStillReachesTheEditor() throws Exception {
        EditActivity a = open(1001, 1);
        unnamed.JsonListObj page = pageWithBackground("bg_1001_1.png");
        // An ImageStickerJson with no fields set is a photo layer without an image; the download
        // must pass over it and still open the design.
        page.setImageStickerJson(new ArrayList<>(Arrays.asList(new unnamed.ImageStickerJson())));
        // Replacing the page list directly makes downloadAllImages work on this page instead of
        // the one from the intent.
        a.jsonListObjArrayList = new ArrayList<>(Arrays.asList(page));
        a.downloadAllImages();
        nextStarted(a, "the design did not open");
    }

    @Test
    public void imagesLandUnderTheirOwnNamesOnly() throws Exception {
        EditActivity a = open(1001, 1);
        // Joined onto the image folder, "../escaped.png" would resolve to escaped.png directly in
        // the files dir. After 20 rounds, no such file may exist and no screen may have been
        // started.
        a.jsonListObjArrayList = new ArrayList<>(Arrays.asList(pageWithBackground("../escaped.png")));
        a.downloadAllImages();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertFalse(new File(a.getFilesDir(), "escaped.png").exists());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
