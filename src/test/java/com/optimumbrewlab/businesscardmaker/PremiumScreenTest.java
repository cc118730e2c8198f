/*
 * Opens BaseFragmentActivity with fragment code 3 and come_from pro_card, then takes the
 * PremiumFragment hosted in layoutFHostFragment. With no store answering, the screen must show its
 * default plans and prices and report nothing owned. The tests read plan and price views and call
 * the fragment's expiry and discount helpers directly. They also hand the fragment a built ad-free
 * purchase and check that AppPrefs, PurchaseManager, AdManager2 and WatermarkStateManager all turn
 * to purchased.
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.android.billingclient.api.Purchase;
import com.ui.activity.BaseFragmentActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AdManager2;
import unnamed.AppPrefs;
import unnamed.PremiumFragment;
import unnamed.PurchaseManager;
import unnamed.WatermarkStateManager;

/** The premium screen as the editor opens it (BaseFragmentActivity code 3, come_from pro_card). */
@RunWith(RobolectricTestRunner.class)
public class PremiumScreenTest {
    /**
     * Milliseconds in one day, 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private PremiumFragment open() throws Exception {
        // Frames don't move the clock, so the plan cards' endless auto-scroll never starts here.
        ShadowChoreographer.setPaused(true);
        Bundle bundle = new Bundle();
        bundle.putString("come_from", "pro_card");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class);
        intent.putExtra("bundle", bundle);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        // A second of alternating looper and wall time lets the fragment attach and fill its views
        // before it is looked up.
        idle(1000);
        return (PremiumFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layoutFHostFragment);
    }

    /**
     * Each step runs what is queued on the main looper and then sleeps 50 ms of wall time; 1000
     * gives 20 rounds, and a value that is not a multiple of 50 rounds up, so 30 gives one.
     */
    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /**
     * Fails with NullPointerException if the id is missing and with ClassCastException if it is
     * not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithPlansWhileTheStoreIsAbsent() throws Exception {
        PremiumFragment fragment = open();
        View root = fragment.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.containerOneTimePurchase).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.containerSubsDetails).getVisibility());
        // Default monthly plan: 4.99 in USD.
        assertEquals("4.99", text(root, R.id.txtOneMonthPrice));
        assertEquals("USD", text(root, R.id.txtOneMonthCurrency));
        assertEquals("Business Card Maker Pro", text(root, R.id.txtAppNamePro));
        // No product details arrive: the lifetime row keeps the default price and nothing is owned.
        assertEquals(fragment.getString(R.string.ACTIVE_LIFE_TIME_PURCHASE_AMOUNT_WITH_CURRENCY),
                text(root, R.id.txtOneTimePurchaseHeaderText));
        assertEquals(View.GONE, root.findViewById(R.id.laySuccessOneTimePurchased).getVisibility());
        assertFalse(AppPrefs.getInstance().isPurchased());
        assertFalse(PurchaseManager.getInstance().isPurchased());
    }

    @Test
    public void subscriptionExpiryAndDiscount() throws Exception {
        PremiumFragment fragment = open();
        long now = System.currentTimeMillis();
        String monthly = fragment.getString(R.string.ACTIVE_MONTHLY_PURCHASE_ID);
        String sixMonths = fragment.getString(R.string.ACTIVE_SIX_MONTHLY_PURCHASE_ID);
        String yearly = fragment.getString(R.string.ACTIVE_TWELVE_MONTHLY_PURCHASE_ID);
        // Each pair brackets a plan's length: 20 days in and 40 out for monthly, 150 and 200 for
        // six months, 300 and 400 for yearly; an unknown id is never active.
        assertTrue(fragment.isSubscriptionActive(now - 20 * DAY, monthly));
        assertFalse(fragment.isSubscriptionActive(now - 40 * DAY, monthly));
        assertTrue(fragment.isSubscriptionActive(now - 150 * DAY, sixMonths));
        assertFalse(fragment.isSubscriptionActive(now - 200 * DAY, sixMonths));
        assertTrue(fragment.isSubscriptionActive(now - 300 * DAY, yearly));
        assertFalse(fragment.isSubscriptionActive(now - 400 * DAY, yearly));
        assertFalse(fragment.isSubscriptionActive(now, "unknown_plan"));
        // 10.00 a month against 60.00 a year is 50% off; 50.00 for six months is 17% off.
        assertEquals(50, fragment.calculateDiscountPercent(1, 10_000_000L, 3, 60_000_000L));
        assertEquals(17, fragment.calculateDiscountPercent(1, 10_000_000L, 2, 50_000_000L));
    }

    @Test
    public void purchaseReportedToTheScreenMakesTheUserPro() throws Exception {
        PremiumFragment fragment = open();
        assertFalse(AppPrefs.getInstance().isPurchased());
        assertFalse(AdManager2.getInstance().isPurchaseAdFree());
        // Shaped like a store purchase record for the ad-free product, with purchaseState 0 and
        // already acknowledged; the empty string passed to Purchase is the signature.
        String json = "{\"orderId\":\"GPA.1\",\"packageName\":\"com.optimumbrewlab.businesscardmaker\","
                + "\"productId\":\"" + fragment.getString(R.string.ACTIVE_PURCHASE_ID_AD_FREE) + "\","
                + "\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":0,"
                + "\"purchaseToken\":\"test-token\",\"acknowledged\":true}";
        Purchase purchase = new Purchase(json, "");
        // The store's answer as BillingManager hands it to its listener, the screen.
        fragment.onQueryPurchasesResponse(Collections.singletonList(purchase));
        idle(500);
        assertTrue(AppPrefs.getInstance().isPurchased());
        assertTrue(PurchaseManager.getInstance().isPurchased());
        assertTrue(AdManager2.getInstance().isPurchaseAdFree());
        // WatermarkStateManager is checked through its purchased field rather than a method.
        assertTrue(WatermarkStateManager.getInstance().purchased);
        View root = fragment.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.laySuccessOneTimePurchased).getVisibility());
        // Once the product is owned, the success banner shows and the subscription block is
        // hidden.
        assertEquals(View.GONE, root.findViewById(R.id.containerSubsDetails).getVisibility());
    }
}
