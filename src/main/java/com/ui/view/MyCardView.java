/*
 * Sizes a CardView to a fixed width-to-height ratio. setAspectRatio stores the ratio and requests
 * layout, and onMeasure hands the parent's specs to AspectMeasure.fit. The fitted size then goes
 * to CardView as two EXACTLY specs. A ratio of zero or less leaves CardView's own measuring
 * untouched.
 */
package com.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * CardView that keeps the aspect ratio of a card (width / height): it takes the largest size of
 * that ratio that fits the space its parent offers.
 */
public class MyCardView extends CardView {

    public float aspectRatio = 0f;
    public float cardWidth = 0f;
    public float cardHeight = 0f;

    public MyCardView(Context context) {
        super(context);
    }

    public MyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * ratio is width / height; width and height are the card's own size in its units.
     */
    public void setAspectRatio(float ratio, float width, float height) {
        this.aspectRatio = ratio;
        this.cardWidth = width;
        this.cardHeight = height;
        requestLayout();
    }

    /**
     * Same as setAspectRatio.
     */
    public void setCardSize(float ratio, float width, float height) {
        setAspectRatio(ratio, width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio <= 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int[] size = AspectMeasure.fit(aspectRatio, widthMeasureSpec, heightMeasureSpec);
        // EXACTLY makes CardView and its children use the fitted box, even when the parent offered
        // more room.
        super.onMeasure(MeasureSpec.makeMeasureSpec(size[0], MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size[1], MeasureSpec.EXACTLY));
    }

    /**
     * The largest width x height of a given ratio within two measure specs.
     */
    static final class AspectMeasure {
        static int[] fit(float ratio, int widthMeasureSpec, int heightMeasureSpec) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            int width;
            int height;
            // With neither side bounded, the width spec's size is taken as is and the height
            // follows from it.
            if (widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED) {
                width = maxWidth;
                height = Math.round(width / ratio);
            } else if (heightMode == MeasureSpec.UNSPECIFIED || maxHeight == 0) {
                width = maxWidth;
                height = Math.round(width / ratio);
            } else if (widthMode == MeasureSpec.UNSPECIFIED || maxWidth == 0) {
                // Only the height is usable here, so the width follows it, e.g. ratio 0.5 and
                // height 800 give 400.
                height = maxHeight;
                width = Math.round(height * ratio);
            } else {
                // With both sides bounded (AT_MOST and EXACTLY are treated alike), it tries the
                // full width first and falls back to the full height if that overflows. For
                // example, ratio 1.75 in 700x300 first gives a height of 400, which is too tall,
                // so the result is 300 high and 525 wide.
                width = maxWidth;
                height = Math.round(width / ratio);
                if (height > maxHeight) {
                    height = maxHeight;
                    width = Math.round(height * ratio);
                }
            }
            return new int[]{width, height};
        }
    }
}
