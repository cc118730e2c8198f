package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewCompatHelper extends ViewCompat {
    public static final AtomicInteger idCounter = new AtomicInteger(1);
    public static final AtomicInteger viewIds = idCounter;
    public static final AtomicInteger nextId = idCounter;
    public static final AtomicInteger nextGeneratedId = idCounter;

    public static final Impl helper = new Impl();
    public static final Impl impl = helper;
    public static final Impl compat = helper;

    protected ViewCompatHelper() {
    }

    public static WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets) {
        return ViewCompat.onApplyWindowInsets(view, insets);
    }

    public static class Impl {
        public static boolean isLaidOut(View view) {
            return ViewCompat.isLaidOut(view);
        }

        public static ColorStateList getTintList(View view) {
            return ViewCompat.getBackgroundTintList(view);
        }

        public static PorterDuff.Mode getTintMode(View view) {
            return ViewCompat.getBackgroundTintMode(view);
        }

        public static void setTintMode(View view, PorterDuff.Mode mode) {
            ViewCompat.setBackgroundTintMode(view, mode);
        }

        // re-setting the background makes the view pick up its tint on API 21
        public static void applyTint(View view, Drawable background) {
            view.setBackground(background);
        }

        public static void setNestedScrollingEnabled(View view, boolean enabled) {
            ViewCompat.setNestedScrollingEnabled(view, enabled);
        }
    }

    public static class Api21 {
        public static String getTransitionName(View view) {
            return ViewCompat.getTransitionName(view);
        }

        public static void setTransitionName(View view, String transitionName) {
            ViewCompat.setTransitionName(view, transitionName);
        }
    }
}
