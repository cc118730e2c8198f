/*
 * Exercises ObFontMainActivity, the font picker, through FontConfigManager's server URLs. Its tabs
 * are switched on the view pager, the decor view is laid out at 480x800 so the RecyclerViews
 * create rows, and rows are found by the visible text of a name view. downloadAndPick downloads a
 * family from the Free tab and waits until its files exist and the stored font list names them. It
 * then picks a face from the Downloaded tab and returns the picker's result intent. Fonts live
 * under fontsFolderPath in one folder per catalog id, and AppPreferences holds the font list JSON
 * that the sync test edits.
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;
import com.ui.BusinessCardApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.AppPreferences;
import unnamed.CatalogItem;
import unnamed.CatalogResponse;
import unnamed.DownloadFragment;
import unnamed.FontConfigManager;

/** The font picker opened from the text panel, its downloads and the deleted-fonts sync. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessCardApplication.class)
public class FontPickerTest {

    /**
     * Runs the main looper and tests the condition up to 200 times, sleeping 50 ms between tries.
     * A condition that is never met fails after about ten seconds with a message naming what was
     * awaited.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        // isShown also requires every ancestor to be visible, so text in hidden parts of a row is
        // left out.
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    /**
     * A RecyclerView creates its child rows during layout. Without this pass getChildCount stays 0
     * and rowNamed finds nothing.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** The family grid of the picker's tab, laid out. */
    private static RecyclerView tabList(ObFontMainActivity activity, int tab, int listId) {
        // Switching without smooth scrolling and then idling lets the page's fragment exist before
        // its view is looked up through the adapter.
        activity.viewPager.setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        layout(activity);
        return activity.pagerAdapter.getItem(tab).getView().findViewById(listId);
    }

    /**
     * Only rows currently attached are searched, so a family outside the laid-out 800-pixel window
     * gives null.
     */
    private static View rowNamed(RecyclerView list, String name, int nameId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row, nameId).contains(name)) {
                return row;
            }
        }
        return null;
    }

    /** Opens the picker as the text panel does, downloads "Sans Mono" from the Free tab and picks its regular face. */
    private static Intent downloadAndPick(ObFontMainActivity activity) throws InterruptedException {
        RecyclerView free = tabList(activity, 1, R.id.listAllFont);
        waitFor("the free families", () -> {
            layout(activity);
            // The Free tab is expected to hold exactly two families, one of them Sans Mono.
            return free.getAdapter().getItemCount() == 2 && rowNamed(free, "Sans Mono", R.id.txtFontFamilyName) != null;
        });
        rowNamed(free, "Sans Mono", R.id.txtFontFamilyName).performClick();
        // Sans Mono's catalog folder is 601. The download counts as done only once both faces are
        // non-empty on disk and the stored list names the bold one.
        File folder = new File(FontConfigManager.fontsFolderPath, "601");
        waitFor("the family's files", () -> new File(folder, "SansMono-Regular.ttf").length() > 0
                && new File(folder, "SansMono-Bold.ttf").length() > 0
                && AppPreferences.getInstance().getFontListJson().contains("Sans Mono Bold"));

        RecyclerView downloaded = tabList(activity, 0, R.id.obfontList);
        waitFor("the downloaded font", () -> {
            layout(activity);
            return rowNamed(downloaded, "Sans Mono Regular", R.id.obfontListItemName) != null;
        });
        rowNamed(downloaded, "Sans Mono Regular", R.id.obfontListItemName).performClick();
        // Picking a face is expected to finish the picker with RESULT_OK, with the font's name and
        // path in the result intent.
        waitFor("the picker to close", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void picksAServerFontDownloadsItAndReturnsIt() throws Exception {
        ObFontMainActivity activity = Robolectric.buildActivity(ObFontMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObFontMainActivity.class)).setup().get();

        // Paid tab: every family of the server, the paid one marked PRO for a free user.
        RecyclerView paid = tabList(activity, 2, R.id.listAllFont);
        // Rows appear only once the catalog loads, so layout is repeated inside the wait.
        waitFor("the paid tab", () -> {
            layout(activity);
            return rowNamed(paid, "Classic Serif", R.id.txtFontFamilyName) != null;
        });
        View serif = rowNamed(paid, "Classic Serif", R.id.txtFontFamilyName);
        // For a user who has not purchased, Classic Serif shows the PRO label and Sans Light hides
        // it.
        assertEquals(View.VISIBLE, serif.findViewById(R.id.proLabel).getVisibility());
        assertEquals(View.GONE, rowNamed(paid, "Sans Light", R.id.txtFontFamilyName).findViewById(R.id.proLabel).getVisibility());

        Intent result = downloadAndPick(activity);
        File font = new File(result.getStringExtra(DownloadFragment.EXTRA_FONT_PATH));
        assertEquals("Sans Mono Regular", result.getStringExtra(DownloadFragment.EXTRA_FONT_NAME));
        // Canonical paths make the comparison independent of relative segments or links in the
        // folder path.
        assertEquals(new File(FontConfigManager.fontsFolderPath, "601/SansMono-Regular.ttf").getCanonicalPath(), font.getCanonicalPath());
        assertTrue(font.length() > 0);
    }

    @Test
    public void aDownloadedFontIsFoundOffline() throws Exception {
        ActivityController<ObFontMainActivity> first = Robolectric.buildActivity(ObFontMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObFontMainActivity.class)).setup();
        downloadAndPick(first.get());
        // The first picker goes through its full teardown before the second one starts.
        first.pause().stop().destroy();

        // No server from here on.
        FontConfigManager config = FontConfigManager.getInstance();
        // All three endpoints are redirected to one local address. The Bold face, saved by the
        // first picker's download, must then be listed from what is already stored.
        config.fallbackApiUrl = config.downloadApiUrl = config.catalogApiUrl = "http://127.0.0.1:9/api/none";
        ObFontMainActivity activity = Robolectric.buildActivity(ObFontMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObFontMainActivity.class)).setup().get();
        RecyclerView downloaded = tabList(activity, 0, R.id.obfontList);
        View row = rowNamed(downloaded, "Sans Mono Bold", R.id.obfontListItemName);
        assertNotNull(row);
        row.performClick();
        waitFor("the picker to close", activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Sans Mono Bold", result.getStringExtra(DownloadFragment.EXTRA_FONT_NAME));
        assertTrue(new File(result.getStringExtra(DownloadFragment.EXTRA_FONT_PATH)).length() > 0);
    }

    /** A family already downloaded: its font file on disk and its entry in the stored font list. */
    private static CatalogItem downloadedFamily(int catalogId, String name, int fontId, String file) throws Exception {
        // Gives the file three arbitrary bytes so it exists and is non-empty.
        File local = new File(FontConfigManager.fontsFolderPath + "/" + catalogId, file);
        local.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Built as JSON and parsed with the manager's own Gson so the item has the same shape as
        // one read from the stored list; font_url points at the local file.
        String json = "{\"catalog_id\":" + catalogId + ",\"name\":\"" + name + "\",\"is_free\":1,\"font_list\":[{\"font_id\":"
                + fontId + ",\"catalog_id\":" + catalogId + ",\"font_name\":\"" + name + "\",\"font_file\":\"" + file
                + "\",\"font_url\":\"file://" + local.getAbsolutePath() + "\"}]}";
        return FontConfigManager.getInstance().getGson().fromJson(json, CatalogItem.class);
    }

    @Test
    public void deletedFontSyncRemovesOnlyTheFontsItNames() throws Exception {
        FontConfigManager config = FontConfigManager.getInstance();
        CatalogResponse stored = config.getFontConfig();
        // Families 601 and 604 are appended to the stored config, and the result is saved as the
        // font list JSON, with each family's file on disk.
        stored.getData().getFontFamily().add(downloadedFamily(601, "Sans Mono", 6011, "SansMono-Regular.ttf"));
        stored.getData().getFontFamily().add(downloadedFamily(604, "Retired Display", 6041, "RetiredDisplay-Regular.ttf"));
        AppPreferences.getInstance().setFontListJson(config.getGson().toJson(stored));
        File keptFile = new File(FontConfigManager.fontsFolderPath, "601/SansMono-Regular.ttf");
        File retiredFile = new File(FontConfigManager.fontsFolderPath, "604/RetiredDisplay-Regular.ttf");

        // A token the server does not know: the sync fetches a guest token and runs again.
        config.authToken = "stale-token";
        config.syncDeletedFonts();
        // Done once the retired family's file is deleted. The JSON must then drop 604's file and
        // name, while 601's entry and file stay.
        waitFor("the sync", () -> !retiredFile.exists());

        String json = AppPreferences.getInstance().getFontListJson();
        assertFalse(json.contains("RetiredDisplay-Regular.ttf"));
        assertFalse(json.contains("Retired Display"));
        assertTrue(json.contains("SansMono-Regular.ttf"));
        assertTrue(keptFile.exists());
    }
}
