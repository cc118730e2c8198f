/*
 * Keeps an ordered list of stickers, each placed by its own transformation matrix, and draws them
 * over this layout's child views. Users select, drag, pinch-scale, rotate and nudge the selected
 * sticker. onInterceptTouchEvent records the down point and claims the gesture when an icon or
 * sticker lies under it. onTouchEvent then steps through touchMode states and rebuilds the matrix
 * on each move from the startMatrix snapshot taken when the gesture began. The add and place
 * methods turn positions given in a base layout size into view pixels, and the to*Info methods
 * turn them back by dividing by getScaleX and getScaleY, so both sides depend on the same
 * baseWidth and baseHeight. Scratch objects such as tempMatrix, midPoint and mapBuffer are shared
 * between methods and overwritten by each call that uses them.
 */
package com.ui.view.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import unnamed.ActivityUtils;
import unnamed.AddStickerTask;
import unnamed.CommonUtils2;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import unnamed.DeleteIconAction;
import com.core.pojo.StickerJson;
import com.optimumbrewlab.businesscardmaker.R;
import unnamed.ImageStickerJson;
import unnamed.RotateIconAction;
import unnamed.ScaleIconAction;
import unnamed.StickerBase;
import unnamed.StickerControl;
import unnamed.StickerFlipHandler;
import unnamed.StickerListener;
import unnamed.Sticker;
import unnamed.TextSticker;

/**
 * Stickers are painted in dispatchDraw after super.dispatchDraw, so they sit above any child views
 * added to this layout.
 */
public class StickerView extends FrameLayout {
    /**
     * Starting value of stickerCountLimit and the value it returns to after the limit fires. It is
     * negative, so stickers.size() can never equal it, and placeStickerAtPivot's limit check stays
     * off until setDefaultStickers supplies a count.
     */
    private static final int MAX_STICKER_LIMIT = -22071995;
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    private static final int DEFAULT_BORDER_ALPHA = 255;
    private static final int DEFAULT_ICON_COLOR = Color.RED;
    /**
     * Longest press, in SystemClock.uptimeMillis milliseconds, that handleActionUp still treats as
     * a tap that selects the sticker under the finger.
     */
    private static final int CLOSE_TAP_RANGE = 150;
    /**
     * Drawing and hit-test order: index 0 is drawn first and lies at the bottom, and
     * getTouchedSticker scans from the end so the topmost sticker wins.
     */
    public final List<Sticker> stickers;
    /**
     * Corner controls. Their order matters, because getTouchedIcon returns the first icon whose
     * hit circle contains the down point.
     */
    public final List<StickerControl> icons;
    public final Paint borderPaint;
    public final Paint centerLinePaint;
    public final Paint snapLinePaint;
    public final RectF layoutRect;
    /**
     * Filled on each frame in dispatchDraw with the selected sticker's four corners in view
     * pixels, stored as x,y pairs for corners 1 to 4.
     */
    public final float[] mappedPoints;
    public final float[] stickerPoints;
    public final float[] tempPoint;
    /**
     * Two-float scratch shared by isPointInSticker, getStickerCenter and constrainToBounds. Each
     * call overwrites it, so no caller may keep values in it across those calls.
     */
    public final float[] mapBuffer;
    public final int touchSlop;
    public final boolean bringToFrontOnSelect;
    /**
     * Snapshot of the selected sticker's matrix at gesture start. Drag and pinch rebuild the
     * matrix from it plus the total change so far, so small per-event errors do not pile up across
     * move events.
     */
    public final Matrix startMatrix;
    public final PointF tempCenter;
    public final Paint gridPaint;
    /**
     * Working matrix shared by the nudge, rotate, scale, drag and pinch code and by snapRotation.
     * Each user first sets it from a sticker matrix and copies it back at the end.
     */
    public final Matrix tempMatrix;
    public boolean showIcons;
    public boolean showBorder;
    public int borderWidth;
    /**
     * The selected sticker, or null. The border, icons, grid, and every nudge, rotate and scale
     * method act only on it.
     */
    public Sticker currentSticker;
    public boolean locked;
    public boolean constrainEnabled;
    public int stickerType;
    /**
     * Width of the base layout that saved positions refer to. getScaleX divides the view width by
     * it, so it must be set by setBaseSize or by an add method that takes original sizes before
     * any to*Info call. While it is 0, the ratio is infinite, or NaN if the width is 0 too.
     */
    public float baseWidth = 0.0F;
    public float baseHeight = 0.0F;
    public boolean showGrid;
    /**
     * Set by snapRotation while the pinch angle is inside a snap band, and dispatchDraw then draws
     * the guide lines. A new touch, each move and each up clear it.
     */
    public boolean angleSnapped = false;
    public float downX;
    public float downY;
    /**
     * Pivot for pinch scaling and rotation. getStickerCenter writes the sticker center into this
     * same object and returns it, and ACTION_POINTER_DOWN overwrites it with the midpoint between
     * two fingers.
     */
    public PointF midPoint;
    /**
     * Finger spacing at gesture start. The pinch divides by it, so a spacing of 0 makes the scale
     * factor infinite or NaN.
     */
    public float initialSpacing;
    public float initialAngle;
    /**
     * Gesture state: 0 idle, 1 one-finger drag after ACTION_DOWN, 2 two-finger pinch, 3 dragging a
     * corner icon. 4 is a state the move handler ignores, used after a still tap or when a second
     * finger lands outside the selected sticker.
     */
    public int touchMode;
    /**
     * Uptime of the previous ACTION_UP. A still lift within minClickDelayTime of it counts as a
     * double tap.
     */
    public long lastTapTime;
    public int minClickDelayTime;
    /**
     * List size at which placeStickerAtPivot fires onStickerCountReached. setDefaultStickers sets
     * it, and it is reset after firing, so the callback fires once per setting.
     */
    public int stickerCountLimit;
    public StickerControl selectedIcon;
    /**
     * External zoom factor. Stroke widths, icon size and icon touch radius are divided by it, so
     * they keep the same on-screen size when the view is scaled.
     */
    public float currentZoom;
    public long downTime;
    /**
     * True when the last ACTION_DOWN landed inside the selected sticker or on an icon. Moves are
     * applied only while it holds.
     */
    public boolean touchedOnSticker;
    /**
     * Set during an icon drag in touchMode 3. If a pinch starts later and its second finger is
     * inside the sticker while this is set, the pinch is ended instead of applied.
     */
    public boolean multiTouchActive;
    public OnStickerOperationListener onStickerOperationListener;

    /**
     * Reads the StickerView styled attributes: show flags off by default, border width 5 and alpha
     * 255. If anything fails, the catch block recycles the TypedArray and rethrows. The success
     * path recycles it after the try, so it is released once either way.
     */
    public StickerView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        new Matrix();
        touchMode = 0;
        minClickDelayTime = 200;
        stickerCountLimit = MAX_STICKER_LIMIT;
        currentZoom = 1;
        downTime = 0;
        stickerType = -1;
        touchedOnSticker = false;
        tempCenter = new PointF();

        tempMatrix = new Matrix();
        mappedPoints = new float[8];

        borderPaint = new Paint();

        layoutRect = new RectF();

        startMatrix = new Matrix();
        stickerPoints = new float[8];
        tempPoint = new float[2];
        midPoint = new PointF();
        mapBuffer = new float[2];
        // Platform touch slop in pixels. Movement below it on both axes counts as a still touch in
        // the up handler.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        stickers = new ArrayList<>();
        centerLinePaint = new Paint();
        icons = new ArrayList<>(4);
        gridPaint = new Paint();


        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(attrs, R.styleable.StickerView);
            showIcons = array.getBoolean(R.styleable.StickerView_stickerShowIcons, false);
            showBorder = array.getBoolean(R.styleable.StickerView_stickerShowBorder, false);
            bringToFrontOnSelect = array.getBoolean(R.styleable.StickerView_stickerBringToFrontOnSelect, false);
            array.getInteger(R.styleable.StickerView_stickerBorderAlpha, 3);
            borderWidth = array.getInteger(R.styleable.StickerView_stickerBorderWidth, 5);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(array.getColor(R.styleable.StickerView_stickerBorderColor, DEFAULT_BORDER_COLOR));
            // stickerBorderAlpha sets the alpha of both the border and the center lines,
            // defaulting to 255.
            borderPaint.setAlpha(array.getInteger(R.styleable.StickerView_stickerBorderAlpha, DEFAULT_BORDER_ALPHA));
            borderPaint.setStyle(Paint.Style.STROKE);
            // borderWidth is used as raw pixels here. setCurrentZoom and each intercepted
            // ACTION_DOWN later divide it by the zoom.
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setAntiAlias(true);


            centerLinePaint.setAntiAlias(true);
            centerLinePaint.setStrokeWidth(3f);
            centerLinePaint.setColor(DEFAULT_ICON_COLOR);
            centerLinePaint.setAlpha(array.getInteger(R.styleable.StickerView_stickerBorderAlpha, DEFAULT_BORDER_ALPHA));
            centerLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            centerLinePaint.setAntiAlias(true);

            gridPaint.setAlpha(255);
            gridPaint.setStrokeWidth(2f);
            gridPaint.setColor(Color.argb(50, 255, 0, 0));
            gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // A 10-on, 5-off dash pattern for the grid lines; the snap guide lines use the same
            // pattern.
            gridPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

            snapLinePaint = new Paint();
            snapLinePaint.setAlpha(255);
            snapLinePaint.setStrokeWidth(2f);
            snapLinePaint.setColor(DEFAULT_ICON_COLOR);
            snapLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            snapLinePaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

