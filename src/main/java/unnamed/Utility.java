package unnamed;

import android.content.Context;

/**
 * Logger2 with dimension lookup, for the eraser.
 */
public class Utility extends Logger2 {

    public static int getDimenPixels(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
