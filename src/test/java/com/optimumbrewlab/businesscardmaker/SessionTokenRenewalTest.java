/*
 * Opens the home screen and waits for its featured tab to load, then stores a bad session token
 * and calls the categories tab's fetchCategories. The app must recover and fill the tab with the
 * server's three categories. Two helpers talk to the server directly over HTTP: one fetches a
 * fresh token, and the other returns the status the categories URL gives a token. The token
 * lifetime is passed as a system property and cleared after each test, so a short ttl never
 * carries over into the next one.
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.core.database.providers.BusinessCardContentProvider;
import com.google.gson.JsonParser;
import com.ui.activity.NEWBusinessCardMainActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiConfig;
import unnamed.AppPrefs;
import com.core.pojo.Category;
import unnamed.CategoryListFragment;
import unnamed.FeaturedTemplatesFragment;

/**
 * The categories call renews its session token: an unknown token (400) makes the app fetch a new
 * one; an expired token (401) is replaced by the one the server sends in "cause". Both then retry
 * and fill the categories tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTokenRenewalTest {
    @After
    public void resetTtl() {
        // clearProperty also works when the property was never set, as in the unknown-token test.
        System.clearProperty("server.token.ttl.seconds");
    }

    @Test
    public void unknownTokenIsRenewed() throws Exception {
        CategoryListFragment tab = openCategoriesTab();
        AppPrefs.getInstance().setSessionToken("no-such-token");
        // The bad token is stored only after the featured load, so this fetch is the first call to
        // meet it. The call must recover and end with all three categories in server order.
        tab.fetchCategories(false);
        assertEquals(List.of("Corporate", "Creative", "Minimal"), waitForCategories(tab));
        // Recovery must also leave a different token stored in the preferences.
        assertNotEquals("no-such-token", AppPrefs.getInstance().getSessionToken());
    }

    @Test
    public void expiredTokenIsReplacedByTheOneInTheCause() throws Exception {
        CategoryListFragment tab = openCategoriesTab();
        // The 1 s ttl is set before both tokens are issued, so the 1.2 s sleep makes both of them
        // expired.
        System.setProperty("server.token.ttl.seconds", "1");
        String expired = newServerToken();
        // This second token is never given to the app; it only checks that the server really
        // answers 401 for an expired token. If it does not, the test is skipped instead of
        // failing.
        String probe = newServerToken();
        AppPrefs.getInstance().setSessionToken(expired);
        Thread.sleep(1200);
        Assume.assumeTrue("the stand-in server runs in another JVM and ignores this JVM's token ttl",
                categoriesStatus(probe) == 401);
        tab.fetchCategories(false);
        assertEquals(List.of("Corporate", "Creative", "Minimal"), waitForCategories(tab));
        String token = AppPrefs.getInstance().getSessionToken();
        assertTrue(token != null && !token.isEmpty() && !token.equals(expired));
    }

    /** The home screen with its featured tab loaded (that load also takes a token). */
    private static CategoryListFragment openCategoriesTab() throws Exception {
        // Clearing stored catalog rows means the categories tab cannot show anything from the
        // database, so its list starts with a single entry.
        RuntimeEnvironment.getApplication().getContentResolver().delete(BusinessCardContentProvider.CONTENT_URI_CATALOG, null, null);
        NEWBusinessCardMainActivity home = Robolectric.buildActivity(NEWBusinessCardMainActivity.class).setup().get();
        FeaturedTemplatesFragment featured = (FeaturedTemplatesFragment) home.pagerAdapter.fragmentList.get(0);
        // Waits up to 200 rounds of 50 ms, about 10 s, for the featured load to finish, so its
        // token work is done before the test replaces the token.
        for (int i = 0; i < 200 && featured.items.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        CategoryListFragment tab = (CategoryListFragment) home.pagerAdapter.fragmentList.get(1);
        assertEquals("no category is stored before the first call", 1, tab.categories.size());
        return tab;
    }

    private static List<String> waitForCategories(CategoryListFragment tab) throws Exception {
        // Waits, also about 10 s at most, for more than the single starting entry; null entries
        // are then skipped so only real category names are compared.
        for (int i = 0; i < 200 && tab.categories.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<String> names = new ArrayList<>();
        for (Category c : tab.categories) {
            if (c != null) {
                names.add(c.getName());
            }
        }
        return names;
    }

    private static int categoriesStatus(String token) throws Exception {
        // Sends a fixed sub_category_id body with the token as a Bearer header and returns only
        // the status code, without reading the reply body.
        HttpURLConnection c = (HttpURLConnection) new URL(ApiConfig.CATEGORY_LIST_URL).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write("{\"sub_category_id\":1}".getBytes(StandardCharsets.UTF_8));
        }
        return c.getResponseCode();
    }

    private static String newServerToken() throws Exception {
        // Reads data.session_token from the JSON reply. If the reply lacks that path, the lookup
        // throws and the test fails with that error.
        HttpURLConnection c = (HttpURLConnection) new URL(ApiConfig.SESSION_TOKEN_URL).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").get("session_token").getAsString();
        }
    }
}
