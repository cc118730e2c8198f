package unnamed;

import android.content.Context;

/**
 * The rating dialog as the share screen builds it.
 */
public class RateDialog extends RatingDialog {

    public static class Builder extends RatingDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public RateDialog build() {
            return new RateDialog(context, this);
        }
    }

    public RateDialog(Context context, RatingDialog.Builder builder) {
        super(context, builder);
    }
}
