/*
 * The vertical counterpart of the horizontal version. With scrollDisabled set, both the intercept
 * and touch handlers return false, so the dragged child keeps the gesture. With the flag cleared,
 * ScrollView behaves as usual; the flag must be cleared when the drag ends.
 */
package com.talrono.obcolorpicker.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** ScrollView that stops scrolling while the saturation/value box is being dragged. */
public class ObColorPickerCompatScrollView extends ScrollView {
    public boolean scrollDisabled;

    public ObColorPickerCompatScrollView(Context context) {
        super(context);
    }

    public ObColorPickerCompatScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObColorPickerCompatScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollDisabled(boolean scrollDisabled) {
        this.scrollDisabled = scrollDisabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves move events with the child, which ScrollView would otherwise
        // take over once the finger travels far enough.
        return !scrollDisabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !scrollDisabled && super.onTouchEvent(ev);
    }
}
