package unnamed;

import android.content.Context;

/**
 * Look of the photo picker's toolbar (title colour and navigation icon), built with Builder and
 * handed over through DialogPresenter.
 */
public class DialogConfig {
    public final Context context;
    public final ImageLoader imageLoader;
    public final int titleColor;
    public final int navigationIcon;
    public final Object tag;

    public DialogConfig(Builder builder, Object tag) {
        this.context = builder.context;
        this.imageLoader = builder.imageLoader;
        this.titleColor = builder.color;
        this.navigationIcon = builder.iconRes;
        this.tag = tag;
    }

    public static class Builder {
        public Context context;
        public ImageLoader imageLoader;
        public int iconRes;
        public int color;

        public Builder() {
        }
    }
}
