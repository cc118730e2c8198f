/*
 * Exercises three pickers that the editor starts for a result: background, graphics and My Art.
 * picker builds their intent, waitFor polls for content that arrives after setup, and cell lays
 * out a RecyclerView so a row's view holder exists. The background test runs the whole loop: the
 * editor's intent, the picker's result and the editor applying it. The graphics test checks the
 * path returned for a server catalog item. The other two check that a paid background stays locked
 * for a free user and that adding My Art opens the premium screen.
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditorActivity;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.ui.fragment.my_art.MyArtActivityPortrait;
import com.ui.fragment.sticker.new_ui.StickerActivityPortrait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import unnamed.BackgroundCatalogFragment;
import unnamed.BackgroundOptFragment;
import unnamed.MyArtFragment;
import unnamed.StickerCatalogFragment;
import unnamed.StickerOptFragment;

/** The editor's pickers: background, graphics and My Art. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ui.BusinessCardApplication.class)
public class PickerTest {

    /**
     * Orientation 1 and the sticker type go in a nested Bundle under "bundle", not as top-level
     * extras.
     */
    static Intent picker(Class<? extends Activity> cls, int stickerType) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        Bundle args = new Bundle();
        args.putInt("orientation", 1);
        args.putInt("logo_sticker_type", stickerType);
        intent.putExtra("bundle", args);
        return intent;
    }

    /**
     * At most 100 rounds of EditorTest.idle(100) plus a 50 ms sleep; on timeout it returns
     * quietly, so the caller's next assertion is what fails.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            EditorTest.idle(100);
            Thread.sleep(50);
        }
    }

    /**
     * Without measure and layout at 480 by 800, a detached RecyclerView binds no rows and
     * findViewHolderForAdapterPosition returns null.
     */
    static RecyclerView.ViewHolder cell(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void backgroundColourIsAppliedByEditor() throws Exception {
        EditorActivity editor = EditorTest.openEditor(1).get();
        editor.findViewById(R.id.btnBackgroundImage).performClick();
        // The editor's click is checked through the intent it started for a result, and that same
        // intent then builds the real picker.
        ShadowActivity.IntentForResult sent = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(BackgroundActivityPortrait.class.getName(), sent.intent.getComponent().getClassName());
        BackgroundActivityPortrait bg = Robolectric.buildActivity(BackgroundActivityPortrait.class, sent.intent).setup().get();
        waitFor(() -> bg.findViewById(R.id.btnRedColor) != null);
        bg.findViewById(R.id.btnRedColor).performClick();
        assertTrue(bg.isFinishing());
        // The picker's result code and intent are handed back to the editor as onActivityResult
        // would deliver them.
        shadowOf(editor).receiveResult(sent.intent, shadowOf(bg).getResultCode(), shadowOf(bg).getResultIntent());
        EditorTest.idle(300);
        // btnRedColor must set #cb1e31 as the current page's background colour.
        assertEquals(Color.parseColor("#cb1e31"), EditorTest.page(editor).backgroundColor);
    }

    @Test
    public void graphicFromServerCatalogComesBackAsPath() throws Exception {
        StickerActivityPortrait st = Robolectric.buildActivity(StickerActivityPortrait.class, picker(StickerActivityPortrait.class, 1)).setup().get();
        StickerOptFragment opt = (StickerOptFragment) st.getSupportFragmentManager().findFragmentByTag(StickerOptFragment.class.getName());
        // Ready once the adapter exists and has two tabs; tab 1 must be titled Icons.
        waitFor(() -> opt.pagerAdapter != null && opt.pagerAdapter.getCount() == 2);
        assertEquals("Icons", opt.pagerAdapter.getPageTitle(1));
        opt.viewPager.setCurrentItem(1);
        EditorTest.idle(300);
        StickerCatalogFragment icons = (StickerCatalogFragment) opt.pagerAdapter.currentFragment;
        // The Icons catalog must list three items, and its first cell's image must come back as a
        // path ending in img/gfx_ring_orange.png.
        waitFor(() -> icons.items.size() == 3);
        cell(icons.recyclerView, 0).itemView.performClick();
        EditorTest.idle(300);
        assertTrue(st.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(st).getResultCode());
        String path = shadowOf(st).getResultIntent().getStringExtra("img_path");
        assertNotNull(path);
        assertTrue(path, path.endsWith("img/gfx_ring_orange.png"));
    }

    @Test
    public void paidBackgroundCatalogStaysLockedForFreeUser() throws Exception {
        BackgroundActivityPortrait bg = Robolectric.buildActivity(BackgroundActivityPortrait.class, picker(BackgroundActivityPortrait.class, 0)).setup().get();
        BackgroundOptFragment opt = (BackgroundOptFragment) bg.getSupportFragmentManager().findFragmentByTag(BackgroundOptFragment.class.getName());
        // Tabs are found by title, so the index of Nature is looked up rather than fixed.
        waitFor(() -> opt.pagerAdapter != null && opt.pagerAdapter.titles.contains("Nature"));
        opt.viewPager.setCurrentItem(opt.pagerAdapter.titles.indexOf("Nature"));
        EditorTest.idle(300);
        BackgroundCatalogFragment nature = (BackgroundCatalogFragment) opt.pagerAdapter.currentFragment;
        waitFor(() -> nature.items.size() == 1);
        cell(nature.recyclerView, 0).itemView.performClick();
        EditorTest.idle(300);
        // Tapping the paid item must keep the picker open and leave the result intent null.
        assertFalse(bg.isFinishing());
        assertEquals(null, shadowOf(bg).getResultIntent());
    }

    @Test
    public void addingMyArtIsPremiumForFreeUser() {
        MyArtActivityPortrait art = Robolectric.buildActivity(MyArtActivityPortrait.class, picker(MyArtActivityPortrait.class, 1)).setup().get();
        EditorTest.idle(300);
        art.findViewById(R.id.btnAddLogo).performClick();
        Intent next = shadowOf(art).getNextStartedActivity();
        assertEquals(BaseFragmentActivity.class.getName(), next.getComponent().getClassName());
        // Code 3 under EXTRA_FRAGMENT_SIGNUP is the premium screen, the same code
        // PremiumScreenTest opens it with; come_from records my_art as the caller.
        assertEquals(3, next.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        assertEquals("my_art", next.getBundleExtra("bundle").getString("come_from"));
    }
}
