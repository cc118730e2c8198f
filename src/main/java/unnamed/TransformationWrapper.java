/*
 * Text transformation that applies an optional delegate first, then rewrites the result through
 * TextCaseSettings when its mode is 1. Focus changes go to the delegate only.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public class TransformationWrapper implements TransformationMethod {
    public final TransformationMethod delegate;

    public TransformationWrapper(TransformationMethod delegate) {
        this.delegate = delegate;
    }

    @Override
    public CharSequence getTransformation(CharSequence charSequence, View view) {
        // Preserve edit mode behaviour
        if (view.isInEditMode()) return charSequence;

        CharSequence text = charSequence;

        // With no delegate, the original text goes straight to the case step.
        if (delegate != null) {
            text = delegate.getTransformation(text, view);
        }

        // Any mode other than 1, or null text, returns the delegate's output unchanged.
        if (text != null && TextCaseSettings.getInstance().getMode() == 1) {
            return TextCaseSettings.getInstance().transform(text);
        }

        return text;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText,
                               boolean focused, int direction,
                               Rect previouslyFocusedRect) {
        if (delegate != null) {
            delegate.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }
}
