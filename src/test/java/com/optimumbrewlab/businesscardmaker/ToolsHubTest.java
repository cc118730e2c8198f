/*
 * Starts the home activity, moves its pager to page 2 to reach the ToolsFragment's view, and
 * drains the intents the home already started, so that only intents from clicks are read. The
 * cut-outs card must start a screen with code 25 and the profile cut-outs flag. Each of the three
 * other cards must pin a shortcut with its id and start nothing on the first click, then start a
 * screen with its code on the second click.
 */
package com.optimumbrewlab.businesscardmaker;

import static com.optimumbrewlab.businesscardmaker.QrCardScreens.idle;
import static com.optimumbrewlab.businesscardmaker.QrCardScreens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ui.activity.NEWBusinessCardMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ToolsFragment;

/** The home's TOOLS tab: cut-outs open at once; the QR and holder cards first offer a pinned shortcut, then open. */
@RunWith(RobolectricTestRunner.class)
public class ToolsHubTest {

    @Test
    public void cardsOpenTheirToolsAfterAFirstTimeShortcutOffer() throws Exception {
        NEWBusinessCardMainActivity home = Robolectric.buildActivity(NEWBusinessCardMainActivity.class).setup().get();
        // Passing false switches the page without smooth scrolling, so idle() only has to let the
        // fragment build.
        home.mainPager.setCurrentItem(2, false);
        idle();
        View tools = null;
        // With no ToolsFragment attached, tools stays null and the first click below throws a
        // NullPointerException.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ToolsFragment) {
                tools = f.getView();
            }
        }
        // Each getNextStartedActivity call removes the intent it returns, so this empty loop
        // empties the queue until it yields null.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // Screens the home opened by itself are not the tools'.
        }

        tools.findViewById(R.id.btnProfileCutouts).performClick();
        Intent cutouts = nextScreen(home);
        assertEquals(25, cutouts.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        assertTrue(cutouts.getBooleanExtra("come_from_profile_cutouts", false));

        ShortcutManager launcher = home.getSystemService(ShortcutManager.class);
        int[] cards = {R.id.btnQrCodeScanner, R.id.btnQrCodeGenrater, R.id.btnBusinessCardHolder};
        int[] codes = {12, 13, 14};
        String[] ids = {"reader", "generator", "holder"};
        // Index i pairs a card with its code and shortcut id; for example, i = 1 clicks the
        // generator card, expects shortcut "generator", then code 13.
        for (int i = 0; i < cards.length; i++) {
            tools.findViewById(cards[i]).performClick();
            // Runs queued main-looper work so the click's effects are in place before the pinned
            // shortcuts are read.
            idle();
            List<String> pinned = new ArrayList<>();
            for (ShortcutInfo s : launcher.getPinnedShortcuts()) {
                pinned.add(s.getId());
            }
            assertTrue(ids[i] + " not offered: " + pinned, pinned.contains(ids[i]));
            // The first click must start no screen; a started intent fails the test even if the
            // shortcut was pinned.
            assertNull("opened on the offer", shadowOf(home).getNextStartedActivity());

            // The second click on the same card must now open its tool instead of offering the
            // shortcut again.
            tools.findViewById(cards[i]).performClick();
            assertEquals(codes[i], nextScreen(home).getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        }
    }
}
