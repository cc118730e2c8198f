package unnamed;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from assets at "fonts/" + name + fontExtension.
 */
public class FontLoader {

    public final Map<String, Typeface> fontCache = new HashMap<>();


    public String fontExtension = ".ttf";

    public final AssetManager assets;

    public FontLoader(Drawable.Callback callback) {

        new HashMap<>();

        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            // Without a View there are no assets, so every later load fails and returns null.
            assets = null;
        } else {
            assets = ((View) callback).getContext().getAssets();
        }
    }


    public final Typeface loadTypeface(String fontName, String style) {
        try {
            // Try to load from cache first.
            Typeface tf = this.fontCache.get(fontName + "\u0000" + style);
            if (tf != null) {
                return tf;
            } else {
                String fontPath = "fonts/" + fontName + fontExtension;
                Typeface typeface = Typeface.createFromAsset(this.assets, fontPath);
                this.fontCache.put(fontName + "\u0000" + style, typeface);
                return typeface;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only on failure; nothing is cached then, so the next call tries again.
        return null;
    }
}
