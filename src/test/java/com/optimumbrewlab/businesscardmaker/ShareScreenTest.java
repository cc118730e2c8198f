/*
 * Checks the share screen end to end. savedCard writes a blue 350×200 PNG, and pagesJson wraps
 * file paths into the page-list JSON that the screen reads from its bundle. The test builds the
 * screen and waits for the preview. It then registers an activity that accepts image sends and
 * clicks share. The started intent is unwrapped from a chooser if there is one, and its stream URI
 * must name the saved file.
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.ui.activity.ShareImgActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/** The share screen shows the saved card and shares that file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ui.BusinessCardApplication.class)
public class ShareScreenTest {

    /**
     * PNG is lossless, so the decoded image keeps its 350-pixel width, which the preview check
     * compares against.
     */
    static File savedCard(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(350, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Pages are joined with a comma only between entries: two files give [{…},{…}], and one file
     * gives a single object. Each page repeats savedCard's fixed 350×200 size.
     */
    static String pagesJson(File... files) {
        StringBuilder pages = new StringBuilder();
        for (File f : files) {
            if (pages.length() > 0) pages.append(',');
            pages.append("{\"sample_image\":\"").append(f.getAbsolutePath()).append("\",\"width\":350,\"height\":200}");
        }
        return "{\"export_type\":0,\"jsonListObjArrayList\":[" + pages + "]}";
    }

    @Test
    public void showsTheSavedCardAndSharesIt() throws Exception {
        File card = savedCard("card_share.png");
        Bundle bundle = new Bundle();
        bundle.putString("file_type", "PNG");
        bundle.putString("img_path", card.getAbsolutePath());
        bundle.putString("pdf_file_path", "");
        bundle.putString("multiple_page_json_obj", pagesJson(card));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareImgActivity.class);
        intent.putExtra("bundle", bundle);
        ShareImgActivity a = Robolectric.buildActivity(ShareImgActivity.class, intent).setup().get();
        ImageView preview = a.findViewById(R.id.templateView);
        // Each round advances the main looper 100 ms and sleeps 50 ms of real time, so any
        // background loading can post its result. The loop stops at the first drawable, after at
        // most 100 rounds.
        for (int i = 0; i < 100 && preview.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertNotNull("no preview", preview.getDrawable());
        // An intrinsic width of 350 shows that the preview is drawn from the saved card's own
        // pixels.
        assertEquals(350, preview.getDrawable().getIntrinsicWidth());

        // a sharing app is installed on the device
        ComponentName sharer = new ComponentName("com.example.sharer", "com.example.sharer.ShareActivity");
        ShadowPackageManager packages = shadowOf(a.getPackageManager());
        packages.addActivityIfNotPresent(sharer).exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        packages.addIntentFilterForActivity(sharer, filter);

        a.findViewById(R.id.btnShare).performClick();
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing shared", chooser);
        // The screen may wrap the send in an ACTION_CHOOSER; either way, the inner ACTION_SEND
        // intent is the one checked.
        Intent send = Intent.ACTION_CHOOSER.equals(chooser.getAction()) ? (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT) : chooser;
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(uri);
        // The last path segment must be the saved file's own name, which ties the shared stream to
        // the card written above.
        assertEquals("card_share.png", uri.getLastPathSegment());
    }
}
