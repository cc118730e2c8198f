/*
 * Reads the transform object of an animation JSON stream into an AnimatableTransform. Each key is
 * matched by its index in the transformNames list and parsed into the matching animatable value;
 * unknown keys are skipped. After reading, rotation, scale, skew, skew angle, anchor and most
 * positions are set to null when they are static defaults. The opacity values are passed through
 * as read.
 */
package unnamed;

import android.graphics.PointF;

/**
 * Parses a layer transform.
 */
public class LayerParser {

    /**
     * The order matters because the switch below uses each name's index. a, p, s, rz, r, o, so,
     * eo, sk and sa map in that order to cases 0 through 9.
     */
    public static JsonReader2.ReaderOptions transformNames = JsonReader2.ReaderOptions.of("a", "p", "s", "rz", "r", "o", "so", "eo", "sk", "sa");
    public static JsonReader2.ReaderOptions keyNames = JsonReader2.ReaderOptions.of("k");

    public static AnimatableTransform parseLayer(JsonReader2 reader, LottieComposition composition)
            throws JsonReaderException {
        // The transform may come without an enclosing object. The object's begin and end are read
        // only when one is present; otherwise keys are read from the current position.
        final boolean hasObject = reader.peek() == JsonReader2.Token.BEGIN_OBJECT;
        if (hasObject) {
            reader.beginObject();
        }

        AnimatableVectorValue anchorPoint = null;
        AnimatableValue position = null;
        AnimatableScaleValue scale = null;
        AnimatableFloatValue rotation = null;
        AnimatableIntegerValue opacity = null;
        AnimatableFloatValue startOpacity = null;
        AnimatableFloatValue endOpacity = null;
        AnimatableFloatValue skew = null;
        AnimatableFloatValue skewAngle = null;

        while (reader.hasNext()) {
            switch (reader.selectName(transformNames)) {
                // The anchor point lives in a nested object whose k entry holds the keyframes;
                // every other entry there is skipped.
                case 0:
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.selectName(keyNames)) {
                            case 0:
                                anchorPoint = KeyframeParser.parseKeyframes(reader, composition);
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case 1:
                    position = KeyframeParser.parseSplitPath(reader, composition);
                    break;
                case 2:
                    scale = new AnimatableScaleValue(Logger2.parseKeyframeList(reader, composition, ScaleValueParser.INSTANCE));
                    break;
                // rz adds a warning and then takes the rotation path, so its value still sets the
                // rotation. A later r or rz key overwrites an earlier one.
                case 3:
                    composition.addWarning("Lottie doesn't support 3D layers.");
                    // Falls through: the value is read as the rotation.
                case 4:
                    rotation = Logger2.parseFloat(reader, composition, false);
                    // A missing or valueless first keyframe is replaced by a value of 0 from frame
                    // 0 to the composition's end frame. For example, a rotation with no keyframes
                    // gains this 0 keyframe, is then static at 0, and is dropped below.
                    if (rotation.keyframes.isEmpty()) {
                        rotation.keyframes.add(new Keyframe<Float>(composition, 0f, 0f, null, 0f, composition.endFrame));
                    } else if (rotation.keyframes.get(0).startValue == null) {
                        // The first frame of the rotation can sometimes be missing a value.
                        rotation.keyframes.set(0, new Keyframe<Float>(composition, 0f, 0f, null, 0f, composition.endFrame));
                    }
                    break;
                case 5:
                    opacity = Logger2.parseInteger(reader, composition);
                    break;
                case 6:
                    startOpacity = Logger2.parseFloat(reader, composition, false);
                    break;
                case 7:
                    endOpacity = Logger2.parseFloat(reader, composition, false);
                    break;
                case 8:
                    skew = Logger2.parseFloat(reader, composition, false);
                    break;
                case 9:
                    skewAngle = Logger2.parseFloat(reader, composition, false);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        if (hasObject) {
            reader.endObject();
        }

        // Values that only hold their static default are dropped.
        if (anchorPoint != null && anchorPoint.isStatic() && anchorPoint.keyframes.get(0).startValue.equals(0f, 0f)) {
            anchorPoint = null;
        }

        // A SplitPathSegment position is never dropped here. Any other position is dropped only
        // when it is static at (0, 0).
        if (position != null && !(position instanceof SplitPathSegment) && position.isStatic()
                && ((PointF) ((Keyframe) position.getKeyframes().get(0)).startValue).equals(0f, 0f)) {
            position = null;
        }

        if (rotation != null && rotation.isStatic() && rotation.keyframes.get(0).startValue == 0f) {
            rotation = null;
        }

        // Scale counts as default only at 1 on both axes. Static (1, 2) is kept; static (1, 1)
        // becomes null.
        if (scale != null &&
                scale.isStatic() &&
                scale.keyframes.get(0).startValue.scaleX == 1f &&
                scale.keyframes.get(0).startValue.scaleY == 1f) {
            scale = null;
        }

        if (skew != null && skew.isStatic() && skew.keyframes.get(0).startValue == 0f) {
            skew = null;
        }

        if (skewAngle != null && skewAngle.isStatic() && skewAngle.keyframes.get(0).startValue == 0f) {
            skewAngle = null;
        }

        // Opacity, start opacity and end opacity go into the transform unchanged, even when
        // static.
        return new AnimatableTransform(anchorPoint, position, scale, rotation, opacity,
                startOpacity, endOpacity, skew, skewAngle);
    }

}
