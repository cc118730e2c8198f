/*
 * While scrollDisabled is true, the view neither takes touches from its children nor handles
 * touches itself. A child being dragged then keeps the whole gesture and the row stays put.
 * Whoever starts and ends that drag must set and clear the flag; when it is false, both methods
 * defer to HorizontalScrollView.
 */
package com.talrono.obcolorpicker.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/** HorizontalScrollView that stops scrolling while the saturation/value box is being dragged. */
public class ObColorPickerCompatHorizontalScrollView extends HorizontalScrollView {
    public boolean scrollDisabled;

    public ObColorPickerCompatHorizontalScrollView(Context context) {
        super(context);
    }

    public ObColorPickerCompatHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObColorPickerCompatHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollDisabled(boolean scrollDisabled) {
        this.scrollDisabled = scrollDisabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !scrollDisabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also stops this view from consuming touches that reach it directly, so
        // no fling or drag starts here.
        return !scrollDisabled && super.onTouchEvent(ev);
    }
}
