/*
 * Checks the eraser screen end to end. A solid 300x300 PNG is written to app storage and
 * EraserActivity opens it, and the test waits until the EraserFragment it finds by tag reports the
 * image ready with a mask bitmap. Strokes are replayed as real touch events through stroke, which
 * maps mask rows to screen coordinates using the fragment's zoom, translation and vertical offset.
 * After each stroke, idle lets the main looper and worker threads finish before the mask's alpha
 * is read. The last part taps save and decodes the PNG named in the activity's result intent.
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ui.eraser.EraserActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import unnamed.EraserFragment;

/** A brush stroke erases to transparent pixels, restore brings them back, the PNG goes back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = com.ui.BusinessCardApplication.class)
public class EraserTest {

    /**
     * Reads the whole file and decodes it in memory. It returns null if the bytes are not an
     * image, which the caller's assertNotNull then reports with the path.
     */
    static Bitmap decode(String path) throws java.io.IOException {
        byte[] bytes = java.nio.file.Files.readAllBytes(new File(path).toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Runs the main-looper tasks due within the next 100 ms, then sleeps 50 ms of real time so
     * work on other threads can post its results before the next check.
     */
    static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(50);
    }

    /** A horizontal brush stroke across the middle row of the image, in screen coordinates. */
    static void stroke(EraserFragment f, int row) {
        PointF tr = f.getTranslation();
        float zoom = f.getZoom();
        // Maps a mask row to screen y: with zoom 2, translation y 10 and offset 0, row 150 lands
        // at 310.
        float y = row * zoom + tr.y + f.verticalOffset;
        // The stroke spans 20% to 80% of the mask width, so the middle column is crossed. A
        // 300-pixel mask at zoom 1 with no translation gives x from 60 to 240.
        float x0 = f.maskBitmap.getWidth() * 0.2f * zoom + tr.x, x1 = f.maskBitmap.getWidth() * 0.8f * zoom + tr.x;
        long t = SystemClock.uptimeMillis();
        f.touchImageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        // Sends 31 move events that reach x1 in 30 even steps, which is 6 pixels each in that
        // example.
        for (int i = 0; i <= 30; i++) {
            f.touchImageView.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 30, y, 0));
        }
        f.touchImageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x1, y, 0));
    }

    @Test
    public void eraseLeavesTransparentPixelsAndRestoreBringsThemBack() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 120, 200));
        File in = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cutout.png");
        try (FileOutputStream out = new FileOutputStream(in)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EraserActivity.class);
        intent.putExtra("img_path", in.getAbsolutePath());
        intent.putExtra("is_from_bg_remover", false);
        EraserActivity a = Robolectric.buildActivity(EraserActivity.class, intent).setup().get();
        EraserFragment f = null;
        // Polls for up to 100 idle rounds, because the fragment is looked up by its class-name tag
        // and its image and mask only become available after later looper work.
        for (int i = 0; i < 100 && (f == null || !f.imageReady || f.maskBitmap == null); i++) {
            idle();
            f = (EraserFragment) a.getSupportFragmentManager().findFragmentByTag(EraserFragment.class.getName());
        }
        assertNotNull("the image did not load", f.maskBitmap);
        int mx = f.maskBitmap.getWidth() / 2, my = f.maskBitmap.getHeight() / 2;

        // Mode 1 is the one expected to clear alpha to 0 along the stroke, and mode 2 the one
        // expected to paint it back to 255. Both are checked at the mask centre, which the stroke
        // crosses.
        f.eraseMode = 1;
        stroke(f, my);
        idle();
        assertEquals(0, Color.alpha(f.maskBitmap.getPixel(mx, my)));

        f.eraseMode = 2;
        stroke(f, my);
        idle();
        assertEquals(255, Color.alpha(f.maskBitmap.getPixel(mx, my)));

        f.eraseMode = 1;
        stroke(f, my);
        idle();
        a.saveButton.performClick();
        for (int i = 0; i < 100 && !a.isFinishing(); i++) idle();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String path = shadowOf(a).getResultIntent().getStringExtra("img_path").replace("file://", "");
        Bitmap saved = decode(path);
        assertNotNull(path, saved);
        int transparent = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            // The erased row is scaled to the saved image's height: a 300-high mask and a 600-high
            // PNG put mask row 150 at row 300.
            if (Color.alpha(saved.getPixel(x, saved.getHeight() * my / f.maskBitmap.getHeight())) == 0) transparent++;
        }
        assertTrue("no erased pixels in the saved PNG", transparent > 0);
        int opaque = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            // A quarter of the way down lies away from the stroked middle row, so opaque pixels
            // there show the unerased image survived the save.
            if (Color.alpha(saved.getPixel(x, saved.getHeight() / 4)) == 255) opaque++;
        }
        assertTrue("the unerased part was lost", opaque > 0);
    }
}
