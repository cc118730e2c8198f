package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * A tooltip: a text bubble shown next to an anchor view in a popup window.
 */
public class Event2 {
    public final PopupWindow popupWindow;

    public Event2(Builder builder) {
        Context context = new ContextThemeWrapper(builder.anchor.getContext(), builder.styleRes);
        TextView textView = new TextView(context);
        textView.setText(builder.text);
        int padding = (int) builder.padding;
        textView.setPadding(padding, padding, padding, padding);
        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(builder.overlay ? 0x66000000 : Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        if (builder.dismissOnClick) {
            textView.setOnClickListener(v -> popupWindow.dismiss());
        }
        if (builder.dismissListener != null) {
            DismissListener listener = builder.dismissListener;
            popupWindow.setOnDismissListener(listener::onDismiss);
        }
    }

    /** Shows the tooltip below (gravity BOTTOM) or above (TOP) the anchor. */
    public void show(View anchor, int gravity) {
        if (anchor.getWindowToken() == null) {
            return;
        }
        View content = popupWindow.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int xOff = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int yOff = gravity == Gravity.TOP ? -(anchor.getHeight() + content.getMeasuredHeight()) : 0;
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public static class Builder {
        public final View anchor;
        public final int styleRes;
        public boolean dismissOnClick;
        public boolean overlay;
        public float padding;
        public int gravity = Gravity.BOTTOM;
        public DismissListener dismissListener;
        public CharSequence text;

        public Builder(View anchor, int styleRes) {
            this.anchor = anchor;
            this.styleRes = styleRes;
        }

        public Event2 show() {
            Event2 tooltip = new Event2(this);
            tooltip.show(anchor, gravity);
            return tooltip;
        }
    }
}
