package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher for the offset text changes
 */
public class ValueTextWatcher implements TextWatcher {

    public final OffsetDialog dp;

    public ValueTextWatcher(OffsetDialog spotDialog) {
        this.dp = spotDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        OffsetDialog.beforeOffsetChange(dp);
        // The current value is copied to previousValue before the edit, and only when keepPrevious
        // is set.
        if (dp.keepPrevious) dp.previousValue = dp.currentValue;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing to do
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text maps to an offset of 0.
        if (s == null || s.toString().isEmpty()) {
            dp.offset = 0;
        } else {
            // Text that is not yet a number, such as a lone '-', keeps the offset as it is. The
            // entered number is converted to pixels before it is stored.
            int offsetPx;
            try {
                offsetPx = Logger2.toPixels(Integer.parseInt(s.toString()));
            } catch (NumberFormatException e) {
                return;
            }
            dp.offset = offsetPx;
        }
        OffsetDialog.applyOffset(dp);
    }
}
