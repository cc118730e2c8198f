/*
 * Builds a GradientDrawable from a type, a colour list and an angle. A static factory fixes the
 * type, and the radius for radial, then setters chain the colours and angle, and build or applyTo
 * produces the drawable. Only linear gradients use the angle and only radial ones the radius.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

/** Builds the linear, radial or sweep gradient drawn behind the cropped shape. */
public class GradientBuilder {
    public final int type;
    public final float radius;
    public int[] colors;
    public float angle;

    private GradientBuilder(int type, float radius) {
        this.type = type;
        this.radius = radius;
    }

    public static GradientBuilder linear() {
        return new GradientBuilder(GradientDrawable.LINEAR_GRADIENT, 0f);
    }

    public static GradientBuilder radial(float radius) {
        return new GradientBuilder(GradientDrawable.RADIAL_GRADIENT, radius);
    }

    public static GradientBuilder sweep() {
        return new GradientBuilder(GradientDrawable.SWEEP_GRADIENT, 0f);
    }

    public GradientBuilder setColors(int[] colors) {
        this.colors = colors;
        return this;
    }

    public GradientBuilder setAngle(Float angle) {
        // A null angle counts as 0, which gives a left-to-right gradient.
        this.angle = angle != null ? angle : 0f;
        return this;
    }

    public GradientDrawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(type);
        // Null or empty colours leave the drawable without colours.
        if (colors != null && colors.length >= 2) {
            drawable.setColors(colors);
        } else if (colors != null && colors.length == 1) {
            // A single colour is doubled into start and end, so the result is a flat fill of that
            // colour.
            drawable.setColors(new int[]{colors[0], colors[0]});
        }
        if (type == GradientDrawable.RADIAL_GRADIENT) {
            // The radius is kept at no less than 1, so radial(0) still draws.
            drawable.setGradientRadius(Math.max(1f, radius));
        } else if (type == GradientDrawable.LINEAR_GRADIENT) {
            drawable.setOrientation(orientationFor(angle));
        }
        return drawable;
    }

    public void applyTo(ImageView imageView) {
        if (imageView != null) {
            imageView.setBackground(build());
        }
    }

    /** GradientDrawable turns in 45 degree steps; the angle is rounded to the nearest one. */
    private static GradientDrawable.Orientation orientationFor(float angle) {
        // Normalises into 0..360, negative angles included, then rounds to the nearest 45 degree
        // step. For example, -90 becomes 270 and 270/45 = 6, which gives TOP_BOTTOM; 350 rounds to
        // step 8, which wraps to 0 and gives LEFT_RIGHT.
        int step = Math.round((((angle % 360) + 360) % 360) / 45f) % 8;
        switch (step) {
            case 1:
                return GradientDrawable.Orientation.BL_TR;
            case 2:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 3:
                return GradientDrawable.Orientation.BR_TL;
            case 4:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 5:
                return GradientDrawable.Orientation.TR_BL;
            case 6:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 7:
                return GradientDrawable.Orientation.TL_BR;
            default:
                return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }
}
