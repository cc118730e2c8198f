/*
 * Draws a group of contents several times, giving each copy its own step of the repeater transform
 * and an alpha that fades between the start and end opacity. The copy count, the offset and the
 * transform are keyframe animations registered on the layer, and any change in them invalidates
 * the drawable. absorbContents must run before draw, getPath, updatePath or setContents, because
 * it builds contentGroup from the contents that come before this repeater in the list.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public class RepeaterContent implements DrawingContent, PathContent, GreedyContent, BaseKeyframeAnimation.AnimationListener, KeyPathElementContent {

    /**
     * Null until absorbContents runs; it is set at most once.
     */
    public TransformableGroup contentGroup;
    public final BaseKeyframeAnimation<Float, Float> copies;
    public final DrawingContext drawable;
    public final boolean hidden;
    public final BaseLayer layer;
    public final String name;
    public final BaseKeyframeAnimation<Float, Float> offset;
    public final AnimatableTransform transform;
    /**
     * Scratch matrix and path overwritten by every draw and getPath call. getPath returns
     * repeatPath itself, so a caller's result changes on the next call.
     */
    public final Matrix transformMatrix = new Matrix();
    public final Path repeatPath = new Path();

    public RepeaterContent(DrawingContext drawingContext, BaseLayer baseLayer, RepeaterModel repeaterModel) {
        drawable = drawingContext;
        layer = baseLayer;
        name = repeaterModel.name;
        hidden = repeaterModel.hidden;
        // Each animation is added to the layer and gets this object as a listener, so its value
        // changes reach onValueChanged.
        copies = repeaterModel.copies.createAnimation();
        baseLayer.addAnimation(copies);
        copies.listeners.add(this);
        offset = repeaterModel.offset.createAnimation();
        baseLayer.addAnimation(offset);
        offset.listeners.add(this);
        TransformModel transformModel = repeaterModel.transform;
        // Throws NullPointerException when the model has no transform.
        Objects.requireNonNull(transformModel);
        AnimatableTransform transform2 = new AnimatableTransform(transformModel);
        transform = transform2;
        transform2.addAnimationsToLayer(baseLayer);
        transform.addListener(this);
    }

    @Override
    public void onValueChanged() {
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> list, List<Content> list2) {
        contentGroup.setContents(list, list2);
    }

    @Override
    public void addContent(KeyPath keyPath, int depth, List<KeyPath> results, KeyPath partialKeyPath) {
        MathUtils.resolveKeyPath(keyPath, depth, results, partialKeyPath, this);
    }

    @Override
    public void updatePath(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        contentGroup.updatePath(outBounds, parentMatrix, applyParents);
    }

    @Override
    public void absorbContents(ListIterator<Content> listIterator) {
        // Runs only once; any later call returns at once.
        if (contentGroup != null) {
            return;
        }
        // Moves backwards until previous() has returned this repeater or the start is reached. The
        // body is empty because previous() in the condition does the moving.
        while (listIterator.hasPrevious() && listIterator.previous() != this) {
        }
        ArrayList arrayList = new ArrayList();
        // Every content before the repeater is removed from the caller's list and collected here,
        // so from now on the group alone holds them.
        while (listIterator.hasPrevious()) {
            arrayList.add(listIterator.previous());
            listIterator.remove();
        }
        // Reversed because the contents were collected backwards: the list [A, B, R] collects [B,
        // A], which becomes [A, B].
        Collections.reverse(arrayList);
        contentGroup = new TransformableGroup(drawable, layer, "Repeater", hidden, arrayList, null);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        float floatValue = copies.getValue().floatValue();
        float floatValue2 = this.offset.getValue().floatValue();
        float floatValue3 = this.transform.startOpacity.getValue().floatValue() / 100.0f;
        float floatValue4 = this.transform.endOpacity.getValue().floatValue() / 100.0f;
        // Copies run from the highest index down to 0, so copy 0 is drawn last, on top. The count
        // is truncated, so 3.7 copies draws indices 2, 1 and 0, and a count below 1 draws nothing.
        // With offset 0.5, the transform steps are 2.5, 1.5 and 0.5.
        for (int i = (int) floatValue - 1; i >= 0; i--) {
            // The parent matrix comes first and the repeater step is pre-concatenated, so the step
            // applies in the content's local space.
            this.transformMatrix.set(parentMatrix);
            this.transformMatrix.preConcat(this.transform.getMatrixForRepeater((float) i + floatValue2));
            // Alpha example: start opacity 100 and end 50 give 1.0 and 0.5. With 4 copies at i =
            // 2, lerp gives 0.75, and a parentAlpha of 255 gives 191.
            this.contentGroup.draw(canvas, this.transformMatrix, (int) (((float) parentAlpha) * MathUtils.lerp(floatValue3, floatValue4, ((float) i) / floatValue)));
        }
    }

    @Override
    public Path getPath() {
        Path path = this.contentGroup.getPath();
        this.repeatPath.reset();
        float floatValue = this.copies.getValue().floatValue();
        float floatValue2 = this.offset.getValue().floatValue();
        for (int i = (int) floatValue - 1; i >= 0; i--) {
            // Unlike draw, no parent matrix is applied here; only the repeater step is used.
            this.transformMatrix.set(this.transform.getMatrixForRepeater(((float) i) + floatValue2));
            this.repeatPath.addPath(path, this.transformMatrix);
        }
        return this.repeatPath;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public <T> void applyValue(T t, ValueHolder<T> holder) {
        // The transform gets the first chance at the property; copies and offset are checked only
        // if it does not take it.
        if (transform.applyValueCallback(t, holder)) {
            return;
        }
        if (t == LottieProperty.REPEATER_COPIES) {
            BaseKeyframeAnimation<Float, Float> copiesAnimation = copies;
            ValueHolder<Float> valueHolder = copiesAnimation.valueCallback;
            // The cast is unchecked, so the holder must produce Float values for the copies and
            // offset properties.
            copiesAnimation.valueCallback = (ValueHolder<Float>) holder;
            return;
        }
        if (t == LottieProperty.REPEATER_OFFSET) {
            BaseKeyframeAnimation<Float, Float> offsetAnimation = offset;
            ValueHolder<Float> valueHolder = offsetAnimation.valueCallback;
            offsetAnimation.valueCallback = (ValueHolder<Float>) holder;
        }
    }
}
