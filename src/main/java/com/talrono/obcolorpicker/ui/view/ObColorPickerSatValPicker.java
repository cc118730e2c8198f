package com.talrono.obcolorpicker.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.optimumbrewlab.businesscardmaker.R;

import unnamed.ColorPickerDialog;
import unnamed.NetworkUtils;

// color picker that displays sat/value picker with hue slider
// saturation: along the 'x' axis varies between the minimum and maximum values.
// value: along the 'y' axis varies between a minimum and a maximum value.
public class ObColorPickerSatValPicker extends ViewGroup {
    public static final String TAG = ObColorPickerSatValPicker.class.getSimpleName();
    public Context context;
    public boolean needsInitialLayout;

    public boolean needsPositionUpdate = false;
    public int width;
    public int height;
    public float selectorX;
    public float selectorY;
    public boolean canUpdateHexVal = true;
    public ObColorPickerCompatScrollView compatScrollView;

    public ObColorPickerCompatHorizontalScrollView compatHorizontalScrollView;
    public ColorSelectedListener onColorSelectedListener;

    public ImageView selector;

    /**
     * Stays -1 until the first measure; updateHue will not draw while either value is 0 or less.
     */
    public int maxWidth = -1;
    public int maxHeight = -1;

    public Bitmap bitmap;

    public Shader valueShader;
    public Shader saturationShader;
    public ComposeShader composeShader;

    public Canvas canvas;
    public Drawable drawable;
    public Paint paint;

    public boolean needCallBack = true;

    public ObColorPickerSatValPicker(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        this.context = context;
        needsInitialLayout = true;
        needsPositionUpdate = false;
        selector = (ImageView) LayoutInflater.from(context).inflate(R.layout.ob_color_picker_sat_val_selector, null);
        addView(selector);

        canvas = new Canvas();
        paint = new Paint();
    }

    /**
     * hsv holds the current hue, saturation and value. hueHsv keeps saturation and value at 1, so
     * it gives the fully bright hue used at the right end of the saturation gradient.
     */
    public final float[] hsv = new float[]{1, 1, 1};
    public final float[] hueHsv = new float[]{1, 1, 1};

    // below method update saturation and value values.
    //Changing hsv[1] will always correspond with a change in the X-axis and updates the saturation,
    //both hsv[2] with the Y-axis and updates the value correspondingly in the color model.

    private void setSelectorPosition(float x, float y) {
        // Skipped before measuring, because notifyColorChanged divides by width and height.
        // Clamping keeps saturation and value within 0..1: with width 200, x = 250 becomes 200,
        // which is saturation 1.
        if (width <= 0 || height <= 0)
            return;

        if (x < 0) {
            x = 0;
        } else if (x > width) {
            x = width;
        }

        if (y < 0) {
            y = 0;
        } else if (y > height) {
            y = height;
        }

        if (selector != null) {
            // Centers the selector image on the point instead of placing its top-left corner
            // there.
            selector.setX(x - selector.getWidth() / 2f);
            selector.setY(y - selector.getHeight() / 2f);
        }
        notifyColorChanged(x, y);
    }

    /**
     * Sets the hue and redraws the gradient. Returns false when nothing can be drawn yet. Passing
     * needCallBack false silences the listener for one notification only. The bitmap is only
     * recreated when it is missing, recycled, or a different size from the view.
     */
    public boolean updateHue(float h, boolean needCallBack) {
        if (canvas == null || maxWidth <= 0 || maxHeight <= 0)
            return false;

        hsv[0] = h;
        hueHsv[0] = h;
        this.needCallBack = needCallBack;
        int valueColor = Color.HSVToColor(hsv);
        Integer.toHexString(Color.HSVToColor(hsv));
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            if (getWidth() > 0 && getHeight() > 0) {
                // 16-bit (RGB_565) bitmap backing the gradient
                bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);

                canvas.setBitmap(bitmap);
                // Vertical white-to-black gradient for value. It is created only together with the
                // bitmap, because its end depends on the height.
                valueShader = new LinearGradient(0, 0, 0, getHeight(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
                drawable = new BitmapDrawable(context.getResources(), bitmap);
            }
        }

        if (valueShader != null && bitmap != null && !bitmap.isRecycled()) {

            valueColor = Color.HSVToColor(hueHsv);

            saturationShader = new LinearGradient(0, 0, bitmap.getWidth(), 0, Color.WHITE, valueColor, Shader.TileMode.CLAMP);
            // MULTIPLY of the two gradients gives white top-left, the pure hue top-right and black
            // along the bottom. Halfway down, the value gradient is mid grey, so every color there
            // is half as bright.
            composeShader = new ComposeShader(valueShader, saturationShader, PorterDuff.Mode.MULTIPLY);

            paint.setShader(composeShader);
            canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
            drawable = new BitmapDrawable(context.getResources(), bitmap);

            setBackground(drawable);
        }

        if (needsPositionUpdate) {
            // Y is inverted because value 1 is at the top. With height 300 and value 0.75, the
            // selector goes to y = 75.
            setSelectorPosition(width * hsv[1], height - (height * hsv[2]));
            needsPositionUpdate = false;
        } else {
            // Otherwise keeps the selector where it is and re-reports its color with the new hue.
            notifyColorChanged(selectorX, selectorY);
        }
        return true;
    }

