/*
 * Integer keyframe animation that interpolates linearly between a keyframe's start and end values,
 * and lets a value callback override the result.
 */
package unnamed;

import java.util.List;

public class IntKeyframeAnimation extends KeyframeAnimation<Integer> {

    public IntKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Integer f(Keyframe<Integer> keyframe, float keyframeProgress) {
        return Integer.valueOf(getIntValue(keyframe, keyframeProgress));
    }

    public int getIntValue(Keyframe<Integer> keyframe, float progress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        // A non-null callback result wins; a null one falls through to plain interpolation.
        if (this.valueCallback != null) {
            Integer value = this.valueCallback.update(keyframe.startFrame, keyframe.endFrame, keyframe.startValue,
                    keyframe.endValue, progress, getInterpolatedProgress(), this.progress);
            if (value != null) {
                return value.intValue();
            }
        }

        // 784923401 marks a cached int value that is not set yet
        if (keyframe.startValueInt == 784923401) {
            // The int values are cached on the keyframe, so later frames skip unboxing.
            keyframe.startValueInt = keyframe.startValue.intValue();
        }

        int startValue = keyframe.startValueInt;

        if (keyframe.endValueInt == 784923401) {
            keyframe.endValueInt = keyframe.endValue.intValue();
        }

        int endValue = keyframe.endValueInt;

        // The interpolated value is truncated toward zero; e.g. start 10, end 30 and progress 0.25
        // give 10 + 0.25 * 20 = 15.
        return (int) (startValue + progress * (endValue - startValue));
    }
}
