/*
 * Opens BaseFragmentActivity with fragment code 5, puts a SearchFragment in its host container and
 * polls until the tag list has items. It then submits the word "blue" from the search field and
 * polls until the result list holds three items. Between steps, idle() drains the main looper and
 * sleeps so that replies from other threads can post back, and count() reads a list's size.
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.ui.activity.BaseFragmentActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SearchFragment;

/** The search screen lists the server's tags, and a typed word lists the matching templates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ui.BusinessCardApplication.class)
public class TemplateSearchTest {

    static void idle() throws InterruptedException {
        // Runs the main-looper tasks due within 100 ms; the 50 ms sleep then gives other threads
        // time to post results, which the next round runs.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(50);
    }

    static int count(RecyclerView list) {
        // A list with no adapter yet counts as 0, so the polling loops may call this before the
        // fragment has bound any data.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void searchWordListsMatchingTemplates() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 5);
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        SearchFragment search = new SearchFragment();
        // commitNow attaches the fragment at once on the set-up host, so getView() below is not
        // null.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.layoutFHostFragment, search).commitNow();
        RecyclerView tags = search.getView().findViewById(R.id.listTag);
        // Polls for at most 100 rounds, at least 5 s of real sleep, before the assertion reports
        // that no tags arrived.
        for (int i = 0; i < 100 && count(tags) == 0; i++) idle();
        assertTrue("no tags", count(tags) > 0);

        AutoCompleteTextView word = search.getView().findViewById(R.id.searchedTag);
        word.setText("blue");
        // Sends the search key's action directly, as the keyboard would on submit.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.getView().findViewById(R.id.listAllImgByCat);
        // Stops as soon as three results are counted, so with more than three the exact count
        // below fails.
        for (int i = 0; i < 100 && count(results) < 3; i++) idle();
        assertEquals(View.VISIBLE, search.getView().findViewById(R.id.laySearchResult).getVisibility());
        assertEquals(3, count(results));
    }
}
