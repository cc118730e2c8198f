/*
 * Puts a stored ad-free flag in place, starts the home activity and runs the main looper until the
 * flag drops. The test passes only if the purchase restore finds no purchase and clears both the
 * flag and the stored purchase data.
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ui.activity.NEWBusinessCardMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppPrefs;

/** The purchase restore on the home screen finds no purchase, so a stored pro flag is switched off. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRestoreTest {
    @Test
    public void restoreWithoutPurchaseTurnsProOff() throws Exception {
        // The flag is set first so that the final assertFalse shows the restore really turned it
        // off; a flag that began false would pass with no restore at all.
        AppPrefs.getInstance().setAdFree(true);
        assertTrue(AppPrefs.getInstance().isAdFree());
        Robolectric.buildActivity(NEWBusinessCardMainActivity.class).setup();
        // Polls at most 40 times, 50 ms apart (about 2 s), because the restore's answer can arrive
        // later and post back to the main looper. The loop stops as soon as the flag is off.
        for (int i = 0; i < 40 && AppPrefs.getInstance().isAdFree(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(AppPrefs.getInstance().isAdFree());
        assertTrue(AppPrefs.getInstance().getPurchaseData() == null || AppPrefs.getInstance().getPurchaseData().isEmpty());
    }
}
