/*
 * Masks the children of a FrameLayout with a drawable: the drawable is rendered into a bitmap the
 * size of the view, and after the children draw, that bitmap is blended over them with DST_IN, so
 * only pixels under the mask's opaque areas remain. setMask and invalidateDrawable re-render the
 * bitmap. The schedule and unschedule overrides run an animated mask's frame callbacks on a
 * Handler, so each frame change leads to a new render.
 */
package com.talrono.obshapecrop.ui.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import unnamed.BitmapHelper;
import unnamed.MaskLayoutListener;

public class ObCShapeMaskableFrameLayout extends FrameLayout {

  public static final int DEFAULT_FLAG = 0;
  public Drawable maskDrawable = null;
  public Handler handler;
  /**
   * Rendered copy of maskDrawable at the measured size. It is null when there is no mask, the view
   * is unmeasured or rendering failed, and dispatchDraw then draws the children unmasked.
   */
  public Bitmap maskBitmap = null;
  public Paint maskPaint = null;

  public ObCShapeMaskableFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs, -1);
    initView();
  }

  public final void initView() {
    handler = new Handler();
    setDrawingCacheEnabled(true);
    // A software layer gives the view its own offscreen bitmap, so the DST_IN blend in
    // dispatchDraw acts on this view's pixels.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    maskPaint.setAntiAlias(false);
    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

    final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
    if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
      viewTreeObserver.addOnGlobalLayoutListener(new MaskLayoutListener(this, viewTreeObserver));
    }
  }

  public final Bitmap drawToBitmap(final Drawable drawable) {
    try {
      // Returns null before the first measure, when width or height is 0, and on any failure,
      // including out-of-memory. Either way the view is left unmasked.
      if (drawable == null || getMeasuredWidth() <= 0 || getMeasuredHeight() <= 0) return null;
      Bitmap bitmap = BitmapHelper.createBitmap(
          getMeasuredWidth(),
          getMeasuredHeight(),
          Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(
          0,
          0,
          getMeasuredWidth(),
          getMeasuredHeight());
      drawable.draw(canvas);
      return bitmap;
    } catch (Throwable e) {
      e.printStackTrace();
      return null;
    }
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (maskBitmap != null && maskPaint != null && !maskBitmap.isRecycled()) {
      canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
    }
  }

  public Drawable getDrawableMask() {
    return maskDrawable;
  }

  @Override
  public void invalidateDrawable(Drawable drawable) {
    if (drawable == null) return;
    if (drawable != maskDrawable) {
      super.invalidateDrawable(drawable);
      return;
    }
    maskDrawable = drawable;
    // Only animated masks get this view as their callback, so their frame changes come back
    // through invalidateDrawable and scheduleDrawable.
    if (maskDrawable instanceof AnimationDrawable) maskDrawable.setCallback(this);
    maskBitmap = drawToBitmap(maskDrawable);
    invalidate();
  }

  @Override
  public void scheduleDrawable(Drawable who, Runnable what, long when) {
    if (who == null || what == null) return;
    // Per the Drawable callback contract, when is in uptime milliseconds, which is the time base
    // Handler.postAtTime expects.
    handler.postAtTime(what, when);
  }

  public void setMask(Drawable drawableMask) {
    if (drawableMask != null) {
      maskDrawable = drawableMask;
      if (drawableMask instanceof AnimationDrawable) maskDrawable.setCallback(this);
    }
    // A null argument keeps the previous drawable and only re-renders it, for example after a size
    // change. With no previous mask, maskBitmap becomes null.
    maskBitmap = drawToBitmap(maskDrawable);
    invalidate();
  }

  @Override
  public void unscheduleDrawable(Drawable who, Runnable what) {
    if (who == null || what == null) return;
    handler.removeCallbacks(what);
  }
}
