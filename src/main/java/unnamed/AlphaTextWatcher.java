/*
 * Keeps a color picker's alpha in step with a text field: before each edit the dialog is notified
 * and, when saveColorOnEdit is set, currentColor is saved as previousColor; after the edit the
 * typed number becomes the dialog's alpha and ColorPickerDialog.applyAlpha runs.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public class AlphaTextWatcher implements TextWatcher {
    public final ColorPickerDialog dialog;

    public AlphaTextWatcher(ColorPickerDialog colorPickerDialog) {
        this.dialog = colorPickerDialog;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        ColorPickerDialog colorPickerDialog;
        // Checked first because Integer.parseInt throws on an empty string; an empty field gives
        // fully opaque 255.
        if (editable == null || editable.toString().isEmpty()) {
            colorPickerDialog = this.dialog;
            colorPickerDialog.alpha = 255;
        } else {
            colorPickerDialog = this.dialog;
            // trim drops surrounding spaces, so " 128 " parses as 128 before Logger2.toAlpha
            // converts it.
            int i = Integer.parseInt(editable.toString().trim());
            colorPickerDialog.alpha = Logger2.toAlpha(i);
        }
        ColorPickerDialog.applyAlpha(colorPickerDialog);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        ColorPickerDialog colorPickerDialog = this.dialog;
        ColorPickerDialog.onBeforeAlphaChange(colorPickerDialog);
        if (colorPickerDialog.saveColorOnEdit) {
            colorPickerDialog.previousColor = colorPickerDialog.currentColor;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
