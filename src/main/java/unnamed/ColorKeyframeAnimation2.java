/*
 * Keyframe holder for gradient colors whose createAnimation builds a
 * GradientColorKeyframeAnimation over the same keyframe list.
 */
package unnamed;

import java.util.List;

public class ColorKeyframeAnimation2 extends KeyframeAnimationBase<GradientColors, GradientColors> {

    public ColorKeyframeAnimation2(List<Keyframe<GradientColors>> keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation<GradientColors, GradientColors> createAnimation() {
        return new GradientColorKeyframeAnimation(keyframes);
    }
}
