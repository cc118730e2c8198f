/*
 * Drives the shape-crop screens under Robolectric with native graphics. openShapes writes a solid
 * 300×300 PNG, points the shared CropStateManager at it as a user who has not purchased, and
 * launches the shape list. tapShape clicks one row and builds whatever crop screen that click
 * started. One test checks that a paid shape starts nothing and that the picker call neither shows
 * a gradient picker nor sets a gradient. The other saves a crop of a free shape and reads the
 * alpha of the saved bitmap at the centre and near a corner.
 */
package com.optimumbrewlab.businesscardmaker;

import static com.optimumbrewlab.businesscardmaker.EraserTest.decode;
import static com.optimumbrewlab.businesscardmaker.EraserTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CropStateManager;
import unnamed.GradientPickerDialog;

/** The image cut to a shape; paid shapes and the gradient stay closed to a free user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = com.ui.BusinessCardApplication.class)
public class ShapeCropTest {

    /**
     * The photo goes into the app's files dir as a lossless PNG, so the crop screens get a real
     * file by absolute path. The singleton's fields are set before the list activity is built.
     * Afterwards the list is measured and laid out by hand at 480×4000 so that view holders exist
     * for tapShape to click.
     */
    static ObCShapeListActivity openShapes() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 60, 40));
        File in = new File(RuntimeEnvironment.getApplication().getFilesDir(), "to_crop.png");
        try (FileOutputStream out = new FileOutputStream(in)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropStateManager.getInstance().sourceImagePath = in.getAbsolutePath();
        // A user who has not purchased is what the paid-shape and gradient checks rely on.
        CropStateManager.getInstance().isPurchased = false;
        // the editor's crop tab hosts the shape screens while they are open
        CropStateManager.getInstance().callback = new unnamed.CropFragment();
        Bundle bundle = new Bundle();
        bundle.putString("img_path", in.getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObCShapeListActivity.class);
        intent.putExtra("bundle", bundle);
        ObCShapeListActivity list = Robolectric.buildActivity(ObCShapeListActivity.class, intent).setup().get();
        // idle comes from EraserTest. The loop stops as soon as four shapes have loaded, at most
        // 100 rounds, and the assertion below fails if they never arrive.
        for (int i = 0; i < 100 && list.shapes.size() < 4; i++) idle();
        assertEquals(4, list.shapes.size());
        list.shapeList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.shapeList.layout(0, 0, 480, 4000);
        return list;
    }

    /**
     * Returns null when the click started no activity; that is how a paid shape shows up for a
     * free user. Otherwise it builds the crop screen from the started intent and idles 40 rounds
     * so its image loading can run.
     */
    static ObCShapeMainActivity tapShape(ObCShapeListActivity list, int position) throws Exception {
        list.shapeList.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, so a later tapShape only sees the
        // launches made after this one.
        Intent open = shadowOf(list).getNextStartedActivity();
        if (open == null) return null;
        ObCShapeMainActivity crop = Robolectric.buildActivity(ObCShapeMainActivity.class, open).setup().get();
        for (int i = 0; i < 40; i++) idle();
        return crop;
    }

    @Test
    public void paidShapeAndGradientStayClosedToAFreeUser() throws Exception {
        ObCShapeListActivity list = openShapes();
        // Row 3 is the paid shape; row 0 is the free shape that every later step uses.
        assertNull("a paid shape opened", tapShape(list, 3));
        ObCShapeMainActivity crop = tapShape(list, 0);
        crop.showPicker(3);
        idle();
        // Whichever dialog is latest after the picker call must not be a showing
        // GradientPickerDialog, and the shared background gradient must stay unset.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertFalse(shown instanceof GradientPickerDialog && shown.isShowing());
        assertNull(unnamed.BackgroundState.gradient);
    }

    @Test
    public void savedCropIsOpaqueInsideTheShapeAndClearOutside() throws Exception {
        ObCShapeMainActivity crop = tapShape(openShapes(), 0);
        // Waits up to 100 rounds until the crop screen has both its transparent base image and at
        // least one sticker, so that save has something to render.
        for (int i = 0; i < 100 && (crop.transparentImage.getDrawable() == null || crop.stickerView.stickers.isEmpty()); i++) idle();
        // the photo and the shape both fill the centred square: its corner is photo outside the circle
        crop.findViewById(R.id.save).performClick();
        // Save reports back through the activity result intent, which this loop waits for.
        for (int i = 0; i < 100 && shadowOf(crop).getResultIntent() == null; i++) idle();
        // The crop_result extra is turned into a bitmap with EraserTest's decode helper.
        Bitmap saved = decode(shadowOf(crop).getResultIntent().getStringExtra("crop_result"));
        // side is the shorter edge, which is the square that the shape fills, centred in the
        // image.
        int w = saved.getWidth(), h = saved.getHeight(), side = Math.min(w, h);
        assertEquals("inside the shape", 255, Color.alpha(saved.getPixel(w / 2, h / 2)));
        // The probe sits one twentieth of side inward from the square's top-left corner. For a
        // 300×300 save that is (15, 15), about 191 pixels from the centre (150, 150) and so
        // outside the inscribed circle of radius 150; it must be fully transparent.
        assertEquals("outside the shape", 0, Color.alpha(saved.getPixel((w - side) / 2 + side / 20, (h - side) / 2 + side / 20)));
    }
}
