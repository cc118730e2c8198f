/*
 * Turns the next JSON value into a PointF multiplied by the given scale. Arrays and objects are
 * handed to JsonUtils.jsonToPoint, and a bare number starts a two-number point. Any other token
 * throws IllegalArgumentException. INSTANCE is a shared instance with no state.
 */
package unnamed;

import android.graphics.PointF;

public class PointFParser implements ValueParser {
  public static final PointFParser INSTANCE = new PointFParser();

  @Override public Object parse(JsonReader2 reader, float scale) throws JsonReaderException {
    PointF point = null;
    JsonReader2.Token nextType = reader.peek();
    if (nextType == JsonReader2.Token.BEGIN_ARRAY) {
      point = JsonUtils.jsonToPoint(reader, scale);
    } else if (nextType == JsonReader2.Token.BEGIN_OBJECT) {
      point = JsonUtils.jsonToPoint(reader, scale);
    } else if (nextType == JsonReader2.Token.NUMBER) {
      // Two bare numbers form the point; any further values are skipped.
      float number1 = (float) reader.nextDouble();
      float number2 = (float) reader.nextDouble();
      while (reader.hasNext()) {
        reader.skipValue();
      }
      // Both coordinates are multiplied by scale; for the numbers 3 and 4 with scale 2, the point
      // is (6, 8).
      point = new PointF(number1 * scale, number2 * scale);
    } else {
      throw new IllegalArgumentException("Cannot convert json to point. Next token is " + nextType);
    }
    return point;
  }
}
