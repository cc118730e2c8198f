/*
 * A Glide target whose constructor stores nothing from its view holder, and whose ready callback
 * casts the delivered resource to a Bitmap.
 */
package unnamed;

import com.bumptech.glide.request.transition.Transition;

import android.graphics.Bitmap;

public class BitmapContentCallback extends SizedTarget {

    public BitmapContentCallback(AspectRatioAdapter.PreviewViewHolder holder) {
    }

    @Override
    public void onResourceReady(Object bitmap, Transition imageTransition) {
        Bitmap img = ((Bitmap) bitmap);
    }

}
