/*
 * Provides an opacity slider whose range runs from 0 (transparent) to 255 (opaque), with an
 * OpacityChangeListener bound to it. A styled attribute sets whether it shows, and it shows when
 * the attribute is absent. setOp pushes a progress value into the owning ColorPickerDialog. It
 * reads the colour now shown in the dialog's preview, re-applies it with the new opacity, and then
 * re-arms the hex-update flag.
 */
package com.talrono.obcolorpicker.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import unnamed.BaseSeekBar;
import unnamed.ColorPickerDefaults;
import unnamed.ColorPickerDialog;
import unnamed.OpacityChangeListener;
import unnamed.Styleables;

public class ObColorPickerOpacityPicker extends BaseSeekBar {
    public OpacityPickedListener opacityListener;
    public boolean canUpdateHexVal = true;

    public ObColorPickerOpacityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        int padding = ColorPickerDefaults.DEFAULT_SIZE;
        int preferredWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, context.getResources().getDisplayMetrics());
        // Caps progress at 255 so each step maps onto one 8-bit alpha level.
        setMax(255);
        setOnSeekBarChangeListener(
                new OpacityChangeListener(this)
        );

        TypedArray attributes = context.obtainStyledAttributes(attrs, Styleables.ObColorPickerOpacityPicker, 0, 0);
        try {
            boolean showOpacityBar = attributes.getBoolean(Styleables.ObColorPickerOpacityPicker_ob_cp_showOpacityBar, true);
            // GONE rather than INVISIBLE, so a hidden bar takes no room in its parent layout.
            if (showOpacityBar){
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
        } finally {
            // Recycling happens in finally so the TypedArray is released even if reading the
            // attribute throws.
            attributes.recycle();
        }
    }

    public void setCanUpdateHexVal(boolean canUpdateHexVal) {
        this.canUpdateHexVal = canUpdateHexVal;
    }

    public void setOnOpacityPickedListener(OpacityPickedListener listener) {
        this.opacityListener = listener;
    }

    /**
     * Does nothing when no listener is set or when the dialog has no preview or opacity bar; any
     * listener that is set must be a ColorPickerDialog, or the cast below throws.
     */
    public void setOp(int progress) {
        OpacityPickedListener listener = this.opacityListener;
        if (listener != null) {
            ColorPickerDialog dialog = (ColorPickerDialog) listener;
            ImageView preview = dialog.selectedColorPreview;
            if (preview != null && dialog.opacitySeekBar != null) {
                // Re-apply the current preview color with the new opacity
                ColorDrawable background = (ColorDrawable) preview.getBackground();
                // The dialog keeps the preview's background drawable, which must be a
                // ColorDrawable for the cast to succeed.
                dialog.selectedColorDrawable = background;
                if (background != null) {
                    int color = background.getColor();
                    Integer.toHexString(color);
                    // The hex flag is read from the dialog's own opacitySeekBar, not from this
                    // instance, so a caller that set it false skips the hex update for this one
                    // call.
                    dialog.updateSelectedColor(color, progress, dialog.opacitySeekBar.canUpdateHexVal, false);
                    // Re-arming the flag to true makes a false setting last for a single update
                    // only.
                    dialog.opacitySeekBar.setCanUpdateHexVal(true);
                }
            }
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }

    public interface OpacityPickedListener {
    }
}
