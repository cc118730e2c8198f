/*
 * Editable text sticker: it holds text and paint settings, measures itself from the text, lays the
 * text out in a StaticLayout, draws it through the sticker matrix and copies its settings into a
 * TextJson. Setters change textPaint at once, but changes to text and alignment reach the drawn
 * text only after buildLayout runs again. Width and height use per-glyph measurement plus padding
 * until a layout exists, and the layout's lines after that. draw relies on a layout from
 * buildLayout; without one, the exception is caught and printed, and nothing is drawn.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {
    public final Context context;
    public String text;

    /**
     * fontSize is only copied into TextJson; the paint's size comes from textSizePx.
     */
    public float fontSize;
    public int textColor;
    /**
     * Alignment code: 2 maps to centered, 3 to opposite, and any other value to normal.
     */
    public int alignment;
    public String fontName;
    /**
     * Name flags are nullable Integers that both export methods copy into TextJson unchanged.
     */
    public Integer firstNameFlag;
    public Integer lastNameFlag;
    public Integer fullNameFlag;
    public Integer designationFlag;
    public Integer companyNameFlag;
    public Integer companyTagLineFlag;
    public Integer companyEmailFlag;
    public Integer contactNumberFlag;
    public Integer companyWebsiteFlag;
    public Integer companyAddressFlag;
    public float textSizePx;
    public final TextPaint textPaint;
    /**
     * opacity is a 0–100 percentage; the paint alpha is opacity times 2.55, so 100 gives 255.
     */
    public float opacity = 100;
    /**
     * Holds the shadow percentage last passed to setShadow, not a pixel radius.
     */
    public float shadowRadius = 0;
    public int shadowColor;
    public Drawable drawable;
    /**
     * Both bounds are set to (0, 0, width, height) in the constructor and in setDrawable; the
     * width and height of textBounds gate buildLayout, and its left edge offsets draw.
     */
    public final Rect contentBounds;
    public final Rect textBounds;
    public StaticLayout layout;
    public Layout.Alignment layoutAlignment;
    public float lineSpacingMultiplier = 1.0f;
    public float lineSpacingExtra = 0.0f;
    /**
     * padding is added to the measured width and height only while no layout exists.
     */
    public int padding = 10;
    public Paint backgroundPaint;
    public float lineSpacing = 0.0f;
    public boolean underline = false;
    public float letterSpacing = 0.0f;
    public int textStyle = 0;

    public TextSticker(Context context) {
        this.backgroundPaint = new Paint();
        this.drawable = null;
        this.context = context;
        // The drawable is assigned before the bounds below, because getWidth and getHeight fall
        // back to its intrinsic size while text is null.
        this.drawable = ContextCompat.getDrawable(context, com.optimumbrewlab.businesscardmaker.R.drawable.sticker_transparent_background);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.contentBounds = new Rect(0, 0, getWidth(), getHeight());
        this.textBounds = new Rect(0, 0, getWidth(), getHeight());
        // 128 dp converted to pixels; at a density of 2.0 that is 256 px.
        this.textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 128.0f, context.getResources().getDisplayMetrics());
        this.layoutAlignment = Layout.Alignment.ALIGN_CENTER;
        this.textPaint.setTextSize(this.textSizePx);
        this.backgroundPaint.setColor(Color.TRANSPARENT);
    }

    public TextJson toFontModel() {
        TextJson fontModel = new TextJson();
        fontModel.setId(this.stickerId);
        fontModel.setText(this.text);
        fontModel.setSize(this.fontSize);
        fontModel.setColor(ActivityUtils.toColorHex(this.textColor));
        fontModel.setTextAlign(this.alignment);
        fontModel.setFontName(this.fontName);
        fontModel.setTextAlign(this.alignment);
        fontModel.setOpacity((int) this.opacity);
        // A NaN rotation is saved as angle 0.
        double rotation = getRotation();
        if (Double.isNaN(rotation)) {
            rotation = 0.0d;
        }
        fontModel.setAngle(rotation);
        // Masking with 0xFFFFFF drops the alpha, so 0x80FF0000 is written as "#FF0000".
        fontModel.setShadowColor(String.format("#%06X", Integer.valueOf(this.shadowColor & 16777215)));
        double d = this.shadowRadius;
        fontModel.setShadowRadius(Double.isNaN(d) ? 0.0d : d);
        // Shadow distance is written from the same shadow percentage as the radius.
        fontModel.setShadowDistance(this.shadowRadius);
        fontModel.setShadowColor(String.format("#%06X", Integer.valueOf(this.shadowColor & 16777215)));
        fontModel.setLine_spacing(this.lineSpacing);
        fontModel.setLatter_spacing(this.letterSpacing);
        fontModel.setUnderline(getUnderline());
        fontModel.setTextStyle(this.textStyle);
        fontModel.setReEdited(Boolean.TRUE);
        float[] fArr = new float[9];
        // The sticker matrix is saved as its nine values.
        this.matrix.getValues(fArr);
        fontModel.setValues(fArr);
        fontModel.setIsFirstName(this.firstNameFlag);
        fontModel.setIsLastName(this.lastNameFlag);
        fontModel.setIsDesignation(this.designationFlag);
        fontModel.setIsCompanyEmail(this.companyEmailFlag);
        fontModel.setIsContactNumber(this.contactNumberFlag);
        fontModel.setIsCompanyName(this.companyNameFlag);
        fontModel.setIsCompanyTagLine(this.companyTagLineFlag);
        fontModel.setIsCompanyWebsite(this.companyWebsiteFlag);
        fontModel.setIsCompanyAddress(this.companyAddressFlag);
        fontModel.setIsFullName(this.fullNameFlag);
        return fontModel;
    }

    public Boolean getUnderline() {
        return this.underline;
    }

    public TextSticker buildLayout() {
        int width = this.textBounds.width();
        int height = this.textBounds.height();
        // Nothing is built for empty text, empty textBounds or a non-positive text size; any
        // earlier layout is kept.
        if (this.text == null || this.text.length() <= 0 || height <= 0 || width <= 0 || this.textSizePx <= 0.0f) {
            return this;
        }
        // The layout width is getWidth() measured before the new layout is assigned: the first
        // build uses summed glyph widths plus padding, and later builds use the widest line of the
        // current text.
        this.layout = new StaticLayout(this.text, this.textPaint, getWidth(), this.layoutAlignment, this.lineSpacingMultiplier, this.lineSpacingExtra, true);
        return this;
    }

    public TextSticker setOpacity(int opacityPercent) {
        // For example, 50 gives alpha (int) 127.5 = 127; this replaces any alpha that setTextColor
        // set.
        float opacity = opacityPercent;
        this.opacity = opacity;
        this.textPaint.setAlpha((int) (opacity * 2.55d));
        return this;
    }

    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // With non-empty text these sizes come from the text, not from the new drawable.
        this.contentBounds.set(0, 0, getWidth(), getHeight());
        this.textBounds.set(0, 0, getWidth(), getHeight());
        return this;
    }

    public TextSticker setShadow(float shadowPercent, int shadowColor) {
        // shadowPercent is a percentage: blur radius is shadowPercent/10 and both offsets
        // shadowPercent/20, e.g. 50 gives radius 5, offset 2.5.
        float scale = shadowPercent * 0.01f;
        float blurRadius = 10.0f * scale;
        float offset = 5.0f * scale;
        try {
            TextPaint textPaint = this.textPaint;
            // the shadow never gets more opaque than the sticker itself
            float shadowOpacity = this.opacity;
            // Color alpha is converted to a percentage, so 255 gives 100 and 128 gives 50; with
            // opacity 60 and alpha 255 the shadow alpha is round(60 × 2.55) = 153.
            int alpha = (int) (Color.alpha(shadowColor) / 2.55d);
            if (alpha < shadowOpacity) {
                shadowOpacity = alpha;
            }
            textPaint.setShadowLayer(blurRadius, offset, offset, Color.argb((int) Math.round(shadowOpacity * 2.55d), Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor)));
            // The stored fields change only after setShadowLayer succeeds.
            this.shadowRadius = shadowPercent;
            this.shadowColor = shadowColor;
            return this;
        } catch (Throwable th) {
            th.printStackTrace();
            return this;
        }
    }

    public void setAlignment(int alignment) {
        try {
            this.alignment = alignment;
            // Any code other than 2 or 3 gives ALIGN_NORMAL; the change shows only after
            // buildLayout.
            this.layoutAlignment = Layout.Alignment.ALIGN_NORMAL;
            if (alignment != 2) {
                if (alignment == 3) {
                    this.layoutAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                }
            } else {
                this.layoutAlignment = Layout.Alignment.ALIGN_CENTER;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public TextSticker setTextColor(int color) {
        TextPaint textPaint = this.textPaint;
        // Clearing the shader lets the flat color show again.
        textPaint.setShader(null);
        this.textColor = color;
        int alpha = Color.alpha(this.textColor);
        int red = Color.red(this.textColor);
        int green = Color.green(this.textColor);
        int blue = Color.blue(this.textColor);
        textPaint.setARGB(alpha, red, green, blue);
        // a lower sticker opacity overrides the color's own alpha
        float f = this.opacity;
        // For example, color alpha 255 is 100 percent, so opacity 40 lowers the paint alpha to
        // 102; a color alpha that is already lower is kept.
        if (f < (int) (alpha / 2.55d)) {
            textPaint.setAlpha((int) (f * 2.55d));
        }
        return this;
    }

    /**
     * Like toFontModel but with the given text, no id, angle or matrix, and color read from the
     * paint rather than textColor.
     */
    public TextJson toFontModelWithText(String text) {
        TextJson fontModel = new TextJson();
        fontModel.setText(text);
        fontModel.setSize(this.fontSize);
        fontModel.setColor(ActivityUtils.toColorHex(this.textPaint.getColor()));
        fontModel.setTextAlign(this.alignment);
        fontModel.setFontName(this.fontName);
        fontModel.setOpacity((int) this.opacity);
        fontModel.setShadowColor(String.format("#%06X", Integer.valueOf(this.shadowColor & 16777215)));
        double d = this.shadowRadius;
        // A NaN shadow radius is saved as 0, as in toFontModel.
        if (Double.isNaN(d)) {
            d = 0.0d;
        }
        fontModel.setShadowRadius(d);
        fontModel.setShadowDistance(this.shadowRadius);
        fontModel.setUnderline(getUnderline());
        fontModel.setTextStyle(this.textStyle);
        fontModel.setShadowColor(String.format("#%06X", Integer.valueOf(this.shadowColor & 16777215)));
        fontModel.setLine_spacing(this.lineSpacing);
        fontModel.setLatter_spacing(this.letterSpacing);
        fontModel.setIsFirstName(this.firstNameFlag);
        fontModel.setIsLastName(this.lastNameFlag);
        fontModel.setIsDesignation(this.designationFlag);
        fontModel.setIsCompanyEmail(this.companyEmailFlag);
        fontModel.setIsContactNumber(this.contactNumberFlag);
        fontModel.setIsCompanyName(this.companyNameFlag);
        fontModel.setIsCompanyTagLine(this.companyTagLineFlag);
        fontModel.setIsCompanyWebsite(this.companyWebsiteFlag);
        fontModel.setIsCompanyAddress(this.companyAddressFlag);
        fontModel.setIsFullName(this.fullNameFlag);
        return fontModel;
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            Matrix matrix = this.matrix;
            // save and restore keep the matrix and the translation from carrying over into later
            // drawing on this canvas.
            canvas.save();
            canvas.concat(matrix);
            // After the matrix, the text is shifted by textBounds.left horizontally and 5 px up,
            // in sticker-local coordinates.
            canvas.translate(this.textBounds.left, -5.0f);
            this.layout.draw(canvas);
            canvas.restore();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public int getHeight() {
        String str = this.text;
        if (str == null || str.length() <= 0) {
            // Null or empty text falls back to the drawable's intrinsic height, which needs a
            // non-null drawable, so it does not hold after reset.
            return this.drawable.getIntrinsicHeight();
        }
        Rect rect = new Rect();
        this.textPaint.getTextBounds(this.text, 0, this.text.length(), rect);
        int height = rect.height();
        // A built layout's height takes precedence; without one the result is the glyph-bounds
        // height plus padding, e.g. 40 + 10 = 50.
        if (this.layout != null) {
            return this.layout.getHeight();
        }
        return height + this.padding;
    }

    @Override
    public String getName() {
        return this.text;
    }

    @Override
    public int getWidth() {
        String str = this.text;
        if (str != null && str.length() > 0) {
            Rect rect = new Rect();
            int length = this.text.length();
            float[] fArr = new float[length];
            int textWidths = this.textPaint.getTextWidths(str, 0, length, fArr);
            this.textPaint.getTextBounds(this.text, 0, this.text.length(), rect);
            if (this.layout != null) {
                // with a layout the width is that of the widest line
                String str2 = this.text;
                float f = 0.0f;
                if (str2 != null && !str2.isEmpty()) {
                    for (String str3 : str2.split("\n")) {
                        float abs = Math.abs(Math.round(this.textPaint.measureText(str3)));
                        if (abs > f) {
                            f = abs;
                        }
                    }
                }
                return (int) f;
            }
            int i = 0;
            for (int i2 = 0; i2 < textWidths; i2++) {
                // Each glyph width is rounded after adding 0.5, so 10.2 and 7.6 give 11 and 8, and
                // padding brings the total to 29.
                i += Math.round(fArr[i2] + 0.5f);
            }
            return i + this.padding;
        }
        // Null or empty text falls back to the drawable's intrinsic width.
        return this.drawable.getIntrinsicWidth();
    }

    @Override
    public void reset() {
        // After this, size queries on empty text have no drawable to fall back on.
        if (this.drawable != null) {
            this.drawable = null;
        }
    }

    @Override
    public Sticker withType(int i) {
        // The int is treated as an opacity percentage.
        setOpacity(i);
        return this;
    }

    @Override
    public Sticker withDrawable(Drawable drawable, float width, float height) {
        // width and height are ignored, and bounds are not updated, unlike setDrawable.
        this.drawable = drawable;
        return this;
    }
}
