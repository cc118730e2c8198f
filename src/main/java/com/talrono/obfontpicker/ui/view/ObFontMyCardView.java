/*
 * A MyCardView subclass whose setAspectRatio(width, height) passes the ratio width / height,
 * together with the raw sizes, to the inherited three-argument overload. For example, 3 by 2
 * passes 1.5.
 */
package com.talrono.obfontpicker.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ui.view.MyCardView;

/** Card that keeps the width:height ratio it is given. */
public class ObFontMyCardView extends MyCardView {

    public ObFontMyCardView(Context context) {
        super(context);
    }

    public ObFontMyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObFontMyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAspectRatio(float width, float height) {
        // A zero or negative side is ignored, which also rules out division by zero.
        if (width > 0f && height > 0f) {
            setAspectRatio(width / height, width, height);
        }
    }
}
