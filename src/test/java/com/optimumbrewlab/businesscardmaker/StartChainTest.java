package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowLooper;

import unnamed.DrawableLoadHelper;

/** The launcher screen leads to the home screen, whose four tabs show and whose featured tab fills. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    @Test
    public void splashLeadsToHomeWithFourTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        List<String> ids = new ArrayList<>();
        for (ShortcutInfo s : splash.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            ids.add(s.getId());
        }
        assertTrue(ids.containsAll(List.of("qrScanner", "qrGenerator", "holder")));

        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the countdown started nothing", next);
        assertEquals(NEWBusinessCardMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        NEWBusinessCardMainActivity home = Robolectric.buildActivity(NEWBusinessCardMainActivity.class, next).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("FEATURED", tabs.getTabAt(0).getText().toString().trim());
        assertEquals("MY DESIGNS", tabs.getTabAt(3).getText().toString().trim());

        DrawableLoadHelper featured = (DrawableLoadHelper) home.pagerAdapter.fragmentList.get(0);
        for (int i = 0; i < 200 && featured.items.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the featured tab stayed empty", featured.items.size() > 0);
        assertTrue(featured.recyclerView.getAdapter().getItemCount() > 0);
    }
}
