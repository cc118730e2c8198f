/*
 * Holds fixed fill settings together with an integer keyframe animation, and turns them into
 * drawable shape content for a layer.
 */
package unnamed;

import android.graphics.Path;

@SuppressWarnings("WeakerAccess")
public class ShapeFill implements ContentFactory {
  public final String color;
  public final boolean fillEnabled;

  public final boolean hidden;
  public final Path.FillType fillType;
  public final IntegerKeyframeAnimation shape;
  public final Opacity opacity;

  public ShapeFill(
      String color,
      boolean fillEnabled,
      Path.FillType fillType,
      IntegerKeyframeAnimation animation,
      Opacity opacity,
      boolean hidden) {
    this.color = color;
    this.fillEnabled = fillEnabled;
    this.fillType = fillType;
    this.shape = animation;
    this.opacity = opacity;
    this.hidden = hidden;
  }

  @Override
  public Content create(DrawingContext drawingContext, BaseLayer layer) {
    // Each call builds a fresh ShapeContent that gets this fill's settings along with the drawing
    // context and layer.
    Content shapeContent = new ShapeContent(drawingContext, layer, this);
    return shapeContent;
  }

  @Override
  public String toString() {
    // Only the fill-enabled flag is printed here.
    return "ShapeFill{color=, fillEnabled="
        + fillEnabled
        + '}';
  }
}
