package unnamed;

import java.util.List;

/**
 * Float-valued keyframe animation; getValue and getCurrentValue both go through interpolateValue.
 */
public class FloatKeyframeAnimation extends KeyframeAnimation<Float> {

  public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
    super(keyframes);
  }

  /** @noinspection UnnecessaryLocalVariable */
  @Override
  public Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
    Float value = interpolateValue(keyframe, keyframeProgress);
    return value;
  }

  /** @noinspection UnnecessaryLocalVariable */
  public float getCurrentValue() {
    // Reads the current keyframe at the interpolated progress, not the linear one.
    Float result = interpolateValue(getCurrentKeyframe(), getInterpolatedProgress());
    return result;
  }

  /**
   * Uses the value callback when it yields a value, otherwise interpolates between the
   * keyframe's cached start and end values.
   *
   * @noinspection UnnecessaryLocalVariable
   */
  public float interpolateValue(Keyframe<Float> keyframe, float progress) {
    // Both end values are required even when the value callback would supply the result.
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }
    ValueHolder<Float> valueCallback = this.valueCallback;
    if (valueCallback != null) {
      Float value =
          valueCallback.update(
              keyframe.startFrame,
              keyframe.endFrame,
              keyframe.startValue,
              keyframe.endValue,
              progress,
              getLinearProgress(),
              this.progress);
      // A null from the callback falls back to plain interpolation below.
      if (value != null) {
        return value;
      }
    }
    float startValue;
    // -3.9876458E06F marks a cached value that has not been set yet
    if (keyframe.startValueFloat == -3.9876458E06F) {
      // The unboxed value is cached on the keyframe so later frames skip the conversion.
      keyframe.startValueFloat = keyframe.startValue.floatValue();
    }
    startValue = keyframe.startValueFloat;
    if (keyframe.endValueFloat == -3.9876458E06F) {
      keyframe.endValueFloat = keyframe.endValue.floatValue();
    }
    // Example: start 10, end 20, progress 0.25 gives 12.5.
    float value = MathUtils.lerp(startValue, keyframe.endValueFloat, progress);
    return value;
  }
}
