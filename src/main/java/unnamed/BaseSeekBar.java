/*
 * Adds nothing to AppCompatSeekBar. The three constructors mirror the platform ones, so a slider
 * can be built in code or inflated from XML, with or without a default style attribute.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar base of the colour picker's sliders.
 */
public class BaseSeekBar extends AppCompatSeekBar {

    public BaseSeekBar(Context context) {
        super(context);
    }

    public BaseSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
