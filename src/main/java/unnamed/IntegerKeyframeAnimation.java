/*
 * Holds integer keyframes, and on every request wraps those same keyframes in a new
 * ColorKeyframeAnimation.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeAnimation extends KeyframeAnimatorBase<Integer, Integer> {
    public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public ValueAnimation<Integer, Integer> createValueAnimation() {
        ColorKeyframeAnimation animation = new ColorKeyframeAnimation(keyframes);
        return animation;
    }
}