            // initIcons catches and prints its own errors. A missing drawable therefore leaves the
            // icon list empty rather than failing construction.
            initIcons();
        } catch (Throwable t) {
            if (array != null) {
                array.recycle();
            }
            throw t;
        }
        array.recycle();
    }

    /**
     * Converts a sticker to a StickerJson in base-layout units by dividing view-pixel values by
     * getScaleX and getScaleY. For example, with view width 1080 and baseWidth 540 the ratio is 2,
     * so a first mapped corner at x 300 is saved as 150. The matrix is read through a StickerBase
     * cast, which throws ClassCastException for any other sticker.
     */
    public StickerJson toStickerInfo(final Sticker sticker) {
        StickerJson json = new StickerJson();
        json.setId(sticker.stickerId);
        json.setXPos(sticker.getMappedBoundPoints()[0] / getScaleX());
        json.setYPos(sticker.getMappedBoundPoints()[1] / getScaleY());
        json.setWidth(sticker.getScaledWidth() / getScaleX());
        json.setHeight(sticker.getScaledHeight() / getScaleY());
        json.setStickerImage(sticker.url);
        json.setStickerVisible(sticker.isStickerVisible);
        int color = sticker.color;
        // The fixed color value -9714276 is saved as an empty string; applyStickerColor treats the
        // same value by clearing the color filter.
        json.setColor(color == -9714276 ? "" : ActivityUtils.formatHexColor(color));
        json.setStickerColorChange(sticker.isStickerColorChange);
        int sticker_Opacity = 100;
        if (sticker instanceof StickerBase) {
            // The cast truncates opacity, so 72.9 is saved as 72.
            sticker_Opacity = (int) ((StickerBase) sticker).opacity;
        }
        json.setOpacity(sticker_Opacity);
        json.setReEdited(true);
        json.setIsPersonalPhoto(sticker.isPersonalPhoto);
        json.setIsCompanyLogo(sticker.isCompanyLogo);
        double getStickerAngle = sticker.getRotation();
        // A NaN rotation is saved as 0, so the angle field always holds a number.
        if (Double.isNaN(getStickerAngle)) {
            getStickerAngle = 0.00;
        }
        json.setAngle(getStickerAngle);
        // The nine raw matrix values are stored beside the derived position, size and angle. They
        // carry the full transform, including any flip or skew that those fields cannot express.
        float stickerMatrix[] = new float[9];
        ((StickerBase) sticker).matrix.getValues(stickerMatrix);
        json.setValues(stickerMatrix);
        json.toString();
        return json;
    }

    /**
     * Same conversion as toStickerInfo, for an ImageStickerJson, without the visibility, color,
     * color-change and photo or logo flags.
     */
    public ImageStickerJson toImageStickerInfo(final Sticker sticker) {
        ImageStickerJson json = new ImageStickerJson();
        json.setId(sticker.stickerId);
        json.setXPos(sticker.getMappedBoundPoints()[0] / getScaleX());
        json.setYPos(sticker.getMappedBoundPoints()[1] / getScaleY());
        json.setWidth(sticker.getScaledWidth() / getScaleX());
        json.setHeight(sticker.getScaledHeight() / getScaleY());
        int sticker_Opacity = 100;
        if (sticker instanceof StickerBase) {
            sticker_Opacity = (int) ((StickerBase) sticker).opacity;
        }
        json.setOpacity(sticker_Opacity);
        json.setImageStickerImage(sticker.url);
        double getStickerAngle = sticker.getRotation();
        if (Double.isNaN(getStickerAngle)) {
            getStickerAngle = 0.00;
        }
        json.setAngle(getStickerAngle);
        json.setReEdited(true);
        float stickerMatrix[] = new float[9];
        ((StickerBase) sticker).matrix.getValues(stickerMatrix);
        json.setValues(stickerMatrix);
        return json;
    }

    /**
     * Builds the same fields, in the same order, as toStickerInfo.
     */
    public StickerJson toStickerInfoCopy(final Sticker sticker) {
        StickerJson json = new StickerJson();
        json.setId(sticker.stickerId);
        json.setXPos(sticker.getMappedBoundPoints()[0] / getScaleX());
        json.setYPos(sticker.getMappedBoundPoints()[1] / getScaleY());
        json.setWidth(sticker.getScaledWidth() / getScaleX());
        json.setHeight(sticker.getScaledHeight() / getScaleY());
        json.setStickerImage(sticker.url);
        json.setStickerVisible(sticker.isStickerVisible);
        int color = sticker.color;
        json.setColor(color == -9714276 ? "" : ActivityUtils.formatHexColor(color));
        json.setStickerColorChange(sticker.isStickerColorChange);
        int sticker_Opacity = 100;
        if (sticker instanceof StickerBase) {
            sticker_Opacity = (int) ((StickerBase) sticker).opacity;
        }
        json.setOpacity(sticker_Opacity);
        json.setReEdited(true);
        json.setIsPersonalPhoto(sticker.isPersonalPhoto);
        json.setIsCompanyLogo(sticker.isCompanyLogo);
        double getStickerAngle = sticker.getRotation();
        if (Double.isNaN(getStickerAngle)) {
            getStickerAngle = 0.00;
        }
        json.setAngle(getStickerAngle);
        float stickerMatrix[] = new float[9];
        ((StickerBase) sticker).matrix.getValues(stickerMatrix);
        json.setValues(stickerMatrix);
        json.toString();
        return json;
    }

    /**
     * Builds the same set of fields as toImageStickerInfo.
     */
    public ImageStickerJson toImageStickerInfoCopy(final Sticker sticker) {
        ImageStickerJson json = new ImageStickerJson();
        json.setId(sticker.stickerId);
        json.setXPos(sticker.getMappedBoundPoints()[0] / getScaleX());
        json.setYPos(sticker.getMappedBoundPoints()[1] / getScaleY());
        json.setWidth(sticker.getScaledWidth() / getScaleX());
        json.setHeight(sticker.getScaledHeight() / getScaleY());
        int sticker_Opacity = 100;
        if (sticker instanceof StickerBase) {
            sticker_Opacity = (int) ((StickerBase) sticker).opacity;
        }
        json.setOpacity(sticker_Opacity);
        json.setImageStickerImage(sticker.url);
        json.setReEdited(true);
        double getStickerAngle = sticker.getRotation();
        if (Double.isNaN(getStickerAngle)) {
            getStickerAngle = 0.00;
        }
        json.setAngle(getStickerAngle);
        float stickerMatrix[] = new float[9];
        ((StickerBase) sticker).matrix.getValues(stickerMatrix);
        json.setValues(stickerMatrix);
        return json;
    }

    /**
     * The flag is inverted: passing true hides the border and icons, and false shows them. Icons
     * are parked off-view in both cases; when shown, the next dispatchDraw moves them back to the
     * corners. postInvalidate lets this be called off the UI thread.
     */
    public void setEditMode(final boolean isEditable) {
        showBorder = !isEditable;
        showIcons = !isEditable;
        showGrid = false;
        angleSnapped = false;
        resetIconPositions();
        postInvalidate();
    }

    /**
     * Drops the grid and snap guides left over from a nudge or gesture, without touching the
     * selection.
     */
    public void clearTransientFlags() {
        showGrid = false;
        angleSnapped = false;
        postInvalidate();
    }

    /**
     * Moves each icon center to (-100, -100), outside the view, so getTouchedIcon cannot match an
     * icon at the spot where it was last drawn. With touchRadius 30 the hit circle reaches only to
     * -40 on each axis, still outside the view.
     */
    public void resetIconPositions() {
        if (icons == null || icons.isEmpty()) {
            return;
        }

        final float resetValue = -100f;

        for (final StickerControl icon : icons) {
            icon.centerX = resetValue;
            icon.centerY = resetValue;
        }
    }

    /**
     * Moves the selected sticker 1 px right in view coordinates. It does nothing when interaction
     * is blocked or nothing is selected. The grid stays visible until the next touch or
     * clearTransientFlags.
     */
    public void nudgeRight() {
        if (isInteractionBlocked()) {
            return;
        }
        if (currentSticker == null) {
            return;
        }

        final float moveX = 1f;

        tempMatrix.set(currentSticker.matrix);
        tempMatrix.postTranslate(moveX, 0);
        currentSticker.matrix.set(tempMatrix);

        showGrid = true;

        if (constrainEnabled) {
            constrainToBounds(currentSticker);
        }

        invalidate();
    }

    /**
     * Same as nudgeRight, moving 1 px down.
     */
    public void nudgeDown() {
        if (isInteractionBlocked()) {
            return;
        }
        if (currentSticker == null) {
            return;
        }

        final float moveY = 1f;

        tempMatrix.set(currentSticker.matrix);
        tempMatrix.postTranslate(0, moveY);
        currentSticker.matrix.set(tempMatrix);

        showGrid = true;

        if (constrainEnabled) {
            constrainToBounds(currentSticker);
        }

        invalidate();
    }

    /**
     * Tests a view point against a possibly rotated sticker by rotating both the sticker's mapped
     * corners and the point by minus the sticker's rotation, which makes the sticker an
     * axis-aligned box. The same rotation about the origin is applied to both, so the choice of
     * pivot does not change the result. It writes into the sticker's own scratch arrays and into
     * mapBuffer.
     */
    public boolean isPointInSticker(final Sticker sticker, final float x, final float y) {
        final float[] localPoint = mapBuffer;
        localPoint[0] = x;
        localPoint[1] = y;

        final Matrix unrotate = new Matrix();
        unrotate.setRotate(-sticker.getRotation());

        sticker.fillBoundPoints(sticker.boundPoints);
        sticker.matrix.mapPoints(sticker.mappedBounds, sticker.boundPoints);

        unrotate.mapPoints(sticker.unrotatedWrapperCorner, sticker.mappedBounds);
        unrotate.mapPoints(sticker.unrotatedPoint, localPoint);

        final RectF trap = sticker.trappedRect;
        final float[] wrapper = sticker.unrotatedWrapperCorner;
        final float precision = 10f;

        trap.set(
                Float.POSITIVE_INFINITY,
                Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY
        );

        // Walks the eight values as four x,y pairs, rounding each to one decimal (12.34 becomes
        // 12.3) and growing the box to enclose them.
        for (int i = 1; i < wrapper.length; i += 2) {

            final float px = Math.round(wrapper[i - 1] * precision) / precision;
            final float py = Math.round(wrapper[i] * precision) / precision;

            trap.left = Math.min(px, trap.left);
            trap.top = Math.min(py, trap.top);
            trap.right = Math.max(px, trap.right);
            trap.bottom = Math.max(py, trap.bottom);
        }

        // The box starts as an inverted infinite rectangle. sort guarantees left is at most right
        // and top at most bottom before contains is called.
        trap.sort();

        // RectF.contains includes the left and top edges, excludes the right and bottom edges, and
        // returns false for an empty box.
        return sticker.trappedRect.contains(
                sticker.unrotatedPoint[0],
                sticker.unrotatedPoint[1]
        );
    }

    /**
     * Blocked when the whole view is locked, or when the selected sticker is locked or hidden.
     * With nothing selected, only the view lock counts.
     */
    public boolean isInteractionBlocked() {
        if (locked) {
            return true;
        }
        if (currentSticker == null) {
            return false;
        }
        if (currentSticker.isStickerLock) {
            return true;
        }
        return !currentSticker.isStickerVisible;
    }


    /**
     * Ends a touch: clears the grid and snap guides, releases an icon drag, then classifies the
     * gesture. It always resets touchMode to 0 and records this lift as lastTapTime.
     */
    public void handleActionUp(MotionEvent event) {
        showGrid = false;
        angleSnapped = false;

        long now = SystemClock.uptimeMillis();

        if (touchMode == 3) {
            if (selectedIcon != null && currentSticker != null) {
                selectedIcon.dragging = false;
                if (selectedIcon.listener != null) {
                    selectedIcon.listener.onStickerUp(this, event);
                }
            }
        }

        // A short, still touch that did not start on an icon selects the sticker under the down
        // point. Example: down at (100, 100), up 90 ms later at (103, 101) with touchSlop 8 passes
        // all three tests.
        if (touchMode != 3 &&
                (now - downTime) < CLOSE_TAP_RANGE &&
                Math.abs(event.getX() - downX) < touchSlop &&
                Math.abs(event.getY() - downY) < touchSlop) {

            // getTouchedSticker hit-tests downX and downY, not the position of the lift.
            if (getTouchedSticker() != null) {
                Sticker touched = getTouchedSticker();
                currentSticker = touched;

                if (currentSticker != null) {
                    startMatrix.set(currentSticker.matrix);

                    // Moving the sticker to the end of the list puts it on top for drawing and hit
                    // testing.
                    if (bringToFrontOnSelect) {
                        stickers.remove(currentSticker);
                        stickers.add(currentSticker);
                    }

                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerSelected(currentSticker);
                    }

                    invalidate();
                }
            }
        }

        if (touchMode == 1 &&
                Math.abs(event.getX() - downX) < touchSlop &&
                Math.abs(event.getY() - downY) < touchSlop &&
                currentSticker != null) {

            touchMode = 4;

            // A still drag becomes touchMode 4, which also skips the onStickerMoved report below.
            // With minClickDelayTime 200, a lift at 1350 ms after one at 1200 ms counts as a
            // double tap.
            if ((now - lastTapTime) < minClickDelayTime && onStickerOperationListener != null) {
                onStickerOperationListener.onStickerDoubleTapped(currentSticker);
            }
        }

        // Reached only by a drag that moved at least touchSlop on some axis.
        if (touchMode == 1 && !isInteractionBlocked() && onStickerOperationListener != null) {
            onStickerOperationListener.onStickerMoved(currentSticker);
            invalidate();
        }

        touchMode = 0;
        lastTapTime = now;
        invalidate();
    }

    /**
     * Selects the topmost sticker under the last down point, snapshots its matrix and optionally
     * brings it to the front. During an icon drag it returns true without changing the selection.
     * It returns false when nothing lies under the point.
     */
    public boolean selectStickerUnderTouch() {
        Sticker tapped = getTouchedSticker();

        if (touchMode == 3) {
            return true;
        }

        if (tapped != null) {
            currentSticker = tapped;

            startMatrix.set(currentSticker.matrix);

            if (bringToFrontOnSelect) {
                stickers.remove(currentSticker);
                stickers.add(currentSticker);
            }

            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerSelected(currentSticker);
            }

            invalidate();
            return true;
        }

        return false;
    }

    /**
     * Empties the list and drops the selection, calling reset on the previously selected sticker
     * first.
     */
    public void clearStickers() {
        stickers.clear();

        if (currentSticker != null) {
            currentSticker.reset();
            currentSticker = null;
        }

        resetIconPositions();
        invalidate();
    }

    /**
     * Removes only the first sticker with the given id and returns false when none matches. Clears
     * the selection if that sticker was selected, and parks the icons.
     */
    public boolean removeStickerById(int stickerId) {
        for (int i = 0; i < stickers.size(); i++) {
            Sticker s = stickers.get(i);
            if (s != null && s.stickerId == stickerId) {
                stickers.remove(i);

                if (currentSticker == s) {
                    currentSticker = null;
                }

                resetIconPositions();
                invalidate();
                return true;
            }
        }
        return false;
    }

    /**
     * Puts newSticker into the selected sticker's slot, so it keeps the same drawing order. It
     * copies the matrix, flip flags, id and photo and logo flags; stickerType comes from the
     * view's current stickerType, not from the old sticker. Any exception, such as the selected
     * sticker missing from the list (index -1), is printed and returns false, by which time
     * newSticker already holds the copied values.
     */
    public boolean replaceCurrentSticker(Sticker newSticker) {
        try {
            if (currentSticker == null || newSticker == null) {
                return false;
            }

            int w = getWidth();
            int h = getHeight();

            Matrix oldMatrix = currentSticker.matrix;
            newSticker.matrix.set(oldMatrix);
            newSticker.isFlippedVertically = currentSticker.isFlippedVertically;
            newSticker.isFlippedHorizontally = currentSticker.isFlippedHorizontally;

            int index = stickers.indexOf(currentSticker);

            newSticker.stickerId = currentSticker.stickerId;
            newSticker.isCompanyLogo = currentSticker.isCompanyLogo;
            newSticker.isPersonalPhoto = currentSticker.isPersonalPhoto;
            newSticker.stickerType = stickerType;

            stickers.set(index, newSticker);

            currentSticker = newSticker;

            // Applies newSticker's own color, so a color set on the old sticker is not carried
            // over.
            applyStickerColor(newSticker, newSticker.color);

            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerReplaced(newSticker);
            }

            invalidate();
            return true;

        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * With keepOldMatrix true, copies the old transform and flips as replaceCurrentSticker does,
     * but skips the color and listener steps. With false, it resets the outgoing sticker's matrix,
     * then adds to newSticker's existing matrix a centering offset based on the outgoing sticker's
     * size and a scale about the view center.
     */
    public boolean replaceCurrentStickerFitted(Sticker newSticker, boolean keepOldMatrix) {
        try {
            if (currentSticker == null || newSticker == null) {
                return false;
            }

            float w = getWidth();
            float h = getHeight();

            if (keepOldMatrix) {
                Matrix oldMatrix = currentSticker.matrix;
                newSticker.matrix.set(oldMatrix);
                newSticker.isFlippedVertically = currentSticker.isFlippedVertically;
                newSticker.isFlippedHorizontally = currentSticker.isFlippedHorizontally;
            } else {
                currentSticker.matrix.reset();

                float dx = (w - currentSticker.getWidth()) / 2f;
                float dy = (h - currentSticker.getHeight()) / 2f;
                newSticker.matrix.postTranslate(dx, dy);

                // The fit ratio compares the shorter view side with the outgoing drawable's
                // intrinsic size. Example: a 1080 x 1920 view with an intrinsic width of 540 gives
                // 2, so the applied scale is 1.
                float scale = (w < h)
                        ? (w / currentSticker.getDrawable().getIntrinsicWidth())
                        : (h / currentSticker.getDrawable().getIntrinsicHeight());

                newSticker.matrix.postScale(
                        scale / 2f,
                        scale / 2f,
                        w / 2f,
                        h / 2f
                );
            }

            int index = stickers.indexOf(currentSticker);

            newSticker.stickerId = currentSticker.stickerId;
            newSticker.isCompanyLogo = currentSticker.isCompanyLogo;
            newSticker.isPersonalPhoto = currentSticker.isPersonalPhoto;
            newSticker.stickerType = stickerType;

            stickers.set(index, newSticker);

            currentSticker = newSticker;

            invalidate();
            return true;

        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * Rotates the selected sticker about its center by the difference between the target and its
     * current rotation; going from 30 to 90 degrees applies +60. getStickerCenter runs first to
     * refresh midPoint as the pivot.
     */
    public void rotateTo(float targetAngle) {
        getStickerCenter();

        if (isInteractionBlocked()) {
            return;
        }
        if (currentSticker == null) {
            return;
        }

        tempMatrix.set(currentSticker.matrix);

        float oldAngle = currentSticker.getRotation();
        float delta = targetAngle - oldAngle;

        tempMatrix.postRotate(delta, midPoint.x, midPoint.y);

        currentSticker.matrix.set(tempMatrix);

        showGrid = true;

        if (constrainEnabled) {
            constrainToBounds(currentSticker);
        }

        invalidate();
    }

    /**
     * Turns the selected sticker 0.1 degree about its center. In Android's y-down coordinates, a
     * negative postRotate angle turns counterclockwise on screen.
     */
    public void rotateLeftSlightly() {
        getStickerCenter();

        if (isInteractionBlocked()) {
            return;
        }
        if (currentSticker == null) {
            return;
        }

        tempMatrix.set(currentSticker.matrix);

        float angle = currentSticker.getRotation();

        tempMatrix.postRotate(-0.1f, midPoint.x, midPoint.y);

        currentSticker.matrix.set(tempMatrix);

        showGrid = true;

        if (constrainEnabled) {
            constrainToBounds(currentSticker);
        }

        invalidate();
    }

    /**
     * Turns the selected sticker 0.1 degree clockwise on screen about its center.
     */
    public void rotateRightSlightly() {
        getStickerCenter();

        if (isInteractionBlocked()) {
            return;
        }
        if (currentSticker == null) {
            return;
        }

        tempMatrix.set(currentSticker.matrix);

        float angle = currentSticker.getRotation();

        tempMatrix.postRotate(0.1f, midPoint.x, midPoint.y);

        currentSticker.matrix.set(tempMatrix);

        showGrid = true;

        if (constrainEnabled) {
            constrainToBounds(currentSticker);
        }

        invalidate();
    }

    /**
     * Scales the selected sticker about its center by 1.1 or 0.9. The two are not inverses: one
     * step up then one down leaves 1.1 x 0.9 = 0.99 of the size. Unlike nudge and rotate, scaling
     * does not turn on the grid.
     */
    public void scaleStep(boolean grow) {
        PointF center = getStickerCenter();

        if (isInteractionBlocked()) {
            return;
        }
        if (currentSticker == null) {
            return;
        }

        tempMatrix.set(currentSticker.matrix);

        if (grow) {
            tempMatrix.postScale(
                    1.1f,
                    1.1f,
                    center.x,
                    center.y
            );
        } else {
            tempMatrix.postScale(
                    0.9f,
                    0.9f,
                    center.x,
                    center.y
            );
        }

        currentSticker.matrix.set(tempMatrix);

        if (constrainEnabled) {
            constrainToBounds(currentSticker);
        }

        invalidate();
    }

    /**
     * Shrinks by 1% about the center. Together with enlargeSlightly's 1.01, one step each way
     * gives 0.9999, so alternating them drifts slowly smaller.
     */
    public void shrinkSlightly() {
        PointF center = getStickerCenter();

        if (isInteractionBlocked()) {
            return;
        }
        if (currentSticker == null) {
            return;
        }

        tempMatrix.set(currentSticker.matrix);

        tempMatrix.postScale(
                0.99f,
                0.99f,
                center.x,
                center.y
        );

        currentSticker.matrix.set(tempMatrix);

        if (constrainEnabled) {
            constrainToBounds(currentSticker);
        }

        invalidate();
    }

    /**
     * Mirror of shrinkSlightly, growing by 1% about the center.
     */
    public void enlargeSlightly() {
        PointF center = getStickerCenter();

        if (isInteractionBlocked()) {
            return;
        }
        if (currentSticker == null) {
            return;
        }

        tempMatrix.set(currentSticker.matrix);

        tempMatrix.postScale(
                1.01f,
                1.01f,
                center.x,
                center.y
        );

        currentSticker.matrix.set(tempMatrix);

        if (constrainEnabled) {
            constrainToBounds(currentSticker);
        }

        invalidate();
    }

    // Snaps the rotation to the nearest multiple of 45 degrees when it lies within 5 degrees of it
    public final void snapRotation(float currentAngle, float startAngle) {
        // A negative angle is mapped into 0 to 360 by adding 360, so -43 becomes 317. Corrections
        // go into tempMatrix about midPoint, so the caller must set both before calling and commit
        // tempMatrix afterwards.
        float normalized = currentAngle;

        if (normalized < 0f) {
            normalized = 360f - Math.abs(normalized);
        }

        if (normalized >= 0f) {
            if (normalized <= 5f && normalized >= 0f) {
                angleSnapped = true;
                float delta = 0f - normalized;
                tempMatrix.postRotate(delta, midPoint.x, midPoint.y);
            } else if (normalized >= 40f && normalized <= 45f || normalized <= 50f && normalized >= 45f) {
                // Bands below 180 use the normalized value directly: 47 gives delta 45 - 47 = -2,
                // landing on 45.
                angleSnapped = true;
                float delta = 45f - normalized;
                tempMatrix.postRotate(delta, midPoint.x, midPoint.y);
            } else if (normalized >= 85f && normalized <= 90f || normalized <= 95f && normalized >= 90f) {
                angleSnapped = true;
                float delta = 90f - normalized;
                tempMatrix.postRotate(delta, midPoint.x, midPoint.y);
            } else if (normalized >= 130f && normalized <= 135f || normalized <= 140f && normalized >= 135f) {
                angleSnapped = true;
                float delta = 135f - normalized;
                tempMatrix.postRotate(delta, midPoint.x, midPoint.y);
            } else if (normalized >= 175f && normalized <= 180f || normalized <= 185f && normalized >= 180f) {
                angleSnapped = true;
                float delta = 180f - normalized;
                tempMatrix.postRotate(delta, midPoint.x, midPoint.y);
            } else if (normalized >= 220f && normalized <= 225f || normalized <= 230f && normalized >= 225f) {
                // Bands from 220 up use the magnitude of startAngle instead; the pinch caller
                // passes the same value for both arguments. Example: -133 normalizes to 227, and
                // delta is -(135 - 133) = -2, landing on -135.
                angleSnapped = true;
                float delta = 0f - (135f - Math.abs(startAngle));
                tempMatrix.postRotate(delta, midPoint.x, midPoint.y);
            } else if (normalized >= 265f && normalized <= 270f || normalized <= 275f && normalized >= 270f) {
                angleSnapped = true;
                float delta = 0f - (90f - Math.abs(startAngle));
                tempMatrix.postRotate(delta, midPoint.x, midPoint.y);
            } else if (normalized >= 310f && normalized <= 315f || normalized <= 320f && normalized >= 315f) {
                angleSnapped = true;
                float delta = 0f - (45f - Math.abs(startAngle));
                tempMatrix.postRotate(delta, midPoint.x, midPoint.y);
            } else if (normalized >= 355f && normalized <= 360f) {
                // Angles between -5 and 0 land here; -3 gives delta 3 and ends at 0.
                angleSnapped = true;
                float delta = 0f - (0f - Math.abs(startAngle));
                tempMatrix.postRotate(delta, midPoint.x, midPoint.y);
            } else {
                // Outside every band the flag clears, so the guides vanish as soon as the pinch
                // leaves a band.
                angleSnapped = false;
            }
        }
    }

    /**
     * Sets the base layout size used by getScaleX, getScaleY and the to*Info conversions.
     */
    public void setBaseSize(float width, float height) {
        baseWidth = width;
        baseHeight = height;
    }

    /**
     * When enabled, each later nudge, rotate, scale and one-finger drag calls constrainToBounds;
     * pinch moves do not.
     */
    public StickerView setConstrainEnabled(boolean enabled){
        constrainEnabled = enabled;
        postInvalidate();
        return this;
    }

    /**
     * Adds the sticker with its matrix unchanged, selects it, and tags it with the id and the
     * view's current stickerType. For stickerType 3, its alpha is first set from its visibility
     * and opacity.
     */
    public void addSticker(Sticker sticker, int stickerId) {
        currentSticker = sticker;
        sticker.stickerId = stickerId;
        sticker.stickerType = stickerType;
        if(stickerType==3){
            setStickerVisibility(sticker);
        }
        stickers.add(sticker);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Locking blocks all gestures and hides the icons through isInteractionBlocked, but the border
     * still draws when showBorder is on.
     */
    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
        return this;
    }

    /**
     * Before the first layout the view has zero size, so placement would be computed against 0 x
     * 0; in that case an AddStickerTask with the same arguments is posted instead. Gravity 1 sets
     * none of the bits that positionSticker checks, so the sticker is centered.
     */
    public StickerView addStickerCentered(final Sticker sticker, final int stickerId) {
        if (ViewCompat.isLaidOut(this)) {
            addStickerFitted(sticker, stickerId, 1);
        } else {
            post(new AddStickerTask(this, sticker, stickerId, 1));
        }
        return this;
    }

    /**
     * Translates the sticker within the free space, the view size minus the sticker size. Gravity
     * bit 2 places it a quarter down, 0x10 three quarters down, 4 a quarter across and 8 three
     * quarters across; any other value centers that axis. Example: a 1080 x 1920 view and a 200 x
     * 200 sticker leave 880 x 1720, so gravity 0 moves by (440, 860) and gravity 2 by (440, 430).
     * Bit 2 is checked before 0x10, and 4 before 8. The translation is added to the existing
     * matrix.
     */
    public void positionSticker(final Sticker sticker, final int gravity) {
        float dx;
        float dy;
        final float w;
        final float h;
        float vw = this.getWidth();
        float vh = this.getHeight();

        w = sticker.getWidth();
        h = sticker.getHeight();
        final float width = vw - sticker.getWidth();
        final float height = vh - sticker.getHeight();
        if ((gravity & 2) > 0) {
            dy = height / 4f;
        } else if ((gravity & 0x10) > 0) {
            dy = height * 0.75f;
        } else {
            dy = height / 2f;
        }

        if ((gravity & 4) > 0) {
            dx = width / 4f;
        } else if ((gravity & 8) > 0) {
            dx = width * 0.75f;
        } else {
            dx = width / 2f;
        }
        sticker.matrix.postTranslate(dx, dy);
    }

    /**
     * Stores the base size immediately so getScaleX works at once, then places the sticker now if
     * the view is laid out, or from a posted Runnable otherwise.
     */
    public StickerView addStickerTransformed(final Sticker sticker, final int stickerId, final float tx, final float ty, final float orgWidth, final float orgHeight, final float scale, final double angle, final boolean flip) {
        baseWidth = orgWidth;
        baseHeight = orgHeight;

        if (ViewCompat.isLaidOut(this)) {
            placeStickerTransformed(sticker, stickerId, tx, ty, orgWidth, orgHeight, scale, angle, flip);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    placeStickerTransformed(sticker, stickerId, tx, ty, orgWidth, orgHeight, scale, angle, flip);
                }
            });
        }
        return this;
    }

    /**
     * Swaps two entries to change drawing and hit-test order, and does nothing unless both indices
     * are below the size. Collections.swap throws IndexOutOfBoundsException for a negative index.
     */
    public void swapStickers(final int i, final int j) {
        if (stickers.size() > i && stickers.size() > j) {
            Collections.swap(stickers, i, j);
            invalidate();
        }
    }

    /**
     * Same deferral as addStickerTransformed, for placeStickerRotatedAboutCenter.
     */
    public StickerView addStickerRotatedAboutCenter(final Sticker sticker, final int stickerId, final float tx, final float ty, final float orgWidth, final float orgHeight, final float scale, final double angle, final boolean flip) {
        baseWidth = orgWidth;
        baseHeight = orgHeight;

        if (ViewCompat.isLaidOut(this)) {
            placeStickerRotatedAboutCenter(sticker, stickerId, tx, ty, orgWidth, orgHeight, scale, angle, flip);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    placeStickerRotatedAboutCenter(sticker, stickerId, tx, ty, orgWidth, orgHeight, scale, angle, flip);
                }
            });
        }
        return this;
    }

    /**
     * Acts only when something is selected, so repeated calls do not redraw.
     */
    public void deselectSticker() {
        if (currentSticker != null) {
            currentSticker = null;
            resetIconPositions();
            invalidate();
        }
    }

    @Override
    public void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);

        final int canvasWidth = canvas.getWidth();
        final int canvasHeight = canvas.getHeight();

        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker = stickers.get(i);
            if (sticker != null) {
                sticker.draw(canvas);
            }
        }

        if (currentSticker != null && (showBorder || showIcons)) {
            float[] bp = mappedPoints;

            currentSticker.fillBoundPoints(stickerPoints);
            // The corners come back as x,y pairs for corners 1 to 4. The border edges below join
            // 1-2, 1-3, 2-4 and 4-3, so corners 1 and 4 are diagonal, as are 2 and 3.
            currentSticker.matrix.mapPoints(bp, stickerPoints);

            float rotation = currentSticker.getRotation();

            float x1 = bp[0];
            float y1 = bp[1];
            float x2 = bp[2];
            float y2 = bp[3];
            float x3 = bp[4];
            float y3 = bp[5];
            float x4 = bp[6];
            float y4 = bp[7];

            if (angleSnapped) {
                // The rotation is truncated to an int before banding, so -2.7 becomes -2 and then
                // 358, which falls in the last band.
                int rot = (int) currentSticker.getRotation();
                if (rot < 0) {
                    rot = 360 - Math.abs(rot);
                }

                if (rot >= 0) {
                    if (rot <= 5 && rot >= 0) {
                        // Each band draws two dashed guide lines whose endpoints the CommonUtils2
                        // helpers derive from pairs of corners with an offset of 30 or 0. The
                        // bands match snapRotation's ranges.
                        canvas.drawLine(CommonUtils2.averageSubtract(x1, x3, 2, 30), CommonUtils2.averageSubtract(y1, y3, 2, 0), CommonUtils2.averageAdd(x2, x4, 2, 30), CommonUtils2.averageAdd(y2, y4, 2, 0), snapLinePaint);
                        canvas.drawLine(CommonUtils2.averageSubtract(x1, x2, 2, 0), CommonUtils2.averageSubtract(y1, y2, 2, 30), CommonUtils2.averageAdd(x3, x4, 2, 0), CommonUtils2.averageAdd(y3, y4, 2, 30), snapLinePaint);

                    } else if (rot >= 40 && rot <= 45 || rot <= 50 && rot >= 45) {
                        canvas.drawLine(CommonUtils2.averageSubtract(x1, x3, 2, 30), CommonUtils2.averageSubtract(y1, y3, 2, 30), CommonUtils2.averageAdd(x2, x4, 2, 30), CommonUtils2.averageAdd(y2, y4, 2, 30), snapLinePaint);
                        canvas.drawLine(CommonUtils2.averageAdd(x1, x2, 2, 30), CommonUtils2.averageSubtract(y1, y2, 2, 30), CommonUtils2.averageSubtract(x3, x4, 2, 30), CommonUtils2.averageAdd(y3, y4, 2, 30), snapLinePaint);

                    } else if (rot >= 85 && rot <= 90 || rot <= 95 && rot >= 90) {
                        canvas.drawLine(CommonUtils2.averageSubtract(x1, x3, 2, 0), CommonUtils2.averageSubtract(y1, y3, 2, 30), CommonUtils2.averageAdd(x2, x4, 2, 0), CommonUtils2.averageAdd(y2, y4, 2, 30), snapLinePaint);
                        canvas.drawLine(CommonUtils2.averageAdd(x1, x2, 2, 30), CommonUtils2.averageSubtract(y1, y2, 2, 0), CommonUtils2.averageSubtract(x3, x4, 2, 30), CommonUtils2.averageAdd(y3, y4, 2, 0), snapLinePaint);

                    } else if (rot >= 130 && rot <= 135 || rot <= 140 && rot >= 135) {
                        canvas.drawLine(CommonUtils2.averageAdd(x1, x3, 2, 30), CommonUtils2.averageSubtract(y1, y3, 2, 30), CommonUtils2.averageSubtract(x2, x4, 2, 30), CommonUtils2.averageAdd(y2, y4, 2, 30), snapLinePaint);
                        canvas.drawLine(CommonUtils2.averageAdd(x1, x2, 2, 30), CommonUtils2.averageAdd(y1, y2, 2, 30), CommonUtils2.averageSubtract(x3, x4, 2, 30), CommonUtils2.averageSubtract(y3, y4, 2, 30), snapLinePaint);

                    } else if (rot >= 175 && rot <= 180 || rot <= 185 && rot >= 180) {
                        canvas.drawLine(CommonUtils2.averageAdd(x1, x3, 2, 30), CommonUtils2.averageAdd(y1, y3, 2, 0), CommonUtils2.averageSubtract(x2, x4, 2, 30), CommonUtils2.averageSubtract(y2, y4, 2, 0), snapLinePaint);
                        canvas.drawLine(CommonUtils2.averageAdd(x1, x2, 2, 0), CommonUtils2.averageAdd(y1, y2, 2, 30), CommonUtils2.averageSubtract(x3, x4, 2, 0), CommonUtils2.averageSubtract(y3, y4, 2, 30), snapLinePaint);

                    } else if (rot >= 220 && rot <= 225 || rot <= 230 && rot >= 225) {
                        canvas.drawLine(CommonUtils2.averageAdd(x1, x3, 2, 30), CommonUtils2.averageAdd(y1, y3, 2, 30), CommonUtils2.averageSubtract(x2, x4, 2, 30), CommonUtils2.averageSubtract(y2, y4, 2, 30), snapLinePaint);
                        canvas.drawLine(CommonUtils2.averageSubtract(x1, x2, 2, 30), CommonUtils2.averageAdd(y1, y2, 2, 30), CommonUtils2.averageAdd(x3, x4, 2, 30), CommonUtils2.averageSubtract(y3, y4, 2, 30), snapLinePaint);

                    } else if (rot >= 265 && rot <= 270 || rot <= 275 && rot >= 270) {
                        canvas.drawLine(CommonUtils2.averageAdd(x1, x3, 2, 0), CommonUtils2.averageAdd(y1, y3, 2, 30), CommonUtils2.averageSubtract(x2, x4, 2, 0), CommonUtils2.averageSubtract(y2, y4, 2, 30), snapLinePaint);
                        canvas.drawLine(CommonUtils2.averageSubtract(x1, x2, 2, 30), CommonUtils2.averageAdd(y1, y2, 2, 0), CommonUtils2.averageAdd(x3, x4, 2, 30), CommonUtils2.averageSubtract(y3, y4, 2, 0), snapLinePaint);

                    } else if (rot >= 310 && rot <= 315 || rot <= 320 && rot >= 315) {
                        canvas.drawLine(CommonUtils2.averageSubtract(x1, x3, 2, 30), CommonUtils2.averageAdd(y1, y3, 2, 30), CommonUtils2.averageAdd(x2, x4, 2, 30), CommonUtils2.averageSubtract(y2, y4, 2, 30), snapLinePaint);
                        canvas.drawLine(CommonUtils2.averageSubtract(x1, x2, 2, 30), CommonUtils2.averageSubtract(y1, y2, 2, 30), CommonUtils2.averageAdd(x3, x4, 2, 30), CommonUtils2.averageAdd(y3, y4, 2, 30), snapLinePaint);

                    } else if (rot >= 355 && rot <= 360) {
                        canvas.drawLine(CommonUtils2.averageSubtract(x1, x3, 2, 30), CommonUtils2.averageSubtract(y1, y3, 2, 0), CommonUtils2.averageAdd(x2, x4, 2, 30), CommonUtils2.averageAdd(y2, y4, 2, 0), snapLinePaint);
                        canvas.drawLine(CommonUtils2.averageSubtract(x1, x2, 2, 0), CommonUtils2.averageSubtract(y1, y2, 2, 30), CommonUtils2.averageAdd(x3, x4, 2, 0), CommonUtils2.averageAdd(y3, y4, 2, 30), snapLinePaint);
                    }
                }
            }

            // Two solid center lines, then 11 dashed lines per axis at tenths of the canvas,
            // including both edges. On a 1080-wide canvas the vertical lines fall every 108 px.
            if (showGrid) {
                canvas.drawLine(0, canvas.getHeight() / 2, canvas.getWidth(), canvas.getHeight() / 2, centerLinePaint);
                canvas.drawLine(canvas.getWidth() / 2, 0, canvas.getWidth() / 2, canvas.getHeight(), centerLinePaint);
                float cellWidth = canvas.getWidth() / 10f;
                float cellHeight = canvas.getHeight() / 10f;
                for (int g = 0; g <= 10; g++) {
                    float v = (g * cellWidth);
                    canvas.drawLine(v, 0, v, canvas.getHeight(), gridPaint);
                }
                for (int g = 0; g <= 10; g++) {
                    float h = (g * cellHeight);
                    canvas.drawLine(0, h, canvas.getWidth(), h, gridPaint);
                }
            }


            if (showBorder) {
                canvas.drawLine(x1, y1, x2, y2, borderPaint);
                canvas.drawLine(x1, y1, x3, y3, borderPaint);
                canvas.drawLine(x2, y2, x4, y4, borderPaint);
                canvas.drawLine(x4, y4, x3, y3, borderPaint);
            }

            if (showIcons && !isInteractionBlocked()) {

                // Direction in degrees of the edge from corner 3 to corner 4. Each icon is rotated
                // by it, so the icons turn with the sticker.
                float rotation2 = angleBetween(x4, y4, x3, y3);

                for (int i = 0; i < icons.size(); i++) {
                    StickerControl icon = icons.get(i);
                    // Icon position values map to corners: 0 to corner 1, 1 to corner 2, 2 to
                    // corner 3 and 3 to corner 4. An icon with any other position keeps its
                    // previous center.
                    switch (icon.position) {
                        case 3:
                            configureIcon(icon, x4, y4, rotation2);
                            break;

                        case 1:
                            configureIcon(icon, x2, y2, rotation2);
                            break;

                        case 2:
                            configureIcon(icon, x3, y3, rotation2);
                            break;

                        case 0:
                            configureIcon(icon, x1, y1, rotation2);
                            break;
                    }

                    Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint2.setColor(Color.TRANSPARENT);

                    float scaledSize = icon.outlineRadius;

                    // While an icon is being dragged, both circles are filled with its bgColor;
                    // otherwise the touch-area circle is painted fully transparent.
                    boolean drawOutline = icon.dragging;
                    if (drawOutline){
                        paint2.setColor(icon.bgColor);
                        canvas.drawCircle(icon.centerX, icon.centerY,
                                scaledSize, paint2);
                    }
                    canvas.drawCircle(icon.centerX, icon.centerY,
                            icon.touchRadius, paint2);

                    icon.draw(canvas);

                }

            }
        }
    }

    /**
     * Places a sticker from saved base-layout coordinates and selects it. It tags the sticker with
     * the id and stickerType, re-applies its color and, for type 3, its visibility, then appends
     * it on top and reports it to the listener.
     */
    public void placeStickerTransformed(Sticker sticker, int stickerId, float targetX, float targetY, float originalWidth, float originalHeight, float scale, double angle, boolean flip) {
        float canvasWidth = this.getWidth();
        float canvasHeight = this.getHeight();

        float stickerWidth = sticker.getWidth();
        float stickerHeight = sticker.getHeight();

        float scaleX = canvasWidth / originalWidth;
        float scaleY = canvasHeight / originalHeight;

        // The order is rotate about the origin by angle, then scale from
        // base size to view size, then move. The target offset is given in base units, so it is
        // scaled too. For example, a base 540 wide in a 1080 px view gives scaleX 2, so targetX
        // 100 becomes 200 px.
        sticker.matrix.postRotate((float) angle);
        sticker.matrix.postScale(scaleX, scaleY);
        sticker.matrix.postTranslate(targetX * scaleX, targetY * scaleY);

        PointF center = sticker.getCenter();

        PointF center2 = sticker.getCenter();

        currentSticker = sticker;

        sticker.stickerId = stickerId;
        sticker.stickerType = stickerType;

        int stickerColor = sticker.color;
        applyStickerColor(sticker, stickerColor);

        if(sticker.stickerType == 3){
            setStickerVisibility(sticker);
        }
        stickers.add(sticker);

        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Only StickerBase stickers are affected. The value -9714276 removes the filter and leaves
     * sticker.color unchanged. Any other color is stored and applied with MULTIPLY, which
     * multiplies each drawable pixel by the color, so white parts take the color and black parts
     * stay black.
     */
    public void applyStickerColor(Sticker sticker, int newColor) {
        if (sticker instanceof StickerBase) {
            if (newColor == -9714276) {
                sticker.getDrawable().clearColorFilter();
            } else {
                sticker.color = newColor;

                String hex = String.format("#%06X", 0xFFFFFF & newColor);
                PorterDuffColorFilter filter = new PorterDuffColorFilter(newColor, PorterDuff.Mode.MULTIPLY);
                sticker.getDrawable().setColorFilter(filter);
            }

            invalidate();
        }
    }

    /**
     * Offsets the sticker by gravity, then scales it about the view center so its drawable fits a
     * 100 dp square. Example: at density 3 the square is 300 px; a 600 x 400 drawable gives ratios
     * 0.5 and 0.75, and the smaller, 0.5, yields 300 x 200. An exception is printed and ends the
     * method, so the sticker is not added if it fails before the add.
     */
    public void addStickerFitted(final Sticker sticker, final int stickerId, int gravity) {
        try {
            positionSticker(sticker, gravity);

            int size = 100;
            size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().getDisplayMetrics());

            float scaleX = size / (float) sticker.getDrawable().getIntrinsicWidth();
            float scaleY = size / (float) sticker.getDrawable().getIntrinsicHeight();
            float scale = scaleX > scaleY ? scaleY : scaleX;

            // Scaling about the view center keeps a centered sticker centered. An offset sticker's
            // distance from the center is multiplied by the same factor.
            sticker.matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            currentSticker = sticker;

            sticker.stickerId = stickerId;
            sticker.stickerType = stickerType;
            int stickerColor = sticker.color;
            applyStickerColor(sticker, stickerColor);
            if(sticker.stickerType == 3){
                setStickerVisibility(sticker);
            }

            stickers.add(sticker);

            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerAdded(sticker);
            }
            invalidate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as placeStickerTransformed, except the rotation pivots on the point from
     * sticker.getCenter() instead of the origin.
     */
    public void placeStickerRotatedAboutCenter(Sticker sticker, int stickerId, float targetX, float targetY, float originalWidth, float originalHeight, float scale, double angle, boolean flip) {
        float canvasWidth = this.getWidth();
        float canvasHeight = this.getHeight();

        float stickerWidth = sticker.getWidth();
        float stickerHeight = sticker.getHeight();

        float scaleX = canvasWidth / originalWidth;
        float scaleY = canvasHeight / originalHeight;

        sticker.matrix.postRotate((float) angle, sticker.getCenter().x, sticker.getCenter().y);
        sticker.matrix.postScale(scaleX, scaleY);
        sticker.matrix.postTranslate(targetX * scaleX, targetY * scaleY);

        PointF center = sticker.getCenter();

        PointF center2 = sticker.getCenter();

        currentSticker = sticker;

        sticker.stickerId = stickerId;
        sticker.stickerType = stickerType;

        int stickerColor = sticker.color;
        applyStickerColor(sticker, stickerColor);

        if(sticker.stickerType == 3){
            setStickerVisibility(sticker);
        }
        stickers.add(sticker);

        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller affect drawing and hit
     * testing directly.
     */
    public List<Sticker> getAllSticker() {
        stickers.size();
        return stickers;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }


    public float getCurrentZoom() {
        return currentZoom;
    }

    public List<StickerControl> getIcons() {
        return icons;
    }

    public int getMinClickDelayTime() {
        return minClickDelayTime;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    /**
     * Builds "#" followed by six hex digits. Math.round(nextFloat() * 15) picks an index from 0
     * through 15 into the split digit string.
     */
    public String getRandomColor() {
        Random random = new Random();
        String hexs = "0123456789ABCDEF";
        String[] m = hexs.split("");
        String color = "#";
        for (int i = 0; i < 6; i++) {
            color = CommonUtils2.newBuilder(color).append(m[Math.round(random.nextFloat() * 15)]).toString();
        }
        return color;
    }

    /**
     * Overrides View.getScaleX to return the ratio of view width to base width instead of the
     * view's scale property, so any code that reads getScaleX on this view gets this ratio. The
     * to*Info methods divide by it to return to base units.
     */
    @Override
    public float getScaleX() {
        return getWidth() / baseWidth;
    }

    @Override
    public float getScaleY() {
        return getHeight() / baseHeight;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public int getStickerType() {
        return stickerType;
    }

    /**
     * Same deferral pattern as addStickerTransformed, for placeStickerAtPivot.
     */
    public StickerView addStickerAtPivot(final Sticker sticker, final int stickerId, final float originX, final float originY, final float originalWidth, final float originalHeight, final double angle) {
        baseWidth = originalWidth;
        baseHeight = originalHeight;

        if (ViewCompat.isLaidOut(this)) {
            placeStickerAtPivot(sticker, stickerId, originX, originY, originalWidth, originalHeight, angle);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    placeStickerAtPivot(sticker, stickerId, originX, originY, originalWidth, originalHeight, angle);
                }
            });
        }
        return this;
    }

    /**
     * Transforms the sticker as placeStickerRotatedAboutCenter does, but skips the color and
     * visibility steps. After the add, if the list size equals stickerCountLimit, it resets the
     * limit and fires onStickerCountReached. Example: after setDefaultStickers(5), the add here
     * that brings the list to 5 fires it once.
     */
    public void placeStickerAtPivot(Sticker sticker, int stickerId, float originBaseX, float originBaseY, float originalWidth, float originalHeight, double angle) {
        float canvasWidth = this.getWidth();
        float canvasHeight = this.getHeight();

        float stickerWidth = sticker.getWidth();
        float stickerHeight = sticker.getHeight();

        float scaleX = canvasWidth / originalWidth;
        float scaleY = canvasHeight / originalHeight;

        sticker.matrix.postRotate((float) angle, sticker.getCenter().x, sticker.getCenter().y);
        sticker.matrix.postScale(scaleX, scaleY);
        sticker.matrix.postTranslate(originBaseX * scaleX, originBaseY * scaleY);

        currentSticker = sticker;

        sticker.stickerId = stickerId;
        sticker.stickerType = stickerType;

        stickers.add(sticker);

        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();

        if (stickers != null && stickers.size() == stickerCountLimit) {
            stickerCountLimit = MAX_STICKER_LIMIT;
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerCountReached();
            }
        }
    }

    /**
     * Like addStickerFitted with a 150 dp square, but reads the size from the TextSticker drawable
     * field, so the sticker must be a TextSticker; a ClassCastException is caught and printed.
     * Skips the color and visibility steps.
     */
    public void addDrawableStickerFitted(final Sticker sticker, final int stickerId, int gravity) {
        try {
            positionSticker(sticker, gravity);

            int size = 150;
            size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().getDisplayMetrics());

            float scaleX = size / (float) ((TextSticker) sticker).drawable.getIntrinsicWidth();
            float scaleY = size / (float) ((TextSticker) sticker).drawable.getIntrinsicHeight();
            float scale = scaleX > scaleY ? scaleY : scaleX;

            sticker.matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            currentSticker = sticker;

            sticker.stickerId = stickerId;
            sticker.stickerType = stickerType;

            stickers.add(sticker);

            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerAdded(sticker);
            }
            invalidate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Euclidean distance, computed in double and returned as float; (0, 0) to (3, 4) gives 5.
     */
    public float distance(float x, float y, float x2, float y2) {
        double dx = x - x2;
        double dy = y - y2;
        double distance = Math.sqrt(dy * dy + dx * dx);
        return (float) distance;
    }

    /**
     * Spacing of the first two pointers, or 0 for a null event or fewer than two pointers.
     */
    public float pointerDistance(final MotionEvent event) {
        if (event != null && event.getPointerCount() >= 2) {
            final float x = event.getX(0);
            final float y = event.getY(0);
            final float x2 = event.getX(1);
            final float y2 = event.getY(1);
            return distance(x, y, x2, y2);
        } else {
            return 0f;
        }
    }

    /**
     * Writes the selected sticker's mapped center into midPoint and returns that same object, so
     * the result changes whenever midPoint is next written. With nothing selected it is (0, 0).
     */
    public PointF getStickerCenter() {
        if (currentSticker == null) {
            midPoint.set(0f, 0f);
            return midPoint;
        }
        Sticker sticker = currentSticker;
        sticker.mapCenterPoint(midPoint, tempPoint, mapBuffer);
        return midPoint;
    }

    /**
     * Angle in degrees of the vector from (x2, y2) to (x, y), in the range -180 to 180; (10, 10)
     * measured against (0, 0) gives 45.
     */
    public float angleBetween(float x, float y, float x2, float y2) {
        double radeg = Math.toDegrees(Math.atan2(y - y2, x - x2));
        return (float) radeg;
    }

    /**
     * Angle of the line from the second pointer to the first, or 0 with fewer than two pointers.
     */
    public float pointerAngle(final MotionEvent event) {
        if (event != null && event.getPointerCount() >= 2) {
            final float x = event.getX(0);
            final float y = event.getY(0);
            final float x2 = event.getX(1);
            final float y2 = event.getY(1);
            return angleBetween(x, y, x2, y2);
        } else {
            return 0f;
        }
    }

    /**
     * On ACTION_DOWN, claims the gesture from child views when an icon or sticker lies under the
     * finger, so onTouchEvent receives the rest of it. downX and downY are stored first because
     * getTouchedIcon and getTouchedSticker read them. When interaction is blocked, the decision is
     * left to FrameLayout.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        if (isInteractionBlocked()) {
            return super.onInterceptTouchEvent(event);
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {

                downX = event.getX();
                downY = event.getY();

                // Strokes are rescaled on every down as well as in setCurrentZoom; at zoom 2 a
                // border width of 5 draws 2.5 px wide.
                borderPaint.setStrokeWidth(borderWidth / getCurrentZoom());
                centerLinePaint.setStrokeWidth(3f / getCurrentZoom());
                gridPaint.setStrokeWidth(2f / getCurrentZoom());
                snapLinePaint.setStrokeWidth(2f / getCurrentZoom());

                return getTouchedIcon() != null || getTouchedSticker() != null;
            }

            default:
                return super.onInterceptTouchEvent(event);
        }
    }

    /**
     * Records the layout bounds, in parent coordinates, whenever they change.
     */
    @Override
    public void onLayout(boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);

        if (changed) {

            layoutRect.left = l;
            layoutRect.top = t;
            layoutRect.right = r;
            layoutRect.bottom = b;
        }

        CommonUtils2.newBuilder("onLayout() ->").append(layoutRect).toString();

    }


    /**
     * Redraws after a size change but leaves sticker matrices alone, so stickers keep their pixel
     * offsets from the top-left corner.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        for (int i5 = 0; i5 < stickers.size(); i5++) {
            Sticker sticker = stickers.get(i5);
            if (sticker != null) {
                int width = getWidth();
                int height = getHeight();
                float width2 = sticker.getWidth();
                float height2 = sticker.getHeight();
                invalidate();
            }
        }
    }

    /**
     * Returns true for handled events, so the view keeps receiving the gesture. ACTION_DOWN
     * returns false when nothing lies under the finger, and ACTION_CANCEL always returns false.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        int actionMasked = event.getActionMasked();
        switch (actionMasked) {

            // Moves are processed only while a listener is set. With the selected sticker touched
            // at the start, it reports onTouchStateChanged(false); otherwise it reports true and
            // declines the move.
            case MotionEvent.ACTION_MOVE: {
                if (onStickerOperationListener != null) {
                    if (currentSticker != null && touchedOnSticker) {
                        onStickerOperationListener.onTouchStateChanged(false);
                    } else {
                        onStickerOperationListener.onTouchStateChanged(true);
                        return false;
                    }

                    if (isInteractionBlocked()) {
                        break;
                    }

                    showGrid = false;
                    angleSnapped = false;

                    switch (touchMode) {

                        // Drag applies the start matrix plus the total offset from the down point.
                        // Example: down at (100, 100) and now at (130, 90) translates the start
                        // transform by (30, -10).
                        case 1:
                            if (currentSticker == null) {
                                break;
                            }

                            // Use a temp working matrix to avoid corruption
                            tempMatrix.set(startMatrix);

                            // Apply pan delta
                            tempMatrix.postTranslate(
                                    event.getX() - downX,
                                    event.getY() - downY
                            );

                            // Apply to sticker
                            currentSticker.matrix.set(tempMatrix);

                            float cx = tempCenter.x;

                            showGrid = true;

                            if (constrainEnabled) {
                                constrainToBounds(currentSticker);
                            }
                            break;

                        case 2:
                            // A pinch that follows an icon drag ends as soon as its second finger
                            // is inside the sticker. The icon is released, or the up logic runs,
                            // and touchMode returns to 0.
                            if (multiTouchActive && isPointInSticker(currentSticker, event.getX(1), event.getY(1))) {

                                if (selectedIcon != null) {
                                    selectedIcon.dragging = false;

                                    if (selectedIcon.listener != null) {
                                        selectedIcon.listener.onStickerUp(this, event);
                                    }
                                } else {
                                    handleActionUp(event);
                                }

                                touchMode = 0;
                                multiTouchActive = false;
                                break;
                            }

                            if (currentSticker != null) {
                                float newSpacing = pointerDistance(event);
                                float newAngle = pointerAngle(event);

                                tempMatrix.set(startMatrix);

                                // Scale and rotation are measured against the values stored at
                                // ACTION_POINTER_DOWN. Fingers going from 200 to 300 px apart give
                                // a factor of 1.5, and the change in angle is applied about
                                // midPoint.
                                float scaleFactor = newSpacing / initialSpacing;
                                tempMatrix.postScale(
                                        scaleFactor,
                                        scaleFactor,
                                        midPoint.x,
                                        midPoint.y
                                );

                                float rotDelta = newAngle - initialAngle;
                                tempMatrix.postRotate(rotDelta, midPoint.x, midPoint.y);

                                // Snapping is checked on the candidate transform before it is
                                // committed, so snapRotation's correction lands in the same frame.
                                float fullRot = currentSticker.getRotationFrom(tempMatrix);
                                float partRot = currentSticker.getRotationFrom(tempMatrix);
                                snapRotation(fullRot, partRot);

                                currentSticker.matrix.set(tempMatrix);
                            }
                            break;

                        // Icon drag: the icon's listener does the work, and a second finger only
                        // clears the dragging outline.
                        case 3:
                            if (currentSticker != null && selectedIcon != null) {

                                if (event.getPointerCount() > 1) {
                                    selectedIcon.dragging = false;
                                }

                                if (selectedIcon.listener != null) {
                                    selectedIcon.listener.onStickerMoved(this, event);
                                }

                                multiTouchActive = true;
                            }
                            break;
                    }

                    // Force draw update
                    invalidate();
                }
                break;
            }

            // Lifting the last finger clears the icon-drag pinch guard before the up logic runs.
            case MotionEvent.ACTION_UP:
                multiTouchActive = false;
                handleActionUp(event);
                break;

            // Starts a one-finger drag by default. It stores the sticker center and the distance
            // and angle from it to the finger; ACTION_POINTER_DOWN replaces them with two-finger
            // values.
            case MotionEvent.ACTION_DOWN: {
                downTime = SystemClock.uptimeMillis();
                showGrid = false;
                angleSnapped = false;

                touchMode = 1;

                downX = event.getX();
                downY = event.getY();

                // getStickerCenter returns midPoint itself, so this assignment keeps the same
                // object.
                PointF newCenter = getStickerCenter();
                midPoint = newCenter;

                // Save initial distance and angle from the sticker center to the touch point
                initialSpacing = distance(newCenter.x, newCenter.y, downX, downY);

                PointF mp = midPoint;
                float initAngle = angleBetween(mp.x, mp.y, downX, downY);
                initialAngle = initAngle;

                // Check icon touch
                selectedIcon = isInteractionBlocked() ? null : getTouchedIcon();
                // An icon hit switches to touchMode 3 and lets the icon act on the down event.
                if (selectedIcon != null) {
                    touchMode = 3;
                    selectedIcon.onStickerDown(this, event);
                }

                // Backup matrix
                if (currentSticker != null) {
                    // Drag moves are computed from this snapshot.
                    startMatrix.set(currentSticker.matrix);
                }

                boolean handled = (selectedIcon != null)
                        || (getTouchedSticker() != null);

                // Returning false here means this view receives no further events of the gesture.
                if (!handled) {
                    return false;
                }

                // Moves apply only if the down was inside the selected sticker or on an icon.
                // Touching a different sticker therefore does not drag the selected one; a tap on
                // it selects it on the up event.
                touchedOnSticker = (
                        (currentSticker != null && isPointInSticker(currentSticker, downX, downY))
                                || (selectedIcon != null)
                );
                invalidate();
                break;
            }

            // Lifting one of two fingers ends a pinch with onStickerTouchEnded and returns to
            // idle, so the remaining finger does not resume dragging.
            case MotionEvent.ACTION_POINTER_UP:
                if (!isInteractionBlocked()) {
                    if (touchMode == 2 && currentSticker != null && onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerTouchEnded(currentSticker);
                    }
                    touchMode = 0;
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (isInteractionBlocked()) {
                    break;
                }
                // Spacing and angle come from the first two pointers, and the pivot is their
                // midpoint; fingers at (100, 200) and (300, 400) give (200, 300).
                initialSpacing = pointerDistance(event);
                initialAngle = pointerAngle(event);
                if (event.getPointerCount() < 2) {
                    midPoint.set(0f, 0f);
                } else {
                    float x = (event.getX(0) + event.getX(1)) / 2f;
                    float y = (event.getY(0) + event.getY(1)) / 2f;
                    midPoint.set(x, y);
                }

                // A second finger inside the selected sticker, with no icon under the first down
                // point, starts a pinch from a fresh snapshot. Otherwise the current one-finger
                // operation ends, and touchMode 4 makes the following moves do nothing.
                if (currentSticker != null && isPointInSticker(currentSticker, event.getX(1), event.getY(1)) && getTouchedIcon() == null) {
                    startMatrix.set(currentSticker.matrix);
                    touchMode = 2;
                } else if (event.getPointerCount() > 1) {
                    if (selectedIcon != null) {
                        selectedIcon.dragging = false;
                        if (selectedIcon.listener != null) {
                            selectedIcon.listener.onStickerUp(this, event);
                        }
                    } else {
                        handleActionUp(event);
                    }
                    touchMode = 4;
                }
                break;

            // For a cancelled scale or rotate icon drag, a changed matrix is reported as finished
            // and the icon is released; the selection is dropped whether or not it changed. A
            // cancelled drag is reported as moved only if the matrix changed, is always reported
            // as finished, and drops the selection.
            case MotionEvent.ACTION_CANCEL:
                if (touchMode == 3 && selectedIcon != null && currentSticker != null && touchedOnSticker) {
                    if ((selectedIcon.listener instanceof ScaleIconAction) || (selectedIcon.listener instanceof RotateIconAction)) {
                        if (!startMatrix.equals(currentSticker.matrix)) {
                            if (onStickerOperationListener != null) {
                                onStickerOperationListener.onStickerOperationFinished();
                            }
                            selectedIcon.dragging = false;
                            if (selectedIcon.listener != null) {
                                selectedIcon.listener.onStickerUp(this, event);
                            }
                        }
                        deselectSticker();
                    }
                }
                if (touchMode == 1 && !isInteractionBlocked() && currentSticker != null && touchedOnSticker) {
                    if (onStickerOperationListener != null && !startMatrix.equals(currentSticker.matrix)) {
                        onStickerOperationListener.onStickerMoved(currentSticker);
                    }
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerOperationFinished();
                    }
                    deselectSticker();
                }
                touchMode = 0;
                return false;
        }
        return true;
    }

    /**
     * Returns a new drawable built from the source's constant state, or null when it has none.
     * mutate gives the copy its own state, so later alpha or color filter changes on it do not
     * reach the original.
     */
    public final Drawable copyDrawable(final Drawable drawable) {
        Drawable copy = null;
        if (drawable.getConstantState() != null) {
            copy = drawable.getConstantState().newDrawable().mutate();
        }
        return copy;
    }

    /**
     * Clears the list first, so calling this again does not duplicate icons. The list order (flip,
     * scale, rotate, remove) decides which icon getTouchedIcon returns when hit circles overlap.
     */
    public void initIcons() {
        try {
            Context context = getContext();
            Drawable removeDrawable = ContextCompat.getDrawable(context, com.optimumbrewlab.businesscardmaker.R.drawable.sticker_ic_remove);
            StickerControl removeIcon = new StickerControl(removeDrawable, 0, getContext());
            removeIcon.listener = new DeleteIconAction();

            Drawable scaleDrawable = ContextCompat.getDrawable(getContext(), com.optimumbrewlab.businesscardmaker.R.drawable.sticker_ic_scale);
            StickerControl scaleIcon = new StickerControl(scaleDrawable, 3, getContext());
            scaleIcon.listener = new ScaleIconAction();

            Drawable flipDrawable = ContextCompat.getDrawable(getContext(), com.optimumbrewlab.businesscardmaker.R.drawable.sticker_ic_flip);
            StickerControl flipIcon = new StickerControl(flipDrawable, 1, getContext());
            flipIcon.listener = new StickerFlipHandler();

            Drawable rotateDrawable = ContextCompat.getDrawable(getContext(), com.optimumbrewlab.businesscardmaker.R.drawable.sticker_ic_rotate);
            StickerControl rotateIcon = new StickerControl(rotateDrawable, 2, getContext());
            rotateIcon.listener = new RotateIconAction();

            icons.clear();
            icons.add(flipIcon);
            icons.add(scaleIcon);
            icons.add(rotateIcon);
            icons.add(removeIcon);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the icon matrix so the icon is drawn centered on the corner. It scales by 1/zoom
     * about the icon's own center, rotates about that center, then moves it so the center lands on
     * (px, py). At zoom 2 the icon draws at half size and touchRadius becomes 15.
     */
    public void configureIcon(final StickerControl icon, final float px, final float py, final float angle) {

        // The icon's center is read back by getTouchedIcon and by the circles drawn in
        // dispatchDraw.
        icon.centerX = px;
        icon.centerY = py;
        icon.touchRadius = 30f / getCurrentZoom();

        icon.matrix.reset();

        icon.matrix.postScale(1f / getCurrentZoom(), 1f / getCurrentZoom(), icon.getWidth() / 2f, icon.getHeight() / 2f);
        icon.matrix.postRotate(angle, icon.getWidth() / 2, icon.getHeight() / 2);
        icon.matrix.postTranslate(px - icon.getWidth() / 2, py - icon.getHeight() / 2);
        icon.outlineRadius = StickerControl.controlSize / getCurrentZoom();
    }

    /**
     * Keeps the sticker's mapped center inside 0 to width and 0 to height by moving it back to the
     * nearest edge; the rest of the sticker may still extend past the view. Example: width 1080
     * and center x 1100 give dx -20.
     */
    public void constrainToBounds(Sticker sticker) {
        int canvasWidth = getWidth();
        int canvasHeight = getHeight();

        float dx = 0, dy = 0;

        sticker.mapCenterPoint(tempCenter, tempPoint, mapBuffer);

        float centerX = tempCenter.x;
        float centerY = tempCenter.y;

        if (centerX > canvasWidth) {
            dx = canvasWidth - centerX;
        } else if (centerX < 0) {
            dx = -centerX;
        }

        if (centerY > canvasHeight) {
            dy = canvasHeight - centerY;
        } else if (centerY < 0) {
            dy = -centerY;
        }

        sticker.matrix.postTranslate(dx, dy);
    }

    /**
     * Selects the first sticker with the id, for drawing only. It sends no listener callback, and
     * the selection is unchanged when no id matches.
     */
    public void setCurrentSticker(int stickerId) {
        if (stickers == null) {
            return;
        }

        for (Sticker s : stickers) {
            if (s.stickerId == stickerId) {
                currentSticker = s;
                invalidate();
                return;
            }
        }
    }

    /**
     * Divides each stroke width by the new zoom so lines keep their on-screen thickness; icons
     * pick up the zoom on the next draw through configureIcon.
     */
    public void setCurrentZoom(float zoom) {
        currentZoom = zoom;
        borderPaint.setStrokeWidth(borderWidth / getCurrentZoom());
        centerLinePaint.setStrokeWidth(3f / getCurrentZoom());
        gridPaint.setStrokeWidth(2f / getCurrentZoom());
        snapLinePaint.setStrokeWidth(2f / getCurrentZoom());
        invalidate();
    }

    /**
     * Arms the one-shot count check in placeStickerAtPivot.
     */
    public void setDefaultStickers(int count) {
        stickerCountLimit = count;
    }

    /**
     * Replaces the contents but keeps the same list object, so references returned by getIcons see
     * the new icons.
     */
    public void setIcons(List<StickerControl> list) {
        icons.clear();
        icons.addAll(list);
        invalidate();
    }

    /**
     * Like toStickerInfo, but also stores a drawable copy from copyDrawable, which can be null,
     * and the lock flag. It leaves out the personal photo and company logo flags.
     */
    public StickerJson toStickerInfoWithDrawable(final Sticker sticker) {
        StickerJson json = new StickerJson();
        json.setId(sticker.stickerId);
        json.setXPos(sticker.getMappedBoundPoints()[0] / getScaleX());
        json.setYPos(sticker.getMappedBoundPoints()[1] / getScaleY());
        json.setWidth(sticker.getScaledWidth() / getScaleX());
        json.setHeight(sticker.getScaledHeight() / getScaleY());
        json.setDrawable(copyDrawable(sticker.getDrawable()));
        json.setStickerVisible(sticker.isStickerVisible);
        json.setStickerLock(sticker.isStickerLock);
        json.setStickerImage(sticker.url);
        int color = sticker.color;
        json.setColor(color == -9714276 ? "" : ActivityUtils.formatHexColor(color));
        json.setStickerColorChange(sticker.isStickerColorChange);
        int sticker_Opacity = 100;
        if (sticker instanceof StickerBase) {
            sticker_Opacity = (int) ((StickerBase) sticker).opacity;
        }
        json.setOpacity(sticker_Opacity);
        double getStickerAngle = sticker.getRotation();
        if (Double.isNaN(getStickerAngle)) {
            getStickerAngle = 0.00;
        }
        json.setAngle(getStickerAngle);
        json.setReEdited(true);
        float stickerMatrix[] = new float[9];
        ((StickerBase) sticker).matrix.getValues(stickerMatrix);
        json.setValues(stickerMatrix);
        json.toString();
        return json;
    }

    /**
     * The fields of toImageStickerInfo plus a drawable copy from copyDrawable, which can be null.
     */
    public ImageStickerJson toImageStickerInfoWithDrawable(final Sticker sticker) {
        ImageStickerJson json = new ImageStickerJson();
        json.setId(sticker.stickerId);
        json.setXPos(sticker.getMappedBoundPoints()[0] / getScaleX());
        json.setYPos(sticker.getMappedBoundPoints()[1] / getScaleY());
        json.setWidth(sticker.getScaledWidth() / getScaleX());
        json.setHeight(sticker.getScaledHeight() / getScaleY());
        int sticker_Opacity = 100;
        if (sticker instanceof StickerBase) {
            sticker_Opacity = (int) ((StickerBase) sticker).opacity;
        }
        json.setOpacity(sticker_Opacity);
        json.setDrawable(copyDrawable(sticker.getDrawable()));
        json.setImageStickerImage(sticker.url);
        double getStickerAngle = sticker.getRotation();
        if (Double.isNaN(getStickerAngle)) {
            getStickerAngle = 0.00;
        }
        json.setAngle(getStickerAngle);
        json.setReEdited(true);
        float stickerMatrix[] = new float[9];
        ((StickerBase) sticker).matrix.getValues(stickerMatrix);
        json.setValues(stickerMatrix);
        return json;
    }

    /**
     * Same as nudgeRight, moving 1 px left.
     */
    public void nudgeLeft() {
        float step;

        if (isInteractionBlocked()) {
            return;
        }
        if (currentSticker == null) {
            return;
        }

        step = -1f; // fixed step

        tempMatrix.set(currentSticker.matrix);
        tempMatrix.postTranslate(step, 0);
        currentSticker.matrix.set(tempMatrix);

        showGrid = true;

        if (constrainEnabled) {
            constrainToBounds(currentSticker);
        }

        invalidate();
    }

    public void nudgeUp() {
        Matrix mPath = new Matrix();
        if (isInteractionBlocked()) {
            return;
        }
        if (currentSticker == null) {
            return;
        }

        // movement amount
        final float moveAmount = -1f;

        // Work with a temporary matrix to avoid corrupting the sticker's state
        tempMatrix.set(currentSticker.matrix);

        // Apply inverse vertical translation to move the sticker upward
        tempMatrix.postTranslate(0, moveAmount);

        // Commit the new matrix to the sticker itself
        currentSticker.matrix.set(tempMatrix);

        // Enable UI grid assistance
        showGrid = true;

        // Keep the sticker center inside the view if restriction is active
        if (constrainEnabled) {
            constrainToBounds(currentSticker);
        }

        // Force redraw
        invalidate();
    }

    /**
     * Compares squared distances, so no square root is needed. The hit radius is twice
     * touchRadius: with touchRadius 30, a down point up to 60 px from the icon center matches.
     * Icons are tested in list order and the first match wins. It reads downX and downY, which
     * must already hold the touch.
     */
    public StickerControl getTouchedIcon() {
        for (final StickerControl icon : icons) {
            final float dx = icon.centerX - downX;
            final float dy = icon.centerY - downY;

            double distance = Math.pow(icon.touchRadius + icon.touchRadius, 2);
            if ((dy * dy + dx * dx) <= distance) {
                return icon;
            }
        }

        return null;
    }

    /**
     * Scans from the end of the list, so the topmost drawn sticker is tested first, and returns
     * the first one that contains the last down point.
     */
    public Sticker getTouchedSticker() {
        for (int size = stickers.size() - 1; size >= 0; size--) {
            if (isPointInSticker(stickers.get(size), downX, downY)) {
                return stickers.get(size);
            }
        }
        return null;
    }

    /**
     * Sets the selected sticker to the one matching the provided ID.
     * Affects only the visual selection state (border, handles).
     *
     * @param stickerId The unique identifier of the sticker to be selected.
     * @return The selected Sticker object, or null if no match is found.
     */
    public Sticker selectStickerById(int stickerId) {
        if (stickers == null) {
            return null;
        }

        // Unlike tap selection, this neither brings the sticker to the front nor notifies the
        // listener.
        for (Sticker s : stickers) {
            if (s.stickerId == stickerId) {
                currentSticker = s;

                // refresh UI to reflect focus visually
                invalidate();
                return s;
            }
        }
        return null;
    }

    public void setStickerType(int stickerType) {
        this.stickerType = stickerType;
    }

    /**
     * Hidden stickers get drawable alpha 0, and visible ones get opacity times 2.55, so opacity
     * 100 gives 255 and 40 gives 102. Stickers that are not StickerBase are left alone.
     */
    public void setStickerVisibility(Sticker sticker) {
        if (sticker != null && sticker instanceof StickerBase) {
            if (!sticker.isStickerVisible) {
                sticker.getDrawable().setAlpha(0);
            } else {
                StickerBase drawableSticker = (StickerBase) sticker;
                sticker.getDrawable().setAlpha((int) (drawableSticker.opacity * 2.55));
            }
            invalidate();
        }
    }

    public void setUniqueName(String stickerName) {

    }

    /**
     * Callbacks raised by this view: onStickerAdded from each method that appends a sticker, and
     * onStickerSelected on tap selection. onStickerMoved comes from the up and cancel handlers,
     * onStickerDoubleTapped from the up handler, and onStickerTouchEnded when a pinch finger
     * lifts. onTouchStateChanged fires on each move, onStickerReplaced from replaceCurrentSticker,
     * onStickerCountReached from placeStickerAtPivot, and onStickerOperationFinished on cancel.
     */
    public interface OnStickerOperationListener {

        void onStickerAdded(Sticker sticker);

        void onStickerCountReached();

        void onStickerDeleted(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerMoved(Sticker sticker);

        void onStickerOperationFinished();

        void onStickerReplaced(Sticker sticker);

        void onStickerSelected(Sticker sticker);

        void onStickerTouchEnded(Sticker sticker);

        void onStickerTouched(Sticker sticker);

        /**
         * Receives false while a move acts on the touched, selected sticker, and true when the
         * move is declined.
         */
        void onTouchStateChanged(boolean startOfTouch);
    }

}
