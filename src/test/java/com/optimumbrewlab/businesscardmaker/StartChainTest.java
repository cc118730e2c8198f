/*
 * Follows the app's start. The splash screen publishes dynamic shortcuts and, once its countdown
 * runs, starts the home screen and finishes. The home is built from that same intent, and then its
 * four tabs and its featured list are checked. A second test drives the rate dialog only through
 * the launch counter in its SharedPreferences file. It edits that counter between back presses on
 * one home instance.
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.activity.SplashActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.FeaturedTemplatesFragment;
import unnamed.RateAppDialog;

/** The launcher screen leads to the home screen, whose four tabs show and whose featured tab fills; leaving it offers the rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    @Test
    public void splashLeadsToHomeWithFourTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        List<String> ids = new ArrayList<>();
        // Shortcuts are read straight after setup, so they must be published while the splash is
        // being created.
        for (ShortcutInfo s : splash.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            ids.add(s.getId());
        }
        assertTrue(ids.containsAll(List.of("qrScanner", "qrGenerator", "holder")));

        // Advancing the main looper's clock by 11 seconds runs the countdown; the test expects the
        // delay to fall within that.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the countdown started nothing", next);
        assertEquals(NEWBusinessCardMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        NEWBusinessCardMainActivity home = Robolectric.buildActivity(NEWBusinessCardMainActivity.class, next).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        // The labels are trimmed before comparing, so padding around the tab text does not matter.
        assertEquals("FEATURED", tabs.getTabAt(0).getText().toString().trim());
        assertEquals("MY DESIGNS", tabs.getTabAt(3).getText().toString().trim());

        // The pager adapter's first fragment is the featured tab. Its items fill in
        // asynchronously, so the loop idles and sleeps up to 200 rounds, about 10 seconds of real
        // sleep.
        FeaturedTemplatesFragment featured = (FeaturedTemplatesFragment) home.pagerAdapter.fragmentList.get(0);
        for (int i = 0; i < 200 && featured.items.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the featured tab stayed empty", featured.items.size() > 0);
        // Checking the adapter as well shows that the items reached the list, not only the
        // fragment's field.
        assertTrue(featured.recyclerView.getAdapter().getItemCount() > 0);
    }

    /** Leaving the home offers the rate dialog once on every third launch of the app, never after the user rated. */
    @Test
    public void backOffersTheRateDialogOnEveryThirdLaunchUntilRated() throws Exception {
        NEWBusinessCardMainActivity home = Robolectric.buildActivity(NEWBusinessCardMainActivity.class).setup().get();
        // Mode 0 is MODE_PRIVATE; the file name is the package name with the rate-dialog suffix.
        SharedPreferences prefs = home.getSharedPreferences(home.getPackageName() + ".obrateusdialog", 0);
        assertEquals("the application counts its launch", 1, prefs.getInt("obrateusdialog_number_of_app_launches", 0));
        // With a launch count of 1, back must not offer the dialog.
        home.onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateAppDialog);

        // commit writes synchronously, so the next back press reads 3, a multiple of three, and
        // the dialog must be showing.
        prefs.edit().putInt("obrateusdialog_number_of_app_launches", 3).commit();
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateAppDialog && rate.isShowing());
        rate.dismiss();
        // The count is still 3, yet a second back press within the same launch must not bring the
        // dialog back.
        home.onBackPressed();
        assertFalse("offered twice in one launch", ShadowDialog.getLatestDialog() instanceof RateAppDialog);

        prefs.edit().putInt("obrateusdialog_number_of_app_launches", 6).commit();
        home.onBackPressed();
        rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateAppDialog);
        ((RateAppDialog) rate).onRated(5f);
        prefs.edit().putInt("obrateusdialog_number_of_app_launches", 9).commit();
        home.onBackPressed();
        assertFalse("offered after the user rated", ShadowDialog.getLatestDialog() instanceof RateAppDialog);
    }
}
