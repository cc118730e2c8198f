// Stand-in for com.rd.PageIndicatorView (the "PageIndicatorView" library, not served). A View that
// draws one dot per page of the ViewPager it is given and marks the current page: the selected dot
// has its own colour and, with the SCALE animation type, a larger radius. It follows the pager's
// page changes and adapter changes.
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import unnamed.IndicatorAnimationType;

public class PageIndicatorView extends View {
    private static final int UNSELECTED_COLOR = Color.parseColor("#33000000");
    private static final int SELECTED_COLOR = Color.parseColor("#DE000000");
    private static final float SCALE_FACTOR = 1.5f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;

    private int count;
    private int selection;
    private IndicatorAnimationType animationType = IndicatorAnimationType.NONE;

    private ViewPager viewPager;
    private PagerAdapter observedAdapter;

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            readPager();
        }
    };

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter,
                PagerAdapter newAdapter) {
            observe(newAdapter);
            readPager();
        }
    };

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        // The attribute set only reaches View here, so XML settings for the dots such as count,
        // radius or colours have no effect in this stub, unlike the PageIndicatorView library,
        // which reads its own styled attributes.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
        paint.setStyle(Paint.Style.FILL);
    }

    /** Follows this pager from now on (null detaches): its page count, current page and changes. */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        observe(null);
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            pager.addOnAdapterChangeListener(adapterChangeListener);
            observe(pager.getAdapter());
        }
        readPager();
    }

    public void setAnimationType(IndicatorAnimationType type) {
        animationType = type != null ? type : IndicatorAnimationType.NONE;
        requestLayout();
        invalidate();
    }

    private void observe(PagerAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
    }

    private void readPager() {
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        int newCount = adapter != null ? adapter.getCount() : 0;
        int newSelection = viewPager != null ? viewPager.getCurrentItem() : 0;
        if (newCount != count) {
            count = newCount;
            requestLayout();
        }
        select(newSelection);
        invalidate();
    }

    private void select(int position) {
        int clamped = count == 0 ? 0 : Math.max(0, Math.min(count - 1, position));
        if (clamped != selection) {
            // The selected dot jumps to the new page with a plain redraw, with no transition
            // between dots, unlike the library, which animates the move in the chosen animation
            // type.
            selection = clamped;
            invalidate();
        }
    }

    private float selectedRadius() {
        return animationType == IndicatorAnimationType.SCALE ? radius * SCALE_FACTOR : radius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float biggest = selectedRadius();
        int dotsWidth = count == 0 ? 0 : Math.round(count * 2 * radius + (count - 1) * gap + 2 * (biggest - radius));
        int wantedWidth = getPaddingLeft() + getPaddingRight() + dotsWidth;
        int wantedHeight = getPaddingTop() + getPaddingBottom() + Math.round(2 * biggest);
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) {
            return;
        }
        float biggest = selectedRadius();
        float dotsWidth = count * 2 * radius + (count - 1) * gap + 2 * (biggest - radius);
        float innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float startX = getPaddingLeft() + Math.max(0, (innerWidth - dotsWidth) / 2) + (biggest - radius);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float centerX = startX + radius + i * (2 * radius + gap);
            boolean selected = i == selection;
            paint.setColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            canvas.drawCircle(centerX, centerY, selected ? biggest : radius, paint);
        }
    }
}
