/*
 * Glide bitmap request listener that takes no action of its own: the config argument is ignored
 * and both callbacks return false.
 */
package unnamed;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;

import android.graphics.Bitmap;

public class ImageLoadListener3 implements RequestListener<Bitmap> {

  public ImageLoadListener3(final ImageConfig config) {

  }

  @Override
  public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
    // Returning false lets Glide continue its normal failure handling.
    return false;
  }

  @Override
  public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
    // Returning false leaves delivering the bitmap to the target to Glide.
    return false;
  }
}
