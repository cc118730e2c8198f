/*
 * Builds a square grid cell in code. init adds a mask and a round badge, setPhotoView slides the
 * photo in beneath them, and onMeasure forces the height to equal the width. The mask and badge
 * start hidden; callers show them and set the badge text through the public fields.
 */
package com.ui.obgallarylib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Square cell of the photo picker grid: a photo, a dark mask over it and a count badge in the
 * corner, the last two shown while the photo is selected.
 */
public class SquareRelativeLayout extends RelativeLayout {

    public ImageView photoView;
    public View maskView;
    public TextView badge;

    public SquareRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        maskView = new View(context);
        // Black at alpha 0x55 darkens the photo without hiding it.
        maskView.setBackgroundColor(0x55000000);
        maskView.setVisibility(GONE);
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xFF2196F3);
        badge.setBackground(circle);
        badge.setVisibility(GONE);
        // A 22 dp circle with 4 dp margins, e.g. 66 px and 12 px at density 3.
        int size = Math.round(22 * density);
        LayoutParams badgeParams = new LayoutParams(size, size);
        badgeParams.addRule(ALIGN_PARENT_TOP);
        badgeParams.addRule(ALIGN_PARENT_RIGHT);
        int margin = Math.round(4 * density);
        badgeParams.setMargins(margin, margin, margin, margin);
        addView(badge, badgeParams);
    }

    /**
     * Puts the photo under the mask and the badge, filling the cell.
     */
    public void setPhotoView(ImageView view) {
        // Only one photo is kept: any previous one is removed before the new one goes in.
        if (photoView != null) {
            removeView(photoView);
        }
        photoView = view;
        // Index 0 puts the photo below the mask and badge, which init added first.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the cell as tall as it is wide, e.g. a
        // 360 px column yields a 360x360 cell.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
