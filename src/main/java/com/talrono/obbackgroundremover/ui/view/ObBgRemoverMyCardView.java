/*
 * Adds nothing to MyCardView but the three standard view constructors, each passing its arguments
 * unchanged; the AttributeSet forms are the ones layout inflation calls.
 */
package com.talrono.obbackgroundremover.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ui.view.MyCardView;

/** Card that frames the image being cut out. */
public class ObBgRemoverMyCardView extends MyCardView {

    public ObBgRemoverMyCardView(Context context) {
        super(context);
    }

    public ObBgRemoverMyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObBgRemoverMyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
