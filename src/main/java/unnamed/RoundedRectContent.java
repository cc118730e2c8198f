/*
 * Builds the outline of a rounded rectangle centered on an animated position, with animated size
 * and corner radius, and caches it in path until one of those values changes. The constructor
 * registers the three animations with the layer and subscribes to each, so onValueChanged clears
 * pathValid and invalidates the drawable, and the next getPath rebuilds the outline. setContents
 * collects trim paths of the simultaneous type that come before this shape into trimPaths, which
 * getPath applies to the closed outline. addValueCallback replaces the value holder of one of the
 * three animations, chosen by property.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

public class RoundedRectContent
    implements BaseKeyframeAnimation.AnimationListener,
        CompositeListener,
        PathContent {
  public final Path path = new Path();
  public final RectF rectF = new RectF();
  public final BaseKeyframeAnimation<?, PointF> position;
  public TrimPathGroup trimPaths = new TrimPathGroup();
  public final DrawingContext lottieDrawable;
  public final boolean hidden;
  public final BaseKeyframeAnimation<?, PointF> size;
  public final String name;
  public final BaseKeyframeAnimation<?, Float> cornerRadius;
  /**
   * False after any animated value changes; getPath rebuilds the outline only then.
   */
  public boolean pathValid;
  public RoundedRectContent(DrawingContext lottieDrawable,
      BaseLayer layer,
      RectangleShape rectangleShape) {
    name = rectangleShape.name;
    hidden = rectangleShape.hidden;
    this.lottieDrawable = lottieDrawable;
    position = rectangleShape.position.createAnimation();
    size = rectangleShape.size.createAnimation();
    cornerRadius = rectangleShape.cornerRadius.createAnimation();
    layer.e(position);
    layer.e(size);
    layer.e(cornerRadius);
    position.a.add(this);
    size.a.add(this);
    cornerRadius.a.add(this);
  }

  @Override public void onValueChanged() {
    // Only marks the cache stale; the outline is rebuilt on the next getPath.
    pathValid = false;
    lottieDrawable.invalidateSelf();
  }

  @Override public void setContents(List<Content> contentsBefore,
      List<Content> contentsAfter) {
    // Only contents before this one are scanned, and each matching trim path also gets this as a
    // listener, so its changes mark the outline stale too.
    for (int i = 0; i < contentsBefore.size(); i++) {
      Content content = contentsBefore.get(i);
      if (content instanceof TrimPathContent && ((TrimPathContent) content).type
          == ((TrimPathShape.Type) null).SIMULTANEOUSLY) {
        trimPaths.contents.add((TrimPathContent) content);
        ((TrimPathContent) content).listeners.add(this);
      }
    }
  }

  @Override public void addContent(KeyPath keyPath,
      int depth,
      List<KeyPath> accumulator,
      KeyPath currentPartialKeyPath) {
    MathUtils.resolveKeyPath(keyPath,
        depth,
        accumulator,
        currentPartialKeyPath,
        this);
  }

  @Override public Path getPath() {
    if (pathValid) {
      return path;
    }

    // Reset before the hidden check, so a hidden shape yields an empty cached path.
    path.reset();

    if (hidden) {
      pathValid = true;
      return path;
    }

    PointF size = this.size.e();
    float halfWidth = size.x / 2f;
    float halfHeight = size.y / 2f;
    BaseKeyframeAnimation<?, Float> cornerRadius = this.cornerRadius;
    // No corner radius animation means square corners.
    float radius =
        cornerRadius == null ? 0f : ((FloatKeyframeAnimation) cornerRadius).j();

    // If the radius is too large, it will be implicitly limited to the width/height of the shape.
    float roundedCornersRadius = Math.min(halfWidth, halfHeight);
    // Example: a 100 by 40 shape gives halfHeight 20, so a requested radius of 30 becomes 20 and
    // each short side becomes a full semicircle.
    if (radius > roundedCornersRadius) {
      radius = roundedCornersRadius;
    }

    PointF position = this.position.e();
    // Drawing starts on the right edge just below the top-right corner and runs clockwise on
    // screen, where y grows downward: right edge, bottom-right arc, bottom edge, and so on.
    path.moveTo(position.x + halfWidth, position.y - halfHeight + radius);
    path.lineTo(position.x + halfWidth, position.y + halfHeight - radius);
    // At zero radius the arcs are skipped and the straight edges meet at sharp corners.
    if (radius > 0) {
      // Each corner arc is a quarter of the circle inscribed in a square of side 2r at that
      // corner; start angles 0, 90, 180 and 270 select the corner.
      rectF.set(
          position.x + halfWidth - 2 * radius,
          position.y + halfHeight - 2 * radius,
          position.x + halfWidth,
          position.y + halfHeight);
      path.arcTo(rectF, 0, 90, false);
    }
    path.lineTo(position.x - halfWidth + radius, position.y + halfHeight);
    if (radius > 0) {
      rectF.set(
          position.x - halfWidth,
          position.y + halfHeight - 2 * radius,
          position.x - halfWidth + 2 * radius,
          position.y + halfHeight);
      path.arcTo(rectF, 90, 90, false);
    }
    path.lineTo(position.x - halfWidth, position.y - halfHeight + radius);
    if (radius > 0) {
      rectF.set(
          position.x - halfWidth,
          position.y - halfHeight,
          position.x - halfWidth + 2 * radius,
          position.y - halfHeight + 2 * radius);
      path.arcTo(rectF, 180, 90, false);
    }
    path.lineTo(position.x + halfWidth - radius, position.y - halfHeight);
    if (radius > 0) {
      rectF.set(
          position.x + halfWidth - 2 * radius,
          position.y - halfHeight,
          position.x + halfWidth,
          position.y - halfHeight + 2 * radius);
      path.arcTo(rectF, 270, 90, false);
    }
    path.close();

    // Trim paths are applied after close, so they cut the finished outline.
    trimPaths.apply(path);
    pathValid = true;
    return path;
  }

  @Override public String getName() {
    return name;
  }

  @Override public <T> void addValueCallback(T property, ValueHolder<T> callback) {
    // Properties are matched by identity against the LottieProperty constants; any other property
    // is ignored.
    if (property == LottieProperty.h) {
      size.e = (ValueHolder<PointF>) callback;
    } else if (property == LottieProperty.j) {
      position.e = (ValueHolder<PointF>) callback;
    } else if (property == LottieProperty.i) {
      cornerRadius.e = (ValueHolder<Float>) callback;
    }
  }
}
