/*
 * A MaxHeightLinearLayout subclass whose setCurrentScreenWidth only forwards the width and
 * activity to the inherited updateSize. Whatever limit the layout applies comes from that method,
 * and it must be called again when the width changes.
 */
package com.talrono.obfontpicker.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.ui.view.MaxHeightLinearLayout;

/** Font card container: never taller than the screen width it is given. */
public class ObFontMaxHeightLinearLayout extends MaxHeightLinearLayout {

    public ObFontMaxHeightLinearLayout(Context context) {
        super(context);
    }

    public ObFontMaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObFontMaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCurrentScreenWidth(int screenWidth, Activity activity) {
        updateSize(screenWidth, activity);
    }
}
