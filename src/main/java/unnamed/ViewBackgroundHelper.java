package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds three tints for a view's background. tintInfo comes from the support setters,
 * backgroundTintInfo from the background resource, and internalTintInfo is a scratch copy of the
 * view's own tint. applySupportBackgroundTint chooses among them.
 */
public class ViewBackgroundHelper {

    /**
     * The tint set through the support background tint setters.
     */
    public TintInfo tintInfo;

    /**
     * Reusable tint info filled from the view's own background tint.
     */
    public TintInfo internalTintInfo;

    /**
     * The tint derived from the background resource.
     */
    public TintInfo backgroundTintInfo;

    /**
     * The owning view.
     */
    public final View view;

    /**
     * A reference to the drawable manager.
     */
    public final DrawableManager drawableManager;

    /**
     * The background res id.
     */
    public int backgroundResId;

    /**
     * Instantiates a new view background helper.
     *
     * @param view the view
     */
    public ViewBackgroundHelper(@NonNull final View view) {
        // -1 means no background resource is recorded.
        backgroundResId = -1;
        this.view = view;
        drawableManager = DrawableManager.getInstance();
    }

    /**
     * Loads the background attributes of the view.
     *
     * @param attributeSet the {@link AttributeSet} from the view
     * @param defStyleAttr the default style attr
     */
    public void loadFromAttributes(@Nullable final AttributeSet attributeSet, final int defStyleAttr) {
        final Context context = view.getContext();
        // The Styleables indices read below refer to this array.
        final int[] attributes = Styleables.ViewBackgroundHelper;
        final TintTypedArray tintTypedArray = TintTypedArray.obtainStyledAttributes(context, attributeSet, attributes, defStyleAttr, 0);

        ViewCompatHelper.saveAttributeDataForStyleable(view, view.getContext(), attributes, attributeSet,
                tintTypedArray.wrapped, defStyleAttr, 0);

        try {
            if (tintTypedArray.hasValue(Styleables.ViewBackgroundHelper_android_background)) {
                // Gives -1 when the attribute is not a resource reference.
                backgroundResId = tintTypedArray.getResourceId(
                                Styleables.ViewBackgroundHelper_android_background, -1);

                final ColorStateList tintList = drawableManager
                        .getTintList(view.getContext(), backgroundResId);

                // Only a resource with a known tint list sets the internal tint.
                if (tintList != null) {
                    setInternalBackgroundTint(tintList);
                }
            }

            if (tintTypedArray.hasValue(Styleables.ViewBackgroundHelper_backgroundTint)) {
                final ColorStateList colorStateList = tintTypedArray
                        .getColorStateList(Styleables.ViewBackgroundHelper_backgroundTint);

                ViewCompatHelper.setBackgroundTintList(view, colorStateList);
            }

            if (tintTypedArray.hasValue(Styleables.ViewBackgroundHelper_backgroundTintMode)) {
                final PorterDuff.Mode porterDuffMode = TintModeUtils.parse(tintTypedArray.getInt(
                                Styleables.ViewBackgroundHelper_backgroundTintMode, -1), null);

                final View view = this.view;
                final PorterDuff.Mode mode = porterDuffMode;
                final int sdkInt = android.os.Build.VERSION.SDK_INT;
                ViewCompatHelper.impl.setTintMode(view, mode);
                // On API 21 only, the tint is applied to the background by hand after the mode is
                // set. The drawable state is updated first when the background is stateful.
                if (sdkInt == Build.VERSION_CODES.LOLLIPOP) {
                    final Drawable background = view.getBackground();
                    final boolean hasTint =
                            (ViewCompatHelper.impl.getTintList(view) != null) ||
                                    (ViewCompatHelper.impl.getTintMode(view) != null);

                    if (background != null && hasTint) {
                        if (background.isStateful()) {
                            background.setState(view.getDrawableState());
                        }

                        ViewCompatHelper.compat.applyTint(view, background);
                    }
                }
            }
        } finally {
            // Recycled even if reading throws, so tintTypedArray must not be used after this
            // point.
            tintTypedArray.wrapped.recycle();
        }
    }

    /**
     * Clears the background resource id and its internal tint.
     */
    public void reset() {
        // setInternalBackgroundTint(null) already applies the tint once before this method does so
        // again.
        backgroundResId = -1;
        setInternalBackgroundTint(null);
        applySupportBackgroundTint();
    }

