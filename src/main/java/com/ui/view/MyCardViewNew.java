package com.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * CardView holding a card page or a banner at a fixed aspect ratio (width / height). Tells its
 * listener once it has been laid out at a real size.
 */
public class MyCardViewNew extends CardView {

    public interface CardViewListener {
        void onCardViewLoaded();
    }

    public CardViewListener cardViewListener;
    public float aspectRatio = 0f;
    public float cardWidth = 0f;
    public float cardHeight = 0f;

    public MyCardViewNew(Context context) {
        super(context);
    }

    public MyCardViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCardViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCardViewListener(CardViewListener listener) {
        this.cardViewListener = listener;
    }

    public void setAspectRatio(float ratio, float width, float height) {
        this.aspectRatio = ratio;
        this.cardWidth = width;
        this.cardHeight = height;
        requestLayout();
    }

    public void setCardAspectRatio(float ratio, float width, float height) {
        setAspectRatio(ratio, width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio <= 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int[] size = MyCardView.AspectMeasure.fit(aspectRatio, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(size[0], MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size[1], MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && cardViewListener != null) {
            cardViewListener.onCardViewLoaded();
        }
    }
}
