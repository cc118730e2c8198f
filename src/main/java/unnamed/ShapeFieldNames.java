/*
 * Lists the shape field names nm, ind, ks and hd; their order sets the match indexes.
 */
package unnamed;

public class ShapeFieldNames {
  public static JsonReader2.ReaderOptions fieldNames = JsonReader2.ReaderOptions.of("nm", "ind", "ks", "hd");
}