    /**
     * Sets the internal background tint.
     *
     * @param tintList the new internal background tint
     */
    public void setInternalBackgroundTint(@Nullable final ColorStateList tintList) {
        // A null list drops the whole resource tint, not just its list.
        if (tintList != null) {
            if (backgroundTintInfo == null) {
                backgroundTintInfo = new TintInfo();
            }

            backgroundTintInfo.tintList = tintList;
            backgroundTintInfo.hasTintList = true;
        } else {
            backgroundTintInfo = null;
        }

        applySupportBackgroundTint();
    }

    /**
     * Applies a tint to the background drawable.
     *
     * @param tintList the new {@link ColorStateList}.
     */
    public void setSupportBackgroundTintList(@Nullable final ColorStateList tintList) {
        // hasTintList becomes true even for a null list. A null list therefore still counts as set
        // and takes precedence over the resource tint.
        if (tintInfo == null) {
            tintInfo = new TintInfo();
        }

        tintInfo.tintList = tintList;
        tintInfo.hasTintList = true;

        applySupportBackgroundTint();
    }

    /**
     * Gets the current background tint list.
     *
     * @return the current tint list
     */
    public ColorStateList getSupportBackgroundTintList() {
        // Returns null when no support tint has ever been set.
        if (tintInfo != null) {
            return tintInfo.tintList;
        } else {
            return null;
        }
    }

    /**
     * Specifies the blending mode used to apply the tint to the background drawable.
     *
     * @param tintMode the new blending mode.
     */
    public void setSupportBackgroundTintMode(@Nullable final PorterDuff.Mode tintMode) {
        if (tintInfo == null) {
            tintInfo = new TintInfo();
        }

        // hasTintMode becomes true even for a null mode.
        tintInfo.tintMode = tintMode;
        tintInfo.hasTintMode = true;

        applySupportBackgroundTint();
    }

    /**
     * Gets the blending mode used to apply the tint to the background drawable.
     *
     * @see #setSupportBackgroundTintMode(PorterDuff.Mode)
     */
    public PorterDuff.Mode getSupportBackgroundTintMode() {
        if (tintInfo != null) {
            return tintInfo.tintMode;
        } else {
            return null;
        }
    }

    /**
     * Applies the backwards compatible background tint.
     */
    public void applySupportBackgroundTint() {
        final Drawable drawable = view.getBackground();

        if (drawable != null) {
            boolean useBackgroundTint = false;
            final int sdkInt = android.os.Build.VERSION.SDK_INT;

            // Above API 21, the view's own tint is used only when a resource tint exists. On API
            // 21 it is always used, and below 21 it is never used.
            if (sdkInt > android.os.Build.VERSION_CODES.LOLLIPOP) {
                useBackgroundTint = backgroundTintInfo != null;
            } else if (sdkInt == android.os.Build.VERSION_CODES.LOLLIPOP) {
                useBackgroundTint = true;
            }

            if (useBackgroundTint) {
                if (internalTintInfo == null) {
                    internalTintInfo = new TintInfo();
                }

                final TintInfo info = internalTintInfo;

                // The scratch info is cleared on every call, so nothing from an earlier call
                // carries over.
                info.tintList = null;
                info.hasTintList = false;
                info.tintMode = null;
                info.hasTintMode = false;

                final AtomicInteger idCounter = ViewCompatHelper.idCounter;
                final ColorStateList tintList = ViewCompatHelper.impl.getTintList(view);
                if (tintList != null) {
                    info.hasTintList = true;
                    info.tintList = tintList;
                }

                final PorterDuff.Mode tintMode = ViewCompatHelper.impl.getTintMode(view);
                if (tintMode != null) {
                    info.hasTintMode = true;
                    info.tintMode = tintMode;
                }

                // The view's own tint wins and ends the method. Without one, the support tint is
                // tried, then the resource tint.
                if (info.hasTintList || info.hasTintMode) {
                    DrawableManager.applyTint(drawable, info, view.getDrawableState());

                    return;
                }
            }

            if (tintInfo != null) {
                DrawableManager.applyTint(drawable, tintInfo, view.getDrawableState());
            } else if (backgroundTintInfo != null) {
                DrawableManager.applyTint(drawable, backgroundTintInfo, view.getDrawableState());
            }
        }
    }

    /**
     * Records the background resource and applies its tint.
     *
     * @param resId the new background resource.
     */
    public void setBackgroundResource(final int resId) {
        backgroundResId = resId;
        // With no drawable manager the tint list is null, which clears any internal tint.
        final ColorStateList tintList = drawableManager != null
                ? drawableManager.getTintList(view.getContext(), resId)
                : null;

        setInternalBackgroundTint(tintList);
        applySupportBackgroundTint();
    }
}
