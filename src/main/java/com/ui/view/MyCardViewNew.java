package com.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * CardView holding a card page or a banner at a fixed aspect ratio (width / height), as MyCardView
 * does. Tells its listener once it has been laid out at a real size.
 */
public class MyCardViewNew extends MyCardView {

    public interface CardViewListener {
        void onCardViewLoaded();
    }

    public CardViewListener cardViewListener;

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

    public void setCardAspectRatio(float ratio, float width, float height) {
        setAspectRatio(ratio, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && cardViewListener != null) {
            cardViewListener.onCardViewLoaded();
        }
    }
}
