/*
 * Opens the settings, about, shortcuts, feedback and learn-tools screens through the router with
 * open, clicks their controls and checks the intents each click starts. Some of those intents are
 * followed to the next screen. shown returns the fragment in the router's host container, and
 * laidOut gives a RecyclerView a fixed size so its view holders can be inspected. rows counts rows
 * in the advertise table, which tells whether the startup ads sync has filled it.
 */
package com.optimumbrewlab.businesscardmaker;

import static com.optimumbrewlab.businesscardmaker.QrCardScreens.await;
import static com.optimumbrewlab.businesscardmaker.QrCardScreens.follow;
import static com.optimumbrewlab.businesscardmaker.QrCardScreens.idle;
import static com.optimumbrewlab.businesscardmaker.QrCardScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.core.database.providers.BusinessCardContentProvider;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdvertiseRepository;

/** Settings (code 1), about (5), quick shortcuts (21), feedback (4), learn tools (22 → 23) and more apps (6), opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHelpScreensTest {

    private static Fragment shown(FragmentActivity a) {
        // The router places each screen's fragment in layoutFHostFragment, so this returns the
        // fragment that the router code selected.
        return a.getSupportFragmentManager().findFragmentById(R.id.layoutFHostFragment);
    }

    private static RecyclerView laidOut(FragmentActivity a, int id) {
        // Measuring and laying out at an exact 1080x1920 makes the list bind its first rows, so
        // findViewHolderForAdapterPosition can return a holder.
        RecyclerView list = a.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void everySettingsRowOpensItsTarget() throws Exception {
        FragmentActivity settings = open(1, null);
        // Each pair is a settings button and the router code its click must carry.
        // getNextStartedActivity removes the intent it returns, so each click is checked before
        // the next one.
        int[][] screens = {{R.id.btnFeedBack, 4}, {R.id.btnAboutUs, 5}, {R.id.btnUserGuide, 22},
                {R.id.btnProfile, 11}, {R.id.btnQuickShortCut, 21}, {R.id.btnPremium, 3}};
        for (int[] row : screens) {
            settings.findViewById(row[0]).performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            // The button's resource entry name is the failure message, naming the row that started
            // nothing.
            assertNotNull(settings.getResources().getResourceEntryName(row[0]), next);
            assertEquals(row[1], next.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        }
        // These rows lead to web pages: each must start ACTION_VIEW with a URL beginning with
        // http.
        int[] links = {R.id.btnMoreApp, R.id.btnPrivacyPolicy, R.id.btnVideoTutorial, R.id.btnFacebook,
                R.id.btnInstagram, R.id.btnLinkIn, R.id.btnTwitter, R.id.btnYouTube};
        for (int id : links) {
            settings.findViewById(id).performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertNotNull(settings.getResources().getResourceEntryName(id), next);
            assertEquals(Intent.ACTION_VIEW, next.getAction());
            assertTrue(next.getDataString().startsWith("http"));
        }
        settings.findViewById(R.id.btnShare).performClick();
        assertNotNull(shadowOf(settings).getNextStartedActivity());
        // Rate us starts no activity; it must show a dialog instead.
        settings.findViewById(R.id.btnRateUs).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue("no rating dialog", rate != null && rate.isShowing());

        // A row's target opens: the feedback row leads to the feedback form.
        settings.findViewById(R.id.btnFeedBack).performClick();
        // Clicking feedback again and following its intent shows that code 4 really hosts
        // FeedbackFragment.
        FragmentActivity feedback = follow(shadowOf(settings).getNextStartedActivity());
        assertEquals("FeedbackFragment", shown(feedback).getClass().getSimpleName());
    }

    @Test
    public void aboutRowShowsTheInstalledVersion() throws Exception {
        FragmentActivity settings = open(1, null);
        settings.findViewById(R.id.btnAboutUs).performClick();
        FragmentActivity about = follow(shadowOf(settings).getNextStartedActivity());
        String version = ((TextView) about.findViewById(R.id.txtAppVersion)).getText().toString();
        // The about screen must show a version text that contains 1.0.
        assertTrue("version not shown: " + version, version.contains("1.0"));
    }

    @Test
    public void quickShortcutsRowPinsTheReaderShortcut() throws Exception {
        FragmentActivity settings = open(1, null);
        settings.findViewById(R.id.btnQuickShortCut).performClick();
        FragmentActivity shortcuts = follow(shadowOf(settings).getNextStartedActivity());
        shortcuts.findViewById(R.id.btnAddReader).performClick();
        // Exactly one shortcut, with id reader, must be pinned. Its intent must relaunch the
        // splash with the is_from_scanner_short_cut flag set.
        List<ShortcutInfo> pinned = shortcuts.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("reader", pinned.get(0).getId());
        Intent launch = pinned.get(0).getIntent();
        assertEquals("com.ui.activity.SplashActivity", launch.getComponent().getClassName());
        assertTrue(launch.getBooleanExtra("is_from_scanner_short_cut", false));
    }

    @Test
    public void feedbackNeedsTextAndMailsItWithTheImage() throws Exception {
        // An activity that takes ACTION_SEND_MULTIPLE of message/rfc822 is registered, so the
        // feedback form finds a mail app to send to.
        ComponentName gmail = new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("message/rfc822");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gmail);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gmail, filter);

        FragmentActivity a = open(4, null);
        // Submitting with an empty text box must start nothing, even after the looper runs.
        a.findViewById(R.id.btn_feedback_submit).performClick();
        idle();
        assertNull("sent with no text", shadowOf(a).getNextStartedActivity());

        ((EditText) a.findViewById(R.id.edttx_feedback)).setText("The print sheet cuts my card");
        // The file holds only the first four bytes of the PNG signature, which is enough for a
        // picture the form only attaches.
        File picture = new File(a.getCacheDir(), "reference.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // The cropped reference image comes back from UCrop into the first slot.
        shown(a).onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture)));
        // Passing a UCrop result straight to the shown fragment's onActivityResult puts the
        // picture into the first slot without opening the crop screen.
        idle();
        a.findViewById(R.id.btn_feedback_submit).performClick();
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertNotNull("no mail intent", mail);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("support@feedback.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("The print sheet cuts my card"));
        // Exactly one attachment must be sent, as a content URI under the app's own provider
        // authority rather than a file URI.
        ArrayList<Uri> attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, attached.size());
        assertEquals("com.optimumbrewlab.businesscardmaker.provider", attached.get(0).getAuthority());
    }

    @Test
    public void learnToolsListsTheServersArticlesAndOpensOne() throws Exception {
        Bundle args = new Bundle();
        args.putString("learn_tools_tag", "");
        FragmentActivity a = open(22, args);
        RecyclerView list = a.findViewById(R.id.list_learn_tools);
        // The articles come from the server, so the test waits up to about 10 s for exactly three
        // items before laying out the list.
        assertTrue("articles not listed", await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        View first = laidOut(a, R.id.list_learn_tools).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Make your first card", ((TextView) first.findViewById(R.id.txtToolTitle)).getText().toString());

        // Clicking the first article must start code 23 with blog_id 1 in its bundle. The detail
        // screen then loads the article text, which is awaited again.
        first.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(23, detail.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        assertEquals(1, detail.getBundleExtra("bundle").getInt("blog_id"));
        FragmentActivity article = follow(detail);
        TextView content = article.findViewById(R.id.txtContent);
        assertTrue("article text not shown", await(() -> content.getText().length() > 0));
    }

    @Test
    public void moreAppsSyncsTheServersAdsAndOpensTheMoreAppsScreen() throws Exception {
        // The app asked the ads server at start; its list fills the advertise table.
        assertTrue("ads not synced", await(() -> rows("1 = 1") == 3));
        FragmentActivity home = open(1, null);
        // openMoreApps is called with the settings activity and must start the marketing activity.
        AdvertiseRepository.getInstance().openMoreApps(home);
        Intent moreApps = shadowOf(home).getNextStartedActivity();
        assertEquals("com.ui.activity.MarketingActivity", moreApps.getComponent().getClassName());
    }

    private static int rows(String where) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(BusinessCardContentProvider.ADVERTISE_URI, null, where, null, null)) {
            // A null cursor counts as 0 rows, so the await above keeps retrying.
            return c == null ? 0 : c.getCount();
        }
    }
}
