/*
 * Reads animation values from a streaming JSON reader. parseKeyframes turns an array into
 * keyframes, each parsed with a float parser, wrapped and then finalized together; any other token
 * becomes a single static keyframe. parseSplitPath reads an object where "k" holds such keyframes
 * and "x" and "y" hold separately parsed components; string components are skipped and trigger one
 * warning. When "k" is present, its keyframe list is returned in place of the split components.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;

public class KeyframeParser {

  /**
   * selectName returns a key's position in this list, so "k", "x" and "y" map to switch cases 0, 1
   * and 2; reordering the keys changes which case runs.
   */
  public static JsonReader2.ReaderOptions pointKeys = JsonReader2.ReaderOptions.of("k", "x", "y");

  public static KeyframeList parseKeyframes(JsonReader2 reader, ImageDownloadErrorListener composition)
      throws JsonReaderException {
    ArrayList keyframes = new ArrayList<>();

    if (reader.peek() == JsonReader2.Token.BEGIN_ARRAY) {
      reader.beginArray();
      while (reader.hasNext()) {
        // Tells KeyframeReader whether this array element begins a JSON object.
        boolean isObject = reader.peek() == JsonReader2.Token.BEGIN_OBJECT;
        Keyframe keyframe =
            KeyframeReader.parse(
                reader, composition, ValueParsers.floatParser(), ValueConverterImpl.INSTANCE, isObject);
        keyframes.add(new KeyframeItem(composition, keyframe));
      }
      reader.endArray();
      // Runs once, only after every element of the array has been collected.
      KeyframeUtils.finalizeKeyframes(keyframes);
    } else {
      // A non-array value is a constant, stored as a one-element list.
      keyframes.add(new Keyframe(JsonUtils.parseValue(reader, ValueParsers.floatParser())));
    }

    return new KeyframeList(keyframes);
  }

  public static Animatable<PointF, PointF> parseSplitPath(
      JsonReader2 reader, ImageDownloadErrorListener composition) throws JsonReaderException {
    AnimatableValue anchorPoint = null;
    AnimatableValue position = null;
    boolean hasExpression = false;

    KeyframeList pathAnimation = null;

    reader.beginObject();
    while (reader.peek() != JsonReader2.Token.END_OBJECT) {
      switch (reader.selectName(pointKeys)) {
        case 0:
          pathAnimation = KeyframeParser.parseKeyframes(reader, composition);
          break;
        case 1:
          if (reader.peek() == JsonReader2.Token.STRING) {
            reader.skipValue();
            hasExpression = true;
          } else {
            anchorPoint = AppHelper.parse(reader, composition);
          }
          break;
        case 2:
          if (reader.peek() == JsonReader2.Token.STRING) {
            reader.skipValue();
            hasExpression = true;
          } else {
            position = AppHelper.parse(reader, composition);
          }
          break;
        default:
          // Unknown keys have both name and value consumed so the reader stays positioned on the
          // next key.
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

    // Warns once even if both "x" and "y" held strings.
    if (hasExpression) {
      composition.warn("Lottie doesn't support expressions.");
    }

    if (pathAnimation != null) {
      return pathAnimation;
    }
    return new SplitPath(anchorPoint, position);
  }
}
