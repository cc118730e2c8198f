package unnamed;

import android.content.Context;

/**
 * The rating dialog as the settings screen builds it (store link in playstoreUrl, listener in
 * ratingListener).
 */
public class RatingDialogBuilder extends RatingDialog {

    public static class Builder extends RatingDialog.Builder {

        public String playstoreUrl;
        public RatingDialog.Builder.Listener ratingListener;

        public Builder(Context context) {
            super(context);
        }

        @Override
        public RatingDialogBuilder build() {
            if (playstoreUrl != null) {
                playStoreUrl = playstoreUrl;
            }
            if (ratingListener != null) {
                listener = ratingListener;
            }
            return new RatingDialogBuilder(context, this);
        }
    }

    public RatingDialogBuilder(Context context, RatingDialog.Builder builder) {
        super(context, builder);
    }

    public void showDialog(Style style) {
        show(style);
    }
}
