/*
 * A RelativeLayout that reads two styled attributes when it is built. The dark-theme flag is only
 * stored, with false as its default. The background colour, #eeeeee when unset, is stored and
 * applied straight away.
 */
package com.talrono.obcolorpicker.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.Styleables;

public class ObColorPickerRootView extends RelativeLayout {
    public boolean darkTheme = false;
    public int backgroundColor;
    public ObColorPickerRootView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs, Styleables.ObColorPickerRootView, 0, 0);
        try {
            darkTheme = attributes.getBoolean(Styleables.ObColorPickerRootView_ob_cp_darkTheme, false);
            // The resolved colour is kept in a field so other code can read it after construction.
            backgroundColor = attributes.getColor(Styleables.ObColorPickerRootView_ob_cp_backgroundColor, Color.parseColor("#eeeeee"));
            setBackgroundColor(backgroundColor);
        } finally {
            attributes.recycle();
        }
    }
}
