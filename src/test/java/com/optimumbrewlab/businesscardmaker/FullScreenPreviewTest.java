/*
 * Builds a two-page design from two saved cards through ShareScreenTest's helpers and passes its
 * JSON in the bundle extra. It checks that FullScreenActivityPortrait shows one pager page and one
 * thumbnail per card, and that the pager can move to the second page.
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;

import com.ui.activity.FullScreenActivityPortrait;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The full-screen preview pages through every page of the design, with a thumbnail each. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ui.BusinessCardApplication.class)
public class FullScreenPreviewTest {
    @Test
    public void showsEveryPage() throws Exception {
        File front = ShareScreenTest.savedCard("front.png");
        File back = ShareScreenTest.savedCard("back.png");
        Bundle bundle = new Bundle();
        // Here the pages are passed as a JSON string under multiple_page_json_obj, the key that
        // ExportTest fills with a serialized object for the editor.
        bundle.putString("multiple_page_json_obj", ShareScreenTest.pagesJson(front, back));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenActivityPortrait.class);
        intent.putExtra("bundle", bundle);
        FullScreenActivityPortrait a = Robolectric.buildActivity(FullScreenActivityPortrait.class, intent).setup().get();
        // Runs the posted work so both adapters are filled before their counts are read.
        ShadowLooper.idleMainLooper();
        ViewPager2 pager = a.findViewById(R.id.imgPreviewViewpager);
        RecyclerView thumbs = a.findViewById(R.id.previewImgRecycler);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(2, thumbs.getAdapter().getItemCount());
        // Jumping without animation and then idling lets the current item settle before it is
        // read.
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
    }
}
