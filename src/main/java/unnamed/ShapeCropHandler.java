package unnamed;

/** Host that is told when a free user taps a pro shape. */
public interface ShapeCropHandler extends ShapeCropListener {
    void onProShapeClick(String shapeId, String sku, String screenName);
}
