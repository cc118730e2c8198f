/*
 * A sticker drawable that relays touch events from a StickerView to an optional listener while
 * tracking whether a single-finger drag is in progress. Its size in pixels is derived from screen
 * density and kept in a static field shared by every instance.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.optimumbrewlab.businesscardmaker.R;
import com.ui.view.sticker.StickerView;

public class StickerControl extends StickerBase implements StickerListener {
    public int bgColor;//for highlighting
    public static float controlSize;
    public float centerX;
    public float centerY;
    /**
     * True only between a one-pointer down and the next up, or until a move arrives with more than
     * one pointer.
     */
    public boolean dragging=false;
    public float outlineRadius=1;
    public float touchRadius=30;
    public int position=0;
    public StickerListener listener;
    public StickerControl(Drawable drawable, int position, Context context) {
        super(drawable);
        this.position = position;
        float dpi = context.getResources().getDisplayMetrics().densityDpi/160f;
        // densityDpi / 160 scales 30 dp to pixels, e.g. 480 dpi gives 3 * 30 = 90. Because the
        // field is static, the last control constructed sets it for all of them.
        controlSize =  dpi*30;
        bgColor = context.getResources().getColor(R.color.sticker_control_bg_selection);
    }

    public void setListener(StickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStickerMoved(StickerView view, MotionEvent event) {
        if (event.getPointerCount() > 1) dragging = false;
        if (listener != null) {
            listener.onStickerMoved(view, event);
        }
    }

    @Override
    public void onStickerUp(StickerView view, MotionEvent event) {
        dragging = false;
        if (listener != null) {
            listener.onStickerUp(view, event);
        }
    }

    @Override
    public void onStickerDown(StickerView view, MotionEvent event) {
        if(event.getPointerCount()== 1) {
            dragging = true;
        } else {
            dragging = false;
        }
        if (listener != null) {
            CommonUtils2.newBuilder("onActionDown: ********************** ").append(this.listener).toString();
            listener.onStickerDown(view, event);
        }
    }

    /**
     * Skips the drawable and density setup, so bgColor stays 0 and controlSize keeps whatever
     * value an earlier instance set.
     */
    public StickerControl() {
    }
}
