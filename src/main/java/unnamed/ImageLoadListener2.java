/*
 * Glide listener for one sample preview holder. It hides the holder's progress bar whether the
 * load fails or succeeds, and on success also shows the bitmap on the front card view. Returning
 * false lets Glide carry on with its normal handling of the target.
 */
package unnamed;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;

import android.graphics.Bitmap;
import android.view.View;

public class ImageLoadListener2 implements RequestListener {

    public final SampleImageAdapter.PreviewHolder binding;

    public ImageLoadListener2(SampleImageAdapter.PreviewHolder binding) {
        this.binding = binding;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object obj, Target target, boolean z) {
        this.binding.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean z) {
        // The resource is cast straight to Bitmap, so the request must be a bitmap load.
        Bitmap bitmap = (Bitmap) obj;
        this.binding.progressBar.setVisibility(View.GONE);
        this.binding.frontCard.setImageBitmap(bitmap);
        return false;
    }

}
