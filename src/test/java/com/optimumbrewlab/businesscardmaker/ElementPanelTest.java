/*
 * Opens a one-page editor through the EditorTest helpers, returns a PNG path as the graphics
 * picker's result, and checks that the graphic's element panel opens on an Edit tab whose Flip
 * action sets the sticker's horizontal flip flag.
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ui.activity.EditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import unnamed.EditFragment;
import unnamed.Sticker;
import unnamed.StickerEditorFragment;

/** A graphic added in the editor opens its element panel, whose Flip turns the graphic over. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ui.BusinessCardApplication.class)
public class ElementPanelTest {

    @Test
    public void graphicPanelFlipsGraphic() {
        EditorActivity a = EditorTest.openEditor(1).get();
        a.findViewById(R.id.btnGraphics).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        String png = new File("stubs/server/data/cdn/resource/t1002_1.png").getAbsolutePath();
        // Sending RESULT_OK with img_path acts as the picker returning the fixture PNG, which adds
        // a graphic to the current page.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("img_path", png));
        EditorTest.idle(800);
        // Graphics land on the page's stickerView, not on its textStickerView.
        Sticker graphic = EditorTest.page(a).stickerView.getAllSticker().get(0);

        StickerEditorFragment panel = (StickerEditorFragment) a.getSupportFragmentManager().findFragmentByTag(StickerEditorFragment.class.getName());
        assertNotNull(panel);
        assertEquals("Edit", panel.pagerAdapter.getPageTitle(0));
        ViewGroup actions = (ViewGroup) ((EditFragment) panel.pagerAdapter.getItem(0)).getView();
        // Matches the action by its label instead of its id, and casts every child of the Edit
        // tab's root view to TextView, so that layout has to hold only TextViews.
        for (int i = 0; i < actions.getChildCount(); i++) {
            if ("Flip".contentEquals(((TextView) actions.getChildAt(i)).getText())) {
                actions.getChildAt(i).performClick();
            }
        }
        assertTrue(graphic.isFlippedHorizontally);
    }
}
