/*
 * Clips the ImageView's drawing to the rectangle its drawable occupies on screen, then shortens
 * that rectangle from the bottom to imageCrop of its height. setImageCrop clamps the fraction into
 * [0, 1] and requests a redraw; onDraw recomputes the rectangle on every frame from the image
 * matrix and the padding.
 */
package com.talrono.obbackgroundremover.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that draws only inside the area its image covers, cut to the top imageCrop part of
 * it (1: all of it, 0: nothing); the reveal animates imageCrop.
 */
public class ObBgRemoverClippingImageView extends AppCompatImageView {
    private final RectF imageBounds = new RectF();
    public float imageCrop = 1f;

    public ObBgRemoverClippingImageView(Context context) {
        super(context);
    }

    public ObBgRemoverClippingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObBgRemoverClippingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageCrop(float imageCrop) {
        // Example: 1.4 becomes 1 and -0.2 becomes 0; invalidate makes onDraw run with the new
        // value.
        this.imageCrop = Math.max(0f, Math.min(1f, imageCrop));
        invalidate();
    }

    public float getImageCrop() {
        return imageCrop;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            // Without a drawable of measurable size, the whole view is the starting rectangle.
            imageBounds.set(0, 0, getWidth(), getHeight());
        } else {
            imageBounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Mapping the intrinsic rectangle through the image matrix gives the displayed image
            // area inside the padding. The offset below moves it to view coordinates, where
            // ImageView draws after translating by the padding.
            getImageMatrix().mapRect(imageBounds);
            imageBounds.offset(getPaddingLeft(), getPaddingTop());
        }
        // Example: top 10, height 200 and imageCrop 0.25 give a bottom of 60.
        imageBounds.bottom = imageBounds.top + imageBounds.height() * imageCrop;
        // The saved state is restored after drawing, so the clip does not reach whatever is drawn
        // after this view.
        int save = canvas.save();
        canvas.clipRect(imageBounds);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
