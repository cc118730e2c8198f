package unnamed;

import android.graphics.Bitmap;

public class BitmapContentCallback extends SizedTarget {

    public BitmapContentCallback(AspectRatioAdapter.PreviewViewHolder holder) {
    }

    /**
     * Expects a Bitmap; any other resource type throws ClassCastException.
     */
    @Override
    public void onResourceReady(Object bitmap, ImageTransition imageTransition) {
        Bitmap img = ((Bitmap) bitmap);
    }

}
