package unnamed;

import android.content.Context;

/**
 * The image loader of the font picker's catalog previews.
 */
public class FontImageLoader extends GlideImageLoader {

    public FontImageLoader(Context context) {
        super(context);
    }
}
