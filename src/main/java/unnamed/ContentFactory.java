package unnamed;

/**
 * Builds one Content for a given layer within the drawing context passed in.
 */
public interface ContentFactory {
  Content create(DrawingContext contentsGroup, BaseLayer layer);
}
