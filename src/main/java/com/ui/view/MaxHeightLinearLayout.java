package com.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

/**
 * LinearLayout that never grows taller than maxHeight pixels (0 means no limit).
 */
public class MaxHeightLinearLayout extends LinearLayout {

    public int maxHeight = 0;

    public MaxHeightLinearLayout(Context context) {
        super(context);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    /**
     * Caps the height at the width one grid column gets on this screen.
     */
    public void updateHeight(int spanCount, Activity activity) {
        setMaxHeight(screenWidth(activity) / Math.max(1, spanCount));
    }

    public void applyMaxHeight(int columnCount, Activity activity) {
        updateHeight(columnCount, activity);
    }

    /**
     * Caps the height at the given screen width, so a tall card is never taller than the screen
     * is wide.
     */
    public void updateSize(int screenWidth, Activity activity) {
        setMaxHeight(screenWidth > 0 ? screenWidth : screenWidth(activity));
    }

    private static int screenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
