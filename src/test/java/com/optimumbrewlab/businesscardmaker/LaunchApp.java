/*
 * Runs one activity through to a final screen. It resolves the activity class and builds its
 * intent from system properties, then steps the main looper in 500 ms slices. In each slice it
 * takes the next activity started and makes it the current screen, unless its theme is
 * translucent. When time runs out, the last screen is measured, laid out, printed as a view tree
 * and drawn into a PNG. main runs the same test without a build tool, after calling
 * HostSetUp.testRunStarted.
 */
package com.optimumbrewlab.businesscardmaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program under Robolectric as a launcher would: the Application is created, the
 * activity -Dapp.activity (default: the launcher, SplashActivity) is launched with the extras of
 * -Dapp.extras (key=value,key:int=1,key:bool=true), the main looper runs on for -Dapp.seconds,
 * and every activity that is started is followed. It prints the last screen's view tree with its
 * texts and writes a screenshot (-Dapp.screenshot, default target/screenshots/app.png).
 *   mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        String name = System.getProperty("app.activity", "com.ui.activity.SplashActivity");
        Class<? extends Activity> cls;
        // A name that does not resolve prints a note and ends the test without failing it.
        try {
            cls = (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("not built yet: " + name + " (see README, 'Not in the build yet')");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // For example, "page:int=2,title=Card,pro:bool=true" gives an int 2, the string "Card" and
        // a boolean true. Splitting with limit 2 keeps any further '=' in the value, and the empty
        // item from a blank property is skipped.
        for (String kv : System.getProperty("app.extras", "").split(",")) {
            if (kv.isEmpty()) continue;
            String[] p = kv.split("=", 2);
            String key = p[0], type = "";
            if (key.contains(":")) { type = key.substring(key.indexOf(':') + 1); key = key.substring(0, key.indexOf(':')); }
            if (type.equals("int")) intent.putExtra(key, Integer.parseInt(p[1]));
            else if (type.equals("bool")) intent.putExtra(key, Boolean.parseBoolean(p[1]));
            else intent.putExtra(key, p[1]);
        }
        ActivityController<? extends Activity> ctl = Robolectric.buildActivity(cls, intent).setup();
        Activity a = ctl.get();
        // The default of 15 seconds gives 30 slices of 500 ms looper time, each followed by 50 ms
        // of real sleep.
        long left = Long.getLong("app.seconds", 15) * 1000;
        while (left > 0) {
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            left -= 500;
            // At most one started activity is taken per slice.
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("started " + next.getComponent().getClassName() + " " + next.getExtras());
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                if (translucent(a, next)) {
                    // a see-through screen (e.g. a permission prompt) opens over this one: it stays the screen shown
                    Robolectric.buildActivity(c, next).setup();
                    continue;
                }
                // the screen left behind pauses; a finished one (or a cleared task) is destroyed
                ctl.pause().stop();
                if (a.isFinishing() || (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    ctl.destroy();
                }
                // The new screen goes through create, start and resume before it becomes current.
                ctl = Robolectric.buildActivity(c, next).setup();
                a = ctl.get();
            }
        }
        // One last idle runs anything already due before the view tree is measured.
        ShadowLooper.idleMainLooper();
        View root = a.getWindow().getDecorView();
        // Screen size comes from app.width and app.height, defaulting to 480x800.
        int w = Integer.getInteger("app.width", 480), h = Integer.getInteger("app.height", 800);
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        dump(root, "");
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File png = new File(System.getProperty("app.screenshot", "target/screenshots/app.png"));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen " + a.getClass().getName() + ", screenshot " + png.getAbsolutePath());
    }

    /**
     * Reads the target's theme from its manifest entry and applies it to a fresh theme, whose
     * windowIsTranslucent attribute decides the result. Any lookup failure counts as opaque.
     */
    private static boolean translucent(Activity from, Intent next) {
        try {
            int theme = from.getPackageManager().getActivityInfo(next.getComponent(), 0).getThemeResource();
            android.content.res.Resources.Theme t = from.getResources().newTheme();
            t.applyStyle(theme, true);
            android.content.res.TypedArray arr = t.obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
            boolean result = arr.getBoolean(0, false);
            arr.recycle();
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    private static void dump(View v, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) v).getText() + "\"" : "";
        // Positive ids are printed by resource name. An id that does not resolve falls back to its
        // number in idName.
        String id = v.getId() > 0 ? " #" + idName(v) : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return String.valueOf(v.getId());
        }
    }

    /** plain-program entry: java -cp <test class path> ...LaunchApp */
    public static void main(String[] args) {
        // testRunStarted is called by hand, with a null description, because no listener is
        // registered with JUnitCore on this path.
        new com.optimumbrewlab.testsupport.HostSetUp().testRunStarted(null);
        Result r = JUnitCore.runClasses(LaunchApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Exits with 0 when the test passed and 1 otherwise, after printing each failure's stack
        // trace.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
