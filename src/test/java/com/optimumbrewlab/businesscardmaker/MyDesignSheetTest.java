/*
 * Seeds the content provider with one two-page design and records a purchase of the ad-free
 * lifetime product through BillingManager. It then opens the home screen on pager index 3 and
 * finds the My Designs fragment. sheetAction long-presses list position 1 and clicks a button in
 * the newest dialog. designs reads every stored json_data row in id order, so the provider can be
 * checked alongside the list. Duplicating must add one list item and one stored row whose pages
 * keep their sizes. Deleting, after a confirmation dialog, must remove one of each.
 */
package com.optimumbrewlab.businesscardmaker;

import static com.optimumbrewlab.businesscardmaker.QrCardScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.core.database.providers.BusinessCardContentProvider;
import com.ui.activity.NEWBusinessCardMainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BillingManager;
import unnamed.MyDesignImageListFragment;

/** My Designs' long-press sheet: duplicate (premium) adds a row with the same pages, delete removes it. */
@RunWith(RobolectricTestRunner.class)
public class MyDesignSheetTest {

    /**
     * Rows come back in ascending id order, so index 0 is the seeded design and index 1 a later
     * insert such as the duplicate; a null cursor yields an empty list.
     */
    private static List<String> designs() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(BusinessCardContentProvider.CONTENT_URI, null, null, null, "id ASC")) {
            while (c != null && c.moveToNext()) {
                rows.add(c.getString(c.getColumnIndex("json_data")));
            }
        }
        return rows;
    }

    /**
     * Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its rows; a position
     * with no bound holder gives null and this line fails with NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Both the duplicate and the delete step long-press position 1; with one design stored the
     * adapter reports two items.
     */
    private static void sheetAction(RecyclerView list, int action) {
        row(list, 1).performLongClick();
        idle();
        // The sheet is taken as the most recently shown dialog, so no other dialog may open
        // between the long press and this lookup.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(action).performClick();
        idle();
    }

    @Test
    public void duplicateAddsARowWithTheSamePagesAndDeleteRemovesIt() throws Exception {
        // Both pages are 1050 by 600; the second is rebuilt from the first's JSON text, so the
        // array holds two separate objects.
        JSONObject page = new JSONObject().put("width", 1050).put("height", 600).put("is_offline", 1);
        JSONObject design = new JSONObject().put("is_offline", 1).put("export_type", 0)
                .put("jsonListObjArrayList", new JSONArray().put(page).put(new JSONObject(page.toString())));
        // The app's database helper outlives one test's application: start from no designs.
        RuntimeEnvironment.getApplication().getContentResolver().delete(BusinessCardContentProvider.CONTENT_URI, null, null);
        ContentValues values = new ContentValues();
        values.put("json_data", design.toString());
        RuntimeEnvironment.getApplication().getContentResolver().insert(BusinessCardContentProvider.CONTENT_URI, values);

        // Duplicating is a premium action: the user bought the lifetime product.
        String json = "{\"orderId\":\"GPA.2\",\"packageName\":\"com.optimumbrewlab.businesscardmaker\","
                + "\"productId\":\"" + RuntimeEnvironment.getApplication().getString(R.string.ACTIVE_PURCHASE_ID_AD_FREE) + "\","
                + "\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":0,"
                + "\"purchaseToken\":\"my-designs\",\"acknowledged\":true}";
        // A successful result carrying one purchase of the ad-free id goes straight to
        // onPurchasesUpdated, as if the store had reported it; the empty second argument is the
        // signature.
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        BillingManager.getInstance().onPurchasesUpdated(ok, Collections.singletonList(new Purchase(json, "")));

        NEWBusinessCardMainActivity home = Robolectric.buildActivity(NEWBusinessCardMainActivity.class).setup().get();
        // The test expects My Designs at pager index 3; false switches pages without a scroll
        // animation.
        home.mainPager.setCurrentItem(3, false);
        idle();
        MyDesignImageListFragment myDesigns = null;
        // The fragment is matched by type. If several match, the last one wins. If none matches,
        // the next line fails with NullPointerException.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyDesignImageListFragment) {
                myDesigns = (MyDesignImageListFragment) f;
            }
        }
        RecyclerView list = myDesigns.imageList;
        // One stored design shows as two adapter items.
        assertEquals(2, list.getAdapter().getItemCount());

        sheetAction(list, R.id.btnDuplicate);
        // The list goes from 2 to 3 items, while the provider goes from 1 to 2 rows.
        assertEquals(3, list.getAdapter().getItemCount());
        List<String> rows = designs();
        assertEquals(2, rows.size());
        JSONArray first = new JSONObject(rows.get(0)).getJSONArray("jsonListObjArrayList");
        JSONArray copy = new JSONObject(rows.get(1)).getJSONArray("jsonListObjArrayList");
        assertEquals(first.length(), copy.length());
        // Each page's width and height are compared as doubles with zero tolerance, so the copy
        // must keep two pages of 1050 by 600.
        for (int i = 0; i < first.length(); i++) {
            assertEquals(first.getJSONObject(i).getDouble("width"), copy.getJSONObject(i).getDouble("width"), 0);
            assertEquals(first.getJSONObject(i).getDouble("height"), copy.getJSONObject(i).getDouble("height"), 0);
        }

        sheetAction(list, R.id.btnDelete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Either AlertDialog class is accepted, the AndroidX one or the platform one, and the
        // positive button is clicked through whichever cast matches.
        assertTrue(confirm instanceof AlertDialog || confirm instanceof android.app.AlertDialog);
        if (confirm instanceof AlertDialog) {
            ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
        // After confirming, the list goes back from 3 items to 2 and the provider from 2 rows to
        // 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(1, designs().size());
    }
}
