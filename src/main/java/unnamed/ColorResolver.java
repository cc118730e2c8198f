package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public class ColorResolver extends ContextCompat {
    public static final Object sLock = new Object();
    public static final Object lock = sLock;
    public static final Impl impl = new Impl();

    protected ColorResolver() {
    }

    public static int resolveColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static class Impl {
        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }

    public static class Compat extends Impl {
    }

    public static class Loader extends Impl {
    }

    public static class DrawableLoader extends Impl {
    }

    public static class DrawableHelper extends Impl {
    }

    public static class DrawableCompat extends Impl {
        public static Drawable loadDrawable(Context context, int id) {
            return getDrawable(context, id);
        }
    }

    public static class ActivityStarter {
        public static void startActivity(Context context, Intent intent, Bundle options) {
            ContextCompat.startActivity(context, intent, options);
        }
    }
}
