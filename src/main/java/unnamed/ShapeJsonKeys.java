/*
 * Holds an ordered JSON key list; selectName returns each key's position in it.
 */
package unnamed;

public class ShapeJsonKeys {
  public static final JsonReader2.ReaderOptions shapeKeys = JsonReader2.ReaderOptions.of(
      "nm", "c", "o", "fillEnabled", "r", "hd");
}
