package unnamed;

import android.content.Context;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class BorderImageView extends AppCompatImageView {

    public static final String TAG = BorderImageView.class.getSimpleName();
    public OnBorderTouchListener listener;

    public BorderImageView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if(getTag() == "borderImage") {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Down and move set the owner's touchOutside from whether the point lies
                    // inside the circle. Up leaves it as it was, and any other action returns
                    // before the click.
                    if (isEventWithinThreshold(event)) {
                        // The listener must be a BorderTouchHandler; any other implementation
                        // throws ClassCastException here.
                        if (listener != null) ((BorderTouchHandler) listener).owner.touchOutside = false;
                    } else {
                        if (listener != null) ((BorderTouchHandler) listener).owner.touchOutside = true;
                    }
                    break;
                case MotionEvent.ACTION_UP: {
                    break;
                }

                default:
                    return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                super.performClick();
            }
            return true;
        }
        // Without the border tag, the event is never reported as consumed.
        return false;
    }

    private boolean isEventWithinThreshold(MotionEvent event) {

        boolean isEventWithinThreshold = false;

        // The radius is half the width, so a wide view gets a circle wider than its height. In a
        // 200x100 view, a point 80px right of centre counts as inside.
        final float centerX = getWidth() / 2f;
        final float centerY = getHeight() / 2f;

        // Calculate the event position so that X and Y values are distance from the center
        // of the view. This is done to simplify distance calculations.
        final float eventX = event.getX() - centerX;
        final float eventY = event.getY() - centerY;

        // Calculate the distance from the center of the view and the event point
        final float distanceToCenter = (float) Math.sqrt(Math.pow(eventX, 2) + Math.pow(eventY, 2));

        // If the distance is within the radius, the event is within the threshold
        if (distanceToCenter < centerX) {
            isEventWithinThreshold = true;
        }
        return isEventWithinThreshold;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    public interface OnBorderTouchListener{
    }

    public void setOnListener(OnBorderTouchListener listener){
        this.listener = listener;
    }
}
