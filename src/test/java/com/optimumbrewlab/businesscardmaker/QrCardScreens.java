package com.optimumbrewlab.businesscardmaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/** Shared steps of the scanner, generator and card-holder tests: screens open through the router. */
final class QrCardScreens {
    static final String ROUTER = "com.ui.activity.BaseFragmentActivity";
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new WeakHashMap<>();

    private QrCardScreens() {
    }

    /** The permissions the scanner, generator and card screens ask for, as a user who allowed them. */
    static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_CONTACTS);
    }

    static final Uri CATEGORIES = Uri.parse("content://com.optimumbrewlab.businesscardmaker/tbl_holder_category");
    static final Uri CARDS = Uri.parse("content://com.optimumbrewlab.businesscardmaker/tbl_holder_cards");

    /** Empties the card holder's tables (the app's database helper outlives one test's application). */
    static void clearCardHolder() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.delete(CARDS, null, null);
        resolver.delete(CATEGORIES, null, null);
    }

    static int count(Uri table, String selection, String... args) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(table, null, selection, args, null)) {
            return c == null ? -1 : c.getCount();
        }
    }

    /** A device with an app that takes shared images (the app only shares when one is there). */
    static void installShareTarget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName target = new ComponentName("org.example.viewer", "org.example.viewer.ShareActivity");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ActivityInfo info = pm.addActivityIfNotPresent(target);
        info.exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        pm.addIntentFilterForActivity(target, filter);
    }

    /** Opens router screen {@code code} as the app does: int extra EXTRA_FRAGMENT_SIGNUP, arguments in "bundle". */
    static FragmentActivity open(int code, Bundle bundle) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(ROUTER));
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", code);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        return follow(intent);
    }

    /** Starts the activity an intent names (one the app started). */
    @SuppressWarnings("unchecked")
    static FragmentActivity follow(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        FragmentActivity a = (FragmentActivity) controller.get();
        CONTROLLERS.put(a, controller);
        idle();
        return a;
    }

    /** The activity's lifecycle driver, for leaving it and coming back (another screen in between). */
    static ActivityController<? extends Activity> controller(Activity a) {
        return CONTROLLERS.get(a);
    }

    /** Runs what the main looper has due, letting 100 ms of its clock pass (layout, delayed posts). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds (background work posts back), up to 10 s. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The next activity the screen started, waiting for background work. */
    static Intent nextStarted(Activity a) throws InterruptedException {
        Intent[] box = new Intent[1];
        await(() -> (box[0] = shadowOf(a).getNextStartedActivity()) != null);
        return box[0];
    }

    /** The next app screen the screen opened (skips system intents such as the gallery's). */
    static Intent nextScreen(Activity a) throws InterruptedException {
        Intent[] box = new Intent[1];
        await(() -> {
            Intent i;
            while ((i = shadowOf(a).getNextStartedActivity()) != null) {
                if (i.hasExtra("EXTRA_FRAGMENT_SIGNUP")) {
                    box[0] = i;
                    return true;
                }
            }
            return false;
        });
        return box[0];
    }
}
