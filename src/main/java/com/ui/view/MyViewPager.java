/*
 * Puts an on/off switch in front of ViewPager's touch handling. When ViewPager's own handling
 * throws an IllegalArgumentException, the event counts as not handled.
 */
package com.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off, and which ignores the pointer-index errors that
 * multi-touch can raise inside ViewPager's own touch handling.
 */
public class MyViewPager extends ViewPager {

    /**
     * While false, both touch overrides return false at once. The pager then neither takes a drag
     * away from its pages nor consumes events given to it directly.
     */
    public boolean swipeEnabled = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        // An IllegalArgumentException is swallowed and reported as not intercepted, so the gesture
        // stays with the child view.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
