/*
 * Works the card holder's screens end to end under Robolectric with native graphics. The first
 * test fills the add-card screen with a name, a category made and chosen on the category screen
 * and a front photo from the gallery, saves, then finds the card by search and by its category.
 * The second seeds a card with two photos through the content provider, edits only the name and
 * checks that the stored row keeps both photo paths. Photos are PNG files written to the app's
 * external files directory.
 */
package com.optimumbrewlab.businesscardmaker;

import static com.optimumbrewlab.businesscardmaker.QrCardScreens.await;
import static com.optimumbrewlab.businesscardmaker.QrCardScreens.follow;
import static com.optimumbrewlab.businesscardmaker.QrCardScreens.nextStarted;
import static com.optimumbrewlab.businesscardmaker.QrCardScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A card added with photo, holder name and category is listed under its category and found by search; an edit is saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardHolderTest {

    @Test
    public void savedCardIsFoundByItsCategoryAndBySearch() throws Exception {
        QrCardScreens.grantPermissions();
        QrCardScreens.clearCardHolder();
        // Screen 17 is the add-card form.
        FragmentActivity add = open(17, null);
        ((EditText) add.findViewById(R.id.editHolderName)).setText("Jane Roe");

        // Category: the picker screen, where a new category is made and chosen.
        add.findViewById(R.id.txtSelectCategory).performClick();
        ShadowActivity.IntentForResult toCategories = shadowOf(add).getNextStartedActivityForResult();
        // The category picker is the category list screen, code 16, started for a result.
        assertEquals(16, toCategories.intent.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        // The add screen is paused while the picker runs and resumed after its result, following
        // the lifecycle of returning from another activity.
        QrCardScreens.controller(add).pause();
        FragmentActivity categories = follow(toCategories.intent);
        // Returns the picker's result intent once the new category is tapped.
        Intent chosen = addAndChooseCategory(categories, "Clients");
        assertEquals("Clients", chosen.getStringExtra("category_name"));
        // The result is delivered as if the picker had finished.
        shadowOf(add).receiveResult(toCategories.intent, Activity.RESULT_OK, chosen);
        QrCardScreens.controller(add).resume();
        QrCardScreens.idle();
        // The chosen name replaces the select prompt.
        assertEquals("Clients", ((TextView) add.findViewById(R.id.txtSelectCategory)).getText().toString());

        // Front photo from the gallery.
        add.findViewById(R.id.layEmptyFrontSide).performClick();
        QrCardScreens.idle();
        // Picks the second entry of the photo source dialog, which the next lines expect to open
        // the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertNotNull("gallery not opened", pick);
        // The gallery result carries the file URI of a freshly written PNG.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo(add)));
        // The photo loads asynchronously; the front image layout turns visible once it is in.
        assertTrue("photo not taken", await(() -> add.findViewById(R.id.layImageFrontSide).getVisibility() == View.VISIBLE));

        add.findViewById(R.id.btnCardSave).performClick();
        // Saving finishes the screen once the card is stored.
        assertTrue("card screen did not close after saving", await(add::isFinishing));

        // Card holder: search on the Cards tab, then the category on the Categories tab.
        FragmentActivity holder = open(14, null);
        RecyclerView cards = holder.findViewById(R.id.listCards);
        ((EditText) holder.findViewById(R.id.editSearch)).setText("jane");
        assertTrue("search did not find the card", await(() -> cards.getAdapter().getItemCount() == 1));
        ((EditText) holder.findViewById(R.id.editSearch)).setText("nobody");
        assertTrue(await(() -> cards.getAdapter().getItemCount() == 0));
        ((EditText) holder.findViewById(R.id.editSearch)).setText("");

        ((ViewPager) holder.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView categoryList = holder.findViewById(R.id.listCategory);
        // Only the Clients category exists, since the holder was cleared first.
        assertTrue(await(() -> categoryList.getChildCount() == 1));
        categoryList.getChildAt(0).performClick();
        Intent toCards = nextStarted(holder);
        // Tapping a category starts the card list screen, code 15, for that category.
        assertEquals(15, toCards.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        FragmentActivity byCategory = follow(toCards);
        RecyclerView list = byCategory.findViewById(R.id.listCards);
        assertTrue(await(() -> list.getChildCount() == 1));
        assertEquals("Jane Roe", ((TextView) list.getChildAt(0).findViewById(R.id.txtCardHolderName)).getText().toString());
    }

    @Test
    public void nameEditAloneIsSavedAndBothPhotosStay() throws Exception {
        QrCardScreens.grantPermissions();
        QrCardScreens.clearCardHolder();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues category = new ContentValues();
        category.put("cat_name", "Clients");
        // parseId reads the new category's id from the returned URI.
        long categoryId = ContentUris.parseId(resolver.insert(QrCardScreens.CATEGORIES, category));
        // Two separate files, so an edit that swapped or dropped a photo would change the final
        // count.
        String front = photo(RuntimeEnvironment.getApplication()).toString();
        String back = photo(RuntimeEnvironment.getApplication()).toString();
        ContentValues card = new ContentValues();
        card.put("holder_category_id", categoryId);
        card.put("holder_name", "Jane Roe");
        card.put("card_front_img", front);
        card.put("card_back_img", back);
        resolver.insert(QrCardScreens.CARDS, card);

        // The card holder's list, a tap on the card: its edit screen.
        FragmentActivity holder = open(14, null);
        RecyclerView cards = holder.findViewById(R.id.listCards);
        // Waits for the seeded card's row.
        assertTrue(await(() -> cards.getChildCount() == 1));
        cards.getChildAt(0).performClick();
        // The tap on the card starts the edit screen; its intent is handed to follow, which
        // returns that screen.
        FragmentActivity edit = follow(nextStarted(holder));
        EditText name = edit.findViewById(R.id.editHolderName);
        assertEquals("Jane Roe", name.getText().toString());
        name.setText("Jane Doe");
        edit.findViewById(R.id.btnCardSave).performClick();
        assertTrue("edit screen did not close after saving", await(edit::isFinishing));
        // Exactly one row has the new name and both original photo paths.
        assertEquals(1, QrCardScreens.count(QrCardScreens.CARDS, "holder_name = ? AND card_front_img = ? AND card_back_img = ?", "Jane Doe", front, back));
    }

    /** On the category screen opened for a choice: add a category through its dialog, tap it. */
    static Intent addAndChooseCategory(FragmentActivity categories, String name) throws Exception {
        categories.findViewById(R.id.btnAddNewCategory).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editDialogInput)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView list = categories.findViewById(R.id.listCategory);
        // Rows arrive after an asynchronous reload.
        assertTrue("category not listed", await(() -> list.getChildCount() > 0));
        // Every row whose name matches is tapped; the loop does not stop at the first.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.txtCategoryName)).getText().toString())) {
                row.performClick();
            }
        }
        // Choosing a category finishes the screen, leaving its result intent for the caller.
        assertTrue(categories.isFinishing());
        return shadowOf(categories).getResultIntent();
    }

    /** A photo in the device's pictures, as a gallery would hand it over. */
    static Uri photo(Context a) throws Exception {
        // A 120 by 70 bitmap filled with one color.
        Bitmap bitmap = Bitmap.createBitmap(120, 70, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 90, 160));
        // nanoTime in the name keeps files from repeated calls apart.
        File file = new File(a.getExternalFilesDir(null), "card_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
