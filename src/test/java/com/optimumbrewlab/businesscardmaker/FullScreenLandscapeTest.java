/*
 * Writes a 300x200 red PNG to the cache folder and opens FullScreenActivityLandScape with its path
 * as img_path. It waits until the progress bar is gone, then checks the
 * SubsamplingScaleImageView's source size, zoom flag and maximum scale.
 */
package com.optimumbrewlab.businesscardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ui.activity.FullScreenActivityLandScape;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The landscape viewer shows the image of its "img_path" extra, zoomable. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullScreenLandscapeTest {
    @Test
    public void showsTheImageZoomable() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenActivityLandScape.class);
        intent.putExtra("img_path", file.getAbsolutePath());
        FullScreenActivityLandScape activity = Robolectric.buildActivity(FullScreenActivityLandScape.class, intent).setup().get();
        SubsamplingScaleImageView image = activity.findViewById(R.id.finalImg);
        // Loading is not finished by the setup call, and the progress bar turning GONE marks the
        // end. It is polled for up to 100 rounds of 100 ms looper time plus a 50 ms sleep.
        for (int i = 0; i < 100 && activity.findViewById(R.id.progressBar).getVisibility() != View.GONE; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // The source width and height must equal the written bitmap's, which shows the view loaded
        // that file.
        assertEquals(300, image.getSWidth());
        assertEquals(200, image.getSHeight());
        assertTrue(image.isZoomEnabled());
        // Maximum zoom is 5 times, compared with a 0.001 tolerance as a float.
        assertEquals(5.0f, image.getMaxScale(), 0.001f);
    }
}
