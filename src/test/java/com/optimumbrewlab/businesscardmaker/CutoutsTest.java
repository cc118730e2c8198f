/*
 * Opens the cut-out screen in profile or product mode, waits for its template list, and in two
 * tests carries a generated photo through the background remover. The helpers form one chain:
 * openCutouts builds the host, list finds the RecyclerView of the CutoutsFragment, names reads the
 * adapter's entries, and waitForTemplates idles until a name shows up. removeBackground then taps
 * a template, loads the BgRemoverDialogManager singleton, runs the remover and returns the next
 * intent the host starts. Native graphics mode makes Bitmap drawing, compression and pixel reads
 * real, and the PNG and alpha checks depend on that. The premium test sets a preference before
 * opening the host, which changes where saving leads.
 */
package com.optimumbrewlab.businesscardmaker;

import static com.optimumbrewlab.businesscardmaker.EraserTest.decode;
import static com.optimumbrewlab.businesscardmaker.EraserTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.BgRemoverDialogManager;
import unnamed.CacheEntity;
import unnamed.CutoutsFragment;
import unnamed.ExploreCardAdapter;

/** Cut-out templates from the server; a photo's background removed by the cut-out service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = com.ui.BusinessCardApplication.class)
public class CutoutsTest {

    /** The cut-out screen as the Tools tab opens it: the mode flags as the intent's own extras. */
    static BaseFragmentActivity openCutouts(boolean product) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class);
        // Exactly one of the two mode flags is true, so each call opens either the profile mode or
        // the product mode.
        intent.putExtra("come_from_profile_cutouts", !product);
        intent.putExtra("come_from_product_cutouts", product);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 25);
        // setup takes the activity through create, start and resume, so the fragment's view exists
        // when the helpers look for it.
        return Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
    }

    /**
     * Returns null until a CutoutsFragment with a created view is attached, so every caller has to
     * handle null.
     */
    static RecyclerView list(BaseFragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CutoutsFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.listAllImgByCat);
            }
        }
        return null;
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // A null list or a different adapter gives an empty list instead of an error, which lets
        // waitForTemplates poll before the fragment or its adapter exist.
        if (list != null && list.getAdapter() instanceof ExploreCardAdapter) {
            for (CacheEntity e : ((ExploreCardAdapter) list.getAdapter()).items) {
                // Entries that are null or have no name are not counted as templates.
                if (e != null && e.getName() != null) names.add(e.getName());
            }
        }
        return names;
    }

    static RecyclerView waitForTemplates(BaseFragmentActivity a) throws InterruptedException {
        // Polls for up to 100 idle rounds and stops once at least one name appears; it then
        // returns whatever list exists, which may still be null.
        for (int i = 0; i < 100 && names(list(a)).size() < 1; i++) idle();
        return list(a);
    }

    static File photo() throws Exception {
        // a white backdrop with a blue subject in the middle
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        android.graphics.Paint p = new android.graphics.Paint();
        p.setColor(Color.BLUE);
        c.drawRect(60, 60, 140, 140, p);
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Saved as JPEG, which has no alpha channel, so any transparency in the result must
            // come from the remover.
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f;
    }

    /** Runs the remover from the cut-out screen as it opens it; returns what the remover handed on. */
    static Intent removeBackground(BaseFragmentActivity host, RecyclerView list) throws Exception {
        // Laid out 480 wide and 4000 tall so the first template rows get view holders that can be
        // clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        CutoutsFragment fragment = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (f instanceof CutoutsFragment) fragment = (CutoutsFragment) f;
        int first = 0;
        // Skips leading entries that are not named CacheEntity items; this loop stops only because
        // waitForTemplates has found at least one name.
        while (!(((ExploreCardAdapter) list.getAdapter()).items.get(first) instanceof CacheEntity)
                || ((ExploreCardAdapter) list.getAdapter()).items.get(first).getName() == null) first++;
        list.findViewHolderForAdapterPosition(first).itemView.performClick();
        idle();
        // Drains every intent the template click started, so the next read returns only the
        // remover's launch.
        while (shadowOf(host).getNextStartedActivity() != null) { }
        // the picked photo goes to the remover the way the cut-out screen sends it
        BgRemoverDialogManager m = BgRemoverDialogManager.getInstance();
        // The manager fields are set the way the cut-out screen sets them; with isPro false, the
        // user counts as free, and the premium test relies on that.
        m.isPro = false;
        m.launch_from_bg_remover = true;
        m.callback = fragment;
        m.imagePath = photo().getAbsolutePath();
        m.storageType = BgRemoverDialogManager.StorageType.INTERNAL;
        m.is_from_card = false;
        m.dynamic_app_id = 1;
        m.openEditor(host, null);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ObBgRemoverMainActivity.class.getName(), open.getComponent().getClassName());
        // Built from the recorded intent so the remover gets the same extras that openEditor put
        // on it.
        ObBgRemoverMainActivity remover = Robolectric.buildActivity(ObBgRemoverMainActivity.class, open).setup().get();
        for (int i = 0; i < 40; i++) idle();
        // The first-time dialog, if it is showing, is dismissed so it does not sit over the start
        // button.
        if (remover.firstTimeDialog != null && remover.firstTimeDialog.isShowing()) remover.firstTimeDialog.dismiss();
        remover.findViewById(R.id.btnStartOptMain).performClick();
        // Waits up to 200 idle rounds until all three conditions hold together: the image is
        // processed, an output bitmap exists, and layoutState equals 2.
        for (int i = 0; i < 200 && !(remover.processed && remover.outputBitmap != null && remover.layoutState == 2); i++) idle();
        assertNotNull("no cut-out came back", remover.outputBitmap);
        remover.findViewById(R.id.btnSaveMain).performClick();
        Intent next = null;
        // After saving, the started intent is recorded on the host, not on the remover, so the
        // loop polls the host for up to 100 rounds and returns null if nothing starts.
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(host).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void profileCutoutTemplatesListed() throws Exception {
        List<String> names = names(waitForTemplates(openCutouts(false)));
        assertTrue(names.toString(), names.contains("Profile Cutout Purple"));
        assertTrue(names.toString(), names.contains("Profile Cutout Teal"));
        assertEquals(names.toString(), 2, names.size());
    }

    @Test
    public void productCutoutsListProductTemplatesWithTheProductVideo() throws Exception {
        RecyclerView list = waitForTemplates(openCutouts(true));
        // Comparing the whole list as a string checks both the single name and that there are no
        // other entries.
        assertEquals("[Product Cutout Amber]", names(list).toString());
        assertTrue(((ExploreCardAdapter) list.getAdapter()).isProduct);
    }

    @Test
    public void photoBackgroundRemovedAndOpensEditorWithCutout() throws Exception {
        BaseFragmentActivity host = openCutouts(false);
        Intent next = removeBackground(host, waitForTemplates(host));
        assertNotNull("nothing opened after saving", next);
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("come_from_cutouts", false));
        String path = next.getStringExtra("bg_removal_img").replace("file://", "");
        Bitmap cut = decode(path);
        assertNotNull(path, cut);
        byte[] head = java.nio.file.Files.readAllBytes(new File(path).toPath());
        // A PNG file begins with the byte 0x89 followed by the letter P, and the JPEG input has
        // neither.
        assertEquals("not a PNG", (byte) 0x89, head[0]);
        assertEquals('P', head[1]);
        // The backdrop corner has to come out fully transparent and the centre of the subject
        // fully opaque.
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
        assertEquals(255, Color.alpha(cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2)));
    }

    @Test
    public void afterTheFreeRemovalAFreeUserIsSentToPremium() throws Exception {
        // the free removal has been used
        unnamed.PrefsManager.getInstance().editor.putBoolean("is_library_opens_first_time", true).commit();
        BaseFragmentActivity host = openCutouts(false);
        Intent next = removeBackground(host, waitForTemplates(host));
        assertNotNull(next);
        assertEquals(BaseFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("EXTRA_FRAGMENT_SIGNUP", -1));
        assertEquals("bg_remove", next.getBundleExtra("bundle").getString("come_from"));
    }
}
