/*
 * Abstract base for an item placed on a canvas: it holds the transform Matrix, flip flags and
 * metadata (id, url, color, type, lock, visibility, logo and photo markers), while subclasses
 * supply the drawable, size, name and drawing. Rotation and scale are read back from matrix
 * entries through the shared matrixValues buffer. Corner and center positions are worked out in
 * the unmapped width-by-height box, with flips reordering the corners, and are then mapped through
 * the matrix.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.Arrays;

public abstract class Sticker {
    /**
     * Scratch buffer for Matrix.getValues, reused by getRotationFrom and getScaleFrom, so each
     * call overwrites it.
     */
    public final float[] matrixValues = new float[9];
    public final float[] unrotatedWrapperCorner = new float[8];
    public final float[] unrotatedPoint = new float[2];
    public final float[] boundPoints = new float[8];
    public final float[] mappedBounds = new float[8];
    public final RectF trappedRect = new RectF();
    public Matrix matrix = new Matrix();
    public boolean isFlippedHorizontally;
    public boolean isFlippedVertically;
    public int stickerId = -1;
    public String url = "";
    public boolean isStickerColorChange = false;
    public int color = -9714276;
    public int stickerType = -1;
    public boolean isStickerLock = false;
    public boolean isStickerVisible = true;
    public Integer isCompanyLogo;
    public Integer isPersonalPhoto;

    /**
     * Angle in degrees from entries 0 (scale x) and 1 (skew x) of the given matrix; for a matrix
     * made by setRotate(90), entry 0 is 0 and entry 1 is -1, so -atan2(-1, 0) gives 90.
     */
    public float getRotationFrom(Matrix matrix) {
        matrix.getValues(this.matrixValues);
        double skewX = this.matrixValues[1];
        matrix.getValues(this.matrixValues);
        return (float) Math.toDegrees(-Math.atan2(skewX, this.matrixValues[0]));
    }

    /**
     * Length of the transformed x axis, sqrt(entry0² + entry3²), which ignores rotation; a scale
     * of 2 followed by a 90-degree rotation gives entries 0 and 2, so 2. Only the x axis is
     * measured, so getScaledHeight uses this same factor.
     */
    public float getScaleFrom(Matrix matrix) {
        matrix.getValues(this.matrixValues);
        double pow = Math.pow(this.matrixValues[0], 2.0d);
        matrix.getValues(this.matrixValues);
        return (float) Math.sqrt(Math.pow(this.matrixValues[3], 2.0d) + pow);
    }

    public void setStickerColorChange(boolean stickerColorChange) {
        this.isStickerColorChange = stickerColorChange;
    }

    public void setStickerVisible(boolean stickerVisible) {
        this.isStickerVisible = stickerVisible;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public abstract Sticker withDrawable(Drawable drawable, float width, float height);

    public abstract Sticker withType(int i);

    /**
     * Copies the given matrix's values into this sticker's own Matrix rather than keeping the
     * reference, and returns this for chaining.
     */
    public Sticker setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
        return this;
    }

    /**
     * Shallow copy through Object.clone, given a new identity Matrix so the copy neither shares
     * nor follows the original's transform; the final arrays stay shared. If the runtime class is
     * not Cloneable, the exception is printed and null is returned.
     */
    public Object clone() {
        Sticker sticker = null;
        try {
            sticker = (Sticker) super.clone();
            sticker.matrix = new Matrix();
            return sticker;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return sticker;
        }
    }

    /**
     * Writes four x,y pairs into points, which needs at least 8 slots, in the order top-left,
     * top-right, bottom-left, bottom-right of the unmapped box; a flip swaps which corner fills
     * each slot, so a 100x50 sticker flipped horizontally gives (100,0), (0,0), (100,50), (0,50).
     */
    public void fillBoundPoints(float[] points) {
        if (!this.isFlippedHorizontally) {
            if (!this.isFlippedVertically) {
                points[0] = 0.0f;
                points[1] = 0.0f;
                points[2] = (float) getWidth();
                points[3] = 0.0f;
                points[4] = 0.0f;
                points[5] = (float) getHeight();
                points[6] = (float) getWidth();
                points[7] = (float) getHeight();
            } else {
                points[0] = 0.0f;
                points[1] = (float) getHeight();
                points[2] = (float) getWidth();
                points[3] = (float) getHeight();
                points[4] = 0.0f;
                points[5] = 0.0f;
                points[6] = (float) getWidth();
                points[7] = 0.0f;
            }
        } else if (!this.isFlippedVertically) {
            points[0] = (float) getWidth();
            points[1] = 0.0f;
            points[2] = 0.0f;
            points[3] = 0.0f;
            points[4] = (float) getWidth();
            points[5] = (float) getHeight();
            points[6] = 0.0f;
            points[7] = (float) getHeight();
        } else {
            points[0] = (float) getWidth();
            points[1] = (float) getHeight();
            points[2] = 0.0f;
            points[3] = (float) getHeight();
            points[4] = (float) getWidth();
            points[5] = 0.0f;
            points[6] = 0.0f;
            points[7] = 0.0f;
        }
    }

    public abstract void draw(Canvas canvas);

    public PointF getCenter() {
        PointF pointF = new PointF();
        computeCenter(pointF);
        return pointF;
    }

    public abstract Drawable getDrawable();

    public abstract int getHeight();

    public abstract String getName();

    public abstract int getWidth();

    /**
     * @param pointF receives the center of the {@link Sticker}'s unmapped bounds.
     */
    public void computeCenter(PointF pointF) {
        // Center of the unmapped box, before the matrix applies; a 100x50 sticker gives (50, 25).
        pointF.set(1.0F * (float) getWidth() / 2.0F, (float) getHeight() * 1.0F / 2.0F);
    }

    public float getRotation() {
        return getRotationFrom(this.matrix);
    }

    /**
     * Height times the x-axis factor from getScaleFrom.
     */
    public float getScaledHeight() {
        return getScaleFrom(this.matrix) * ((float) getHeight());
    }

    public float getScaledWidth() {
        return getScaleFrom(this.matrix) * ((float) getWidth());
    }

    public int getId() {
        return this.stickerId;
    }

    /**
     * Allocates fresh arrays on each call and returns the corners from fillBoundPoints after the
     * sticker's matrix maps them, in the same slot order.
     */
    public float[] getMappedBoundPoints() {
        float[] mappedPoints = new float[8];
        float[] points = new float[8];
        fillBoundPoints(points);
        this.matrix.mapPoints(mappedPoints, points);
        return mappedPoints;
    }

    /**
     * Leaves the mapped center in pointF, using the caller's arrays (each at least 2 long) as
     * buffers; for a 100x50 sticker whose matrix only translates by (10, 20), the result is (60,
     * 45).
     */
    public void mapCenterPoint(PointF pointF, float[] unmappedCenter,
                               float[] mappedCenter) {
        computeCenter(pointF);
        unmappedCenter[0] = pointF.x;
        unmappedCenter[1] = pointF.y;
        this.matrix.mapPoints(mappedCenter, unmappedCenter);
        pointF.set(mappedCenter[0], mappedCenter[1]);
    }

    /**
     * Empty by default; subclasses may override it.
     */
    public void reset() {
    }

    public String toString() {
        return "Sticker{matrixValues=" + Arrays.toString(this.matrixValues) +
                ", unrotatedWrapperCorner=" + Arrays.toString(this.unrotatedWrapperCorner) +
                ", unrotatedPoint=" + Arrays.toString(this.unrotatedPoint) + ", boundPoints=" +
                Arrays.toString(this.boundPoints) + ", mappedBounds=" +
                Arrays.toString(this.mappedBounds) + ", trappedRect=" + this.trappedRect +
                ", matrix=" + this.matrix + ", isFlippedHorizontally=" + this.isFlippedHorizontally +
                ", isFlippedVertically=" + this.isFlippedVertically + ", id=" + this.stickerId +
                ", url='" + this.url + '\'' + ", isStickerColorChange=" + this.isStickerColorChange +
                ", color=" + this.color + ", stickerType=" + this.stickerType + ", isStickerLock=" +
                this.isStickerLock + ", isStickerVisible=" + this.isStickerVisible + ", isCompanyLogo=" +
                this.isCompanyLogo + ", isPersonalPhoto=" + this.isPersonalPhoto + '}';
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCompanyLogo(Integer isCompanyLogo) {
        this.isCompanyLogo = isCompanyLogo;
    }

    public void setPersonalPhoto(Integer isPersonalPhoto) {
        this.isPersonalPhoto = isPersonalPhoto;
    }
}
