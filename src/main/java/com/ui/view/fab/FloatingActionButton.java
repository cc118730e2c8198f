/*
 * Gives an image button a white circular background unless one was already set, a raised shadow,
 * and an icon that fits inside without cropping. Every constructor runs the same setup.
 */
package com.ui.view.fab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Round image button used as an item of a FloatingActionMenu (or as its main button).
 */
public class FloatingActionButton extends AppCompatImageButton {

    public FloatingActionButton(Context context) {
        super(context);
        init();
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A background from XML or a style is kept; the white oval is only the fallback.
        if (getBackground() == null) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.WHITE);
            setBackground(circle);
        }
        // The elevation is 6 dp converted to pixels, e.g. 18 px at density 3.
        setElevation(6f * getResources().getDisplayMetrics().density);
        setScaleType(ScaleType.CENTER_INSIDE);
    }
}
