package unnamed;

import android.graphics.Bitmap;

/**
 * Both callbacks return false and do nothing else; the config argument is not kept.
 */
public class ImageLoadListener3 implements RequestListener<Bitmap> {

  public ImageLoadListener3(final ImageConfig config) {

  }

  @Override
  public boolean onLoadFailed(LoadException e, Object model, Target2<Bitmap> target, boolean isFirstResource) {
    return false;
  }

  @Override
  public boolean onResourceReady(Bitmap resource, Object model, Target2<Bitmap> target, DataSource2 dataSource, boolean isFirstResource) {
    return false;
  }
}
