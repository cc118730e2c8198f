/*
 * Marks the build as signed with test keys and starts the splash. The splash must show a dialog at
 * once and must not go on to the home screen even after 11 s of looper time. Pressing the dialog's
 * positive button must then finish the activity.
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ui.activity.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

/** On a rooted device (release built with test keys) the splash shows only the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class RootCheckTest {
    @Test
    public void rootedDeviceGetsOnlyTheExitDialog() {
        // The tags are set before the splash is built, because the dialog is expected to be
        // showing right after setup.
        ShadowBuild.setTags("test-keys");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());

        // Running 11 s of main looper time lets any delayed navigation post fire, and none of them
        // may start an activity.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertNull("a rooted device went on to the home screen", shadowOf(splash).getNextStartedActivity());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
    }
}
