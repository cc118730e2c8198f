/*
 * Puts one entry into Volley's cache, then calls the cache dialog listener directly with each
 * button and checks both the cache-enabled preference and the entry.
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import com.android.volley.Cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppPrefs;
import unnamed.CacheDialogClickListener;
import unnamed.CacheSettingsHost;
import unnamed.VolleySingleton;

/** The API cache dialog's buttons: both clear Volley's cache; positive turns caching off, negative on. */
@RunWith(RobolectricTestRunner.class)
public class CacheDialogTest {
    @Test
    public void buttonsToggleCachingAndClearTheCache() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Cache cache = VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().getCache();
        // The disk cache is initialized before put and get are used on it.
        cache.initialize();
        Cache.Entry entry = new Cache.Entry();
        entry.data = "{\"code\":200}".getBytes();
        // Both expiry times lie a minute in the future, so the entry is fresh when read back.
        entry.ttl = entry.softTtl = System.currentTimeMillis() + 60_000;
        cache.put("http://127.0.0.1:18080/api", entry);
        assertNotNull(cache.get("http://127.0.0.1:18080/api"));
        // Caching starts out enabled, so the positive button's change is visible.
        assertTrue(AppPrefs.getInstance().isCacheEnabled());

        CacheDialogClickListener listener = new CacheDialogClickListener(new CacheSettingsHost(activity));
        // A null dialog and null data are passed, as no dialog is shown here.
        listener.onAction(null, DialogInterface.BUTTON_POSITIVE, null);
        assertFalse(AppPrefs.getInstance().isCacheEnabled());
        assertNull(cache.get("http://127.0.0.1:18080/api"));

        // The negative case only checks the preference; the cache is already empty.
        listener.onAction(null, DialogInterface.BUTTON_NEGATIVE, null);
        assertTrue(AppPrefs.getInstance().isCacheEnabled());
    }
}