    /**
     * Stores the selector point and derives saturation and value from it. With width 200 and x =
     * 50, saturation is 0.25; with height 300 and y = 75, value is 0.75. Width and height must be
     * non-zero.
     */
    private void notifyColorChanged(float x, float y) {
        this.selectorX = x;
        this.selectorY = y;

        hsv[1] = x / width;
        hsv[2] = (height - y) / height;

        if (needCallBack) {
            int newColor = Color.HSVToColor(new float[]{hsv[0], hsv[1], hsv[2]});
            if (onColorSelectedListener != null) {
                Integer.toHexString(newColor);
                ColorPickerDialog dialog = (ColorPickerDialog) onColorSelectedListener;
                if (dialog.satValPicker != null && dialog.opacitySeekBar != null) {
                    // The current opacity seek bar progress is passed along, so changing hue or
                    // saturation keeps the chosen opacity.
                    dialog.updateSelectedColor(newColor, dialog.opacitySeekBar.getProgress(), dialog.satValPicker.canUpdateHexVal, false);
                    dialog.satValPicker.setCanUpdateHexVal(true);

                    if (dialog.hintView != null && dialog.hintView.getVisibility() == VISIBLE) {
                        dialog.hintView.setVisibility(GONE);
                    }
                    dialog.lastProgress = -1;
                    dialog.hasPendingChange = false;
                }
            }
        } else {
            // A skipped callback uses up the suppression, so the next change notifies again.
            needCallBack = true;
        }
    }

    public boolean getNeedCallBack() {
        return needCallBack;
    }


    public interface ColorSelectedListener {
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays children out left to right and wraps to a new row when the next one would reach the
        // right edge. The local maxWidth and maxHeight hide the fields of the same name.
        int count = getChildCount();
        // Block of postition and size variables
        int positionX;
        int positionY;
        int rowHeight;
        int maxWidth;
        int maxHeight;

        // Position values for the left and top edges of the View to be placed
        positionX = getPaddingLeft();
        positionY = getPaddingTop();

        // Maximum height of the current row
        rowHeight = 0;

        // Maximum width of the View to be placed)
        maxWidth = getMeasuredWidth() - getPaddingRight();
        // Maximum height of the View to be placed)
        maxHeight = getMeasuredHeight() - getPaddingBottom();

        // Right edge of the placing area, used for wrapping rows
        int rightEdge = maxWidth;

        // The width and height available for placing the View
        maxWidth -= positionX;
        maxHeight -= positionY;

        // Starts placing
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);

            // A GONE child stops the placing
            if (view.getVisibility() == GONE) {
                // Returns instead of continuing, so children after a GONE one are not laid out.
                return;
            }
            view.measure(
                    MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            );

            // Stating the View's dimensions
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            // If the next incoming View does not fit the current line, "carriage return"
            if (positionX + width >= rightEdge) {
                positionX = getPaddingLeft();
                positionY += rowHeight;
                rowHeight = 0;
            }

            // Placing the View
            view.layout(
                    positionX,
                    positionY,
                    positionX + width,
                    positionY + height
            );

            // Getting to the next View's position coordinates
            positionX += width;

            // If the tallest view of the current row is smaller than the height of this View
            // then the current height of the row becomes taller
            if (rowHeight < height) {
                rowHeight = height;
            }
        }
    }

    // onMeasure() - determining the dimensions of the layout
    @Override
    public void onMeasure(int widthMeasureSpec, int
            heightMeasureSpec) {
        // Spec sizes are used whatever the mode, so the view takes the full size offered by the
        // parent.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Manually setting the dimensions of this Layout,
        // width and height, the same as its parent's dimensions
        setMeasuredDimension(
                widthSize, heightSize
        );
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // maxWidth and maxHeight only grow, and only when both dimensions get larger.
        if (width > maxWidth && height > maxHeight) {
            maxWidth = width;
            maxHeight = height;
        }

        // On the first measure, records the size and draws the gradient once. needsInitialLayout
        // stays false if the constructor returned early.
        if (needsInitialLayout) {
            maxWidth = getMeasuredWidth();
            maxHeight = getMeasuredHeight();
            needsInitialLayout = false;

            if (maxWidth > 0 && maxHeight > 0) {
                updateHue(hsv[0], true);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN and MOVE move the selector and stop the enclosing scroll views from scrolling, so
        // the drag is not taken over. Any other action turns scrolling back on and is not
        // consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setSelectorPosition(event.getX(), event.getY());
                if (compatScrollView != null) {
                    compatScrollView.setScrollDisabled(true);
                }
                if (compatHorizontalScrollView != null) {
                    compatHorizontalScrollView.setScrollDisabled(true);
                }
                return true;
            default:
                if (compatScrollView != null) {
                    compatScrollView.setScrollDisabled(false);
                }
                if (compatHorizontalScrollView != null) {
                    compatHorizontalScrollView.setScrollDisabled(false);
                }
                return false;
        }
    }

    public void setCanUpdateHexVal(boolean canUpdateHexVal) {
        this.canUpdateHexVal = canUpdateHexVal;
    }

    public void setColorPickerCompatHorizontalScrollView(ObColorPickerCompatHorizontalScrollView compatHorizontalScrollView) {
        this.compatHorizontalScrollView = compatHorizontalScrollView;
    }

    public void setObColorPickerCompatScrollView(ObColorPickerCompatScrollView compatScrollView) {
        this.compatScrollView = compatScrollView;
    }

    public void setOnColorSelectedListener(ColorSelectedListener onColorSelectedListener) {
        this.onColorSelectedListener = onColorSelectedListener;
    }
}
