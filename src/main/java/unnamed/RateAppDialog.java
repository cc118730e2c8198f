package unnamed;

import android.content.Context;

/**
 * The rating dialog as the home screen offers it on leaving (store link in storeUrl).
 */
public class RateAppDialog extends RatingDialog {

    public enum Type {
        DEFAULT, LOTTIE
    }

    public static class Builder extends RatingDialog.Builder {

        public String storeUrl;

        public Builder(Context context) {
            super(context);
        }

        @Override
        public RateAppDialog build() {
            if (storeUrl != null) {
                playStoreUrl = storeUrl;
            }
            return new RateAppDialog(context, this);
        }
    }

    public RateAppDialog(Context context, RatingDialog.Builder builder) {
        super(context, builder);
    }

    public void show(Type type) {
        show(type == Type.LOTTIE ? Style.LOTTIE : Style.DEFAULT);
    }
}
