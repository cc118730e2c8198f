/*
 * Accepts element-path contents at a depth and typed property values.
 */
package unnamed;

import java.util.List;

public interface ShapeSink {
  void addContent(ElementPath path, int depth, List<ElementPath> results, ElementPath partialPath);

  <T> void applyValue(T property, ValueHolder<T> value);
}
