/*
 * Tests one category's template list. start stores three featured free categories (ids 11 to 13)
 * in the catalog table and opens the main screen on category 11. openCategory polls the fragment
 * manager until the list fragment for catalog 11 holds enough real templates. holderAt lays out
 * the list and returns the holder of one row. One test taps the first row and checks the extras of
 * the preview intent. The other checks the PRO badges, loads the next page to reach 12 templates,
 * and confirms that a further load-more adds nothing.
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.ui.activity.BusinessCardMainActivity;
import com.ui.activity.EditActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SampleImageListFragment;

/** A category's templates come from the server, page by page; a tap opens the preview. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ui.BusinessCardApplication.class)
public class TemplateBrowseTest {

    /**
     * One round is 100 ms of main-looper time plus 50 ms of real sleep, so responses from other
     * threads can be posted back.
     */
    static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(50);
    }

    /**
     * Counts only entries with a positive JSON id. Null entries and entries whose id is null or
     * not positive are skipped, so rows that are not templates do not count. Every non-null item
     * is cast to CacheEntity.
     */
    static int templates(SampleImageListFragment f) {
        int n = 0;
        for (Object o : f.items) if (o != null && ((unnamed.CacheEntity) o).getJsonId() != null && ((unnamed.CacheEntity) o).getJsonId() > 0) n++;
        return n;
    }

    /**
     * Returns the fragment as soon as it holds at least min templates, checking the current
     * fragments once per idle round for up to 100 rounds. Otherwise it fails with an
     * AssertionError.
     */
    static SampleImageListFragment openCategory(BusinessCardMainActivity a, int min) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof SampleImageListFragment && ((SampleImageListFragment) f).catalogId == 11
                        && templates((SampleImageListFragment) f) >= min) {
                    return (SampleImageListFragment) f;
                }
            }
            idle();
        }
        throw new AssertionError("the templates of category 11 did not show");
    }

    static BusinessCardMainActivity start() {
        // the category screen has synced the featured categories into the catalog table
        unnamed.CatalogSyncRepository catalogs = new unnamed.CatalogSyncRepository(RuntimeEnvironment.getApplication());
        String[] names = {"Corporate", "Creative", "Minimal"};
        for (int i = 0; i < names.length; i++) {
            com.core.pojo.Category category = new com.core.pojo.Category();
            // The categories get ids 11, 12 and 13, with the names in the same order.
            category.setCatalogId(11 + i);
            category.setName(names[i]);
            category.setIsFree(1);
            category.setIsFeatured(1);
            category.setIs_offline(0);
            category.setGradient_id(0);
            catalogs.insertCatalog(category);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessCardMainActivity.class);
        // catalog_id 11 selects the first category inserted above.
        intent.putExtra("catalog_id", 11);
        return Robolectric.buildActivity(BusinessCardMainActivity.class, intent).setup().get();
    }

    static RecyclerView.ViewHolder holderAt(SampleImageListFragment f, int position) {
        RecyclerView list = f.recyclerView;
        // The list is measured and laid out by hand at 480×4000 so that a holder exists for the
        // requested position; each call lays out the same list again.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void templatesListedAndTapOpensPreview() throws Exception {
        BusinessCardMainActivity a = start();
        // The first page must hold exactly 10 templates.
        SampleImageListFragment f = openCategory(a, 10);
        assertEquals(10, templates(f));
        holderAt(f, 0).itemView.performClick();
        Intent next = null;
        for (int i = 0; i < 60 && next == null; i++) {
            idle();
            next = shadowOf(a).getNextStartedActivity();
        }
        assertNotNull("tap opened nothing", next);
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        // The first template has id 1001 and is free, with is_free_template equal to 1.
        assertEquals(1001, next.getIntExtra("json_id", -1));
        assertEquals(1, next.getIntExtra("is_free_template", -1));
    }

    @Test
    public void pagingStopsAtLastPageAndPaidOnesShowPro() throws Exception {
        SampleImageListFragment f = openCategory(start(), 10);
        // 1003 (third) is paid: a free user sees its PRO badge; 1001 is free
        assertEquals(View.VISIBLE, ((unnamed.SampleImageAdapter2.TemplateHolder) holderAt(f, 2)).proTag.getVisibility());
        assertEquals(View.GONE, ((unnamed.SampleImageAdapter2.TemplateHolder) holderAt(f, 0)).proTag.getVisibility());
        // Requests the page after currentPage. The second page brings two more templates, 12 in
        // all, and clears hasMorePages.
        f.onLoadMore(f.adapter.currentPage, true);
        for (int i = 0; i < 100 && templates(f) < 12; i++) idle();
        assertEquals(12, templates(f));
        assertFalse(f.adapter.hasMorePages);
        // Past the last page, checkLoadMore must fetch nothing, so after ten idle rounds the count
        // is still 12.
        f.adapter.checkLoadMore(f.recyclerView);
        for (int i = 0; i < 10; i++) idle();
        assertEquals(12, templates(f));
    }
}
