package unnamed;

import java.util.List;

/**
 * A keyframe animation over `TextStyle` values. `createAnimation` builds a `TextStyleAnimation`
 * over this instance's keyframe list.
 */
public class ShapeKeyframeAnimator extends KeyframeAnimationBase<TextStyle, TextStyle> {
    public ShapeKeyframeAnimator(List<Keyframe<TextStyle>> list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        return new TextStyleAnimation(this.keyframes);
    }
}
