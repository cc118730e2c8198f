/*
 * Seeds the card holder's categories and cards straight through the content provider, then works
 * the screens opened by QrCardScreens.open. One test deletes a category through its row menu and
 * confirm dialog and checks the database. The other fills the free limits and checks that adding
 * more shows the purchase dialog instead.
 */
package com.optimumbrewlab.businesscardmaker;

import static com.optimumbrewlab.businesscardmaker.QrCardScreens.CARDS;
import static com.optimumbrewlab.businesscardmaker.QrCardScreens.CATEGORIES;
import static com.optimumbrewlab.businesscardmaker.QrCardScreens.await;
import static com.optimumbrewlab.businesscardmaker.QrCardScreens.count;
import static com.optimumbrewlab.businesscardmaker.QrCardScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Card holder rules: deleting a category takes its cards along; the free limits (5 categories, 20 cards) lead to premium. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardHolderRulesTest {

    @Before
    public void emptyHolder() {
        // Each test starts from an empty holder, so the counts below are exact.
        QrCardScreens.clearCardHolder();
    }

    @Test
    public void deletingACategoryDeletesItsCards() throws Exception {
        long work = category("Work");
        long home = category("Home");
        card(work, "A");
        card(work, "B");
        card(home, "C");

        // Screen 16 lists categories; it is opened with the is_come_from_home flag set.
        FragmentActivity screen = open(16, fromHome());
        RecyclerView list = screen.findViewById(R.id.listCategory);
        // Rows appear after an asynchronous load, so the test waits for both.
        assertTrue(await(() -> list.getChildCount() == 2));
        // Work is inserted first and expected as the first row.
        View workRow = list.getChildAt(0);
        assertEquals("Work", ((TextView) workRow.findViewById(R.id.txtCategoryName)).getText().toString());
        workRow.findViewById(R.id.btnCategoryMenu).performClick();
        QrCardScreens.idle();
        // The row's menu button shows a popup menu; the delete entry is found by its string
        // resource title.
        clickMenuItem(screen.getString(R.string.holder_category_delete));
        QrCardScreens.idle();
        // Delete asks for confirmation in a dialog.
        positive(ShadowDialog.getLatestDialog()).performClick();
        QrCardScreens.idle();

        // The Work category and its two cards are gone, while Home's single card remains.
        assertEquals(0, count(CATEGORIES, "id = ?", String.valueOf(work)));
        assertEquals(0, count(CARDS, "holder_category_id = ?", String.valueOf(work)));
        assertEquals(1, count(CARDS, null));
        // The list reloads to the one remaining category.
        assertTrue(await(() -> list.getChildCount() == 1));
    }

    @Test
    public void freeUserAtTheLimitsIsSentToPremium() throws Exception {
        // Five categories fill the free category limit, so adding a sixth must offer premium.
        for (int i = 0; i < 5; i++) {
            category("C" + i);
        }
        FragmentActivity categories = open(16, fromHome());
        categories.findViewById(R.id.btnAddNewCategory).performClick();
        QrCardScreens.idle();
        // The latest dialog is the purchase offer, recognized by its message text.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(categories.getString(R.string.purchase_text_holder_category),
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        positive(offer).performClick();
        Intent premium = QrCardScreens.nextScreen(categories);
        assertNotNull("no premium screen", premium);
        // The next screen carries fragment code 3 in EXTRA_FRAGMENT_SIGNUP.
        assertEquals(3, premium.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        // Still five: the offer did not add a category.
        assertEquals(5, count(CATEGORIES, null));

        // Inserted through the provider, which bypasses the screens' limits; its 20 cards then
        // fill the free card limit.
        long c = category("Full");
        for (int i = 0; i < 20; i++) {
            card(c, "N" + i);
        }
        // Screen 15 lists cards and has the add-card button.
        FragmentActivity cards = open(15, null);
        cards.findViewById(R.id.btnAddNewCard).performClick();
        QrCardScreens.idle();
        assertEquals(cards.getString(R.string.purchase_text_holder_card),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Past the card limit the add-card screen must not be started.
        assertNull("the add-card screen opened past the limit", shadowOf(cards).getNextStartedActivity());
    }

    private static Bundle fromHome() {
        Bundle b = new Bundle();
        b.putBoolean("is_come_from_home", true);
        return b;
    }

    private static long category(String name) {
        ContentValues v = new ContentValues();
        v.put("cat_name", name);
        v.put("cat_create_time", "2026-01-02 10:00:00");
        v.put("cat_update_time", "2026-01-02 10:00:00");
        Uri row = resolver().insert(CATEGORIES, v);
        // The provider returns the new row's URI, whose last segment is its id.
        return Long.parseLong(row.getLastPathSegment());
    }

    private static void card(long category, String holder) {
        ContentValues v = new ContentValues();
        v.put("holder_category_id", category);
        v.put("holder_name", holder);
        // Empty image paths; these rows only need to exist and be counted.
        v.put("card_front_img", "");
        v.put("card_back_img", "");
        v.put("create_time", "2026-01-02 10:00:00");
        v.put("update_time", "2026-01-02 10:00:00");
        resolver().insert(CARDS, v);
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** Taps the entry with this title in the popup menu that is showing. */
    private static void clickMenuItem(String title) {
        // The popup menu is read from the application's latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no menu shown", popup);
        ListView items = findList(popup.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // contentEquals compares with the CharSequence title, which need not be a String.
            if (title.contentEquals(((MenuItem) items.getAdapter().getItem(i)).getTitle())) {
                // No row view is passed; position and id are both the index.
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /**
     * Depth-first search of the popup content for its first ListView, or null when there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    private static Button positive(Dialog d) {
        assertNotNull("no dialog", d);
        // The dialog may be a platform or an AppCompat AlertDialog; each exposes its positive
        // button through its own class.
        return d instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
    }
}
