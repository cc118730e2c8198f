package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Helper class for making TextView widgets EmojiCompat compatible.
 */
public class EmojiTextViewHelper {

    public final TextView textView;
    public final EmojiCompatHelper emojiHelper;

    public EmojiTextViewHelper(TextView textView) {
        this.textView = textView;
        emojiHelper = new EmojiCompatHelper(textView, false);
    }

    /**
     * @return whether EmojiCompat support is enabled
     */
    public boolean isEnabled() {
        // Delegates to the inner helper; the state lives there, not here.
        return emojiHelper.helper.isEnabled();
    }

    /**
     * Enables or disables EmojiCompat support.
     *
     * @param enabled whether EmojiCompat support is enabled
     */
    public void setEnabled(boolean enabled) {
        emojiHelper.helper.setEnabled(enabled);
    }

    /**
     * Reads the emojiCompatEnabled attribute, defaulting to true, and applies it.
     *
     * @param attrs    Attribute set from constructor.
     * @param defStyle Default style from constructor
     */
    public void loadAttributes(AttributeSet attrs, int defStyle) {
        final Context context = textView.getContext();
        final TypedArray a  =
                context.obtainStyledAttributes(attrs, AppCompatStyleable.AppCompatTextView, defStyle, 0);
        final boolean update;
        try {
            final int ix = AppCompatStyleable.AppCompatTextView_emojiCompatEnabled;
            // A missing attribute counts as enabled, matching getBoolean's fallback of true.
            update = a.hasValue(ix) ? a.getBoolean(ix, true) : true;
        } finally {
            // Recycled in finally so the array is returned even if reading throws; it must not be
            // touched afterwards.
            a.recycle();
        }
        // Applied after recycling, because only the boolean already read is needed.
        setEnabled(update);
    }
}
