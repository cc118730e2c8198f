/*
 * Registers a fake gallery provider under the "media" authority, then starts PhotoPickerActivity
 * allowing one selection in a three-column grid. The grid may fill later, so the test alternates
 * looper idling with short sleeps until two cells appear. Tapping the cell at position 1 and then
 * btnNext must finish the activity with RESULT_OK. The result must carry the second image's path
 * in EXTRA_RESULT_SELECTION.
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** The picker lists the gallery's images and returns the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    /** The device gallery: two images. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, projection, selection and order, and always returns the same two rows
         * in bucket 7, the first with date_modified 2 and the second with 1.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "bucket_id", "date_modified"});
            cursor.addRow(new Object[]{1L, "/sdcard/DCIM/one.jpg", 7, 2L});
            cursor.addRow(new Object[]{2L, "/sdcard/DCIM/two.jpg", 7, 1L});
            return cursor;
        }
        /**
         * Every uri reports image/jpeg, and insert, delete and update change nothing.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void listsGalleryImagesAndReturnsThePickedOne() throws Exception {
        // "media" is the MediaStore authority, so the picker's media queries resolve to this
        // provider.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickerActivity.class);
        intent.putExtra("PARAM_MAX_COUNT", 1);
        intent.putExtra("PARAM_ROW_COUNT", 3);
        PhotoPickerActivity activity = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Up to 60 rounds of 100 ms of looper time plus a 50 ms real sleep, stopping as soon as
        // two children are attached; the sleep lets work off the main thread finish.
        for (int i = 0; i < 60 && grid.getChildCount() < 2; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, grid.getChildCount());
        // Position 1 is expected to hold two.jpg, the second row the provider returns; the click
        // goes to photo_cell inside the row.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.photo_cell).performClick();
        activity.findViewById(R.id.btnNext).performClick();
        ShadowLooper.idleMainLooper();
        // With a max count of 1, one tap is enough; btnNext must set the result and finish.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<String> picked = shadowOf(activity).getResultIntent().getStringArrayListExtra("EXTRA_RESULT_SELECTION");
        assertEquals(Arrays.asList("/sdcard/DCIM/two.jpg"), picked);
        assertTrue(activity.isFinishing());
    }
}
