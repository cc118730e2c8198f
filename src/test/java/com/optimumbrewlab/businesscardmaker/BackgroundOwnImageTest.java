/*
 * Drives the editor's background picker end to end under Robolectric: opens the background screen
 * from the editor, returns a PNG as the gallery result, checks that the crop request carries the
 * card's aspect, writes the crop output itself and passes the results back up to the editor.
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ui.activity.EditorActivity;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import unnamed.BackgroundImagePickFragment;
import unnamed.BackgroundOptFragment;

/** An own gallery image is cropped to the card's aspect and comes back to the editor as its background. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ui.BusinessCardApplication.class)
public class BackgroundOwnImageTest {

    @Test
    public void ownImageIsCroppedToCardAspectAndBecomesBackground() throws Exception {
        QrCardScreens.grantPermissions();
        EditorActivity editor = EditorTest.openEditor(1).get();
        editor.findViewById(R.id.btnBackgroundImage).performClick();
        // The background screen is started for a result; its intent is used both to build that
        // screen and later to hand the result back to the editor.
        ShadowActivity.IntentForResult sent = shadowOf(editor).getNextStartedActivityForResult();
        BackgroundActivityPortrait bg = Robolectric.buildActivity(BackgroundActivityPortrait.class, sent.intent).setup().get();
        BackgroundOptFragment opt = (BackgroundOptFragment) bg.getSupportFragmentManager().findFragmentByTag(BackgroundOptFragment.class.getName());
        // Waits until the category tabs are loaded, then idles so the pager settles before
        // switching to its first tab.
        PickerTest.waitFor(() -> opt.pagerAdapter != null && opt.pagerAdapter.titles.contains("Nature"));
        EditorTest.idle(300);
        opt.viewPager.setCurrentItem(0);
        EditorTest.idle(300);
        // currentFragment is read after idling, once the first tab's page is attached.
        BackgroundImagePickFragment pick = (BackgroundImagePickFragment) opt.pagerAdapter.currentFragment;
        pick.getView().findViewById(R.id.btnAddToGallery).performClick();
        EditorTest.idle(300);

        ShadowActivity.IntentForResult gallery = shadowOf(bg).getNextStartedActivityForResult();
        assertNotNull("gallery not opened", gallery);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File photo = new File(bg.getCacheDir(), "photo.png");
        // Copies a PNG from the stub server data into the cache directory and returns it as the
        // gallery's chosen file.
        Files.copy(Paths.get("stubs/server/data/cdn/resource/bg_1012_1.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(bg).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The crop screen is started asynchronously after the gallery result, so the test waits
        // for it.
        PickerTest.waitFor(() -> shadowOf(bg).peekNextStartedActivityForResult() != null);

        // The crop screen is asked for the card's aspect, 600 x 1050 as the editor passed it.
        ShadowActivity.IntentForResult crop = shadowOf(bg).getNextStartedActivityForResult();
        assertNotNull("crop not started", crop);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(600f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0f);
        assertEquals(1050f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0f);
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Writes the crop output file itself, since UCropActivity is never built in this test.
        Files.copy(photo.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(bg).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        // The background screen finishes as soon as it gets the crop result.
        assertTrue(bg.isFinishing());

        // Forwards the finished screen's result code and intent to the editor as its own activity
        // result.
        shadowOf(editor).receiveResult(sent.intent, shadowOf(bg).getResultCode(), shadowOf(bg).getResultIntent());
        EditorTest.idle(300);
        // The page's background path is the crop output URI, and its image view has a drawable
        // loaded.
        assertEquals(out.toString(), EditorTest.page(editor).backgroundPath);
        assertNotNull(EditorTest.page(editor).backgroundImage.getDrawable());
    }
}
