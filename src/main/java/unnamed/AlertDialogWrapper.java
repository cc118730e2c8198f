/*
 * Builds an AppCompat AlertDialog with an optional custom view. The nested Builder holds context,
 * theme and view until create. Every dialog it makes can be cancelled by back or by a touch
 * outside it.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class AlertDialogWrapper extends AlertDialog {

    protected AlertDialogWrapper(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        public final Context context;
        public final int themeResId;
        public View view;

        public Builder(Context context) {
            // Theme 0 lets AlertDialog resolve the context's default dialog theme.
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public AlertDialogWrapper create() {
            AlertDialogWrapper dialog = new AlertDialogWrapper(context, themeResId);
            // Without a view, create sets no content on the dialog.
            if (view != null) {
                dialog.setView(view);
            }
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }

    /**
     * The same builder under another name, adding nothing.
     */
    public static class AlertDialogBuilder extends Builder {
        public AlertDialogBuilder(Context context) {
            super(context);
        }

        public AlertDialogBuilder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}
