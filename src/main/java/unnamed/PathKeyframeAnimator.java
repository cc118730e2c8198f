/*
 * Animator for keyframed Scale2D values; each createAnimation call wraps the stored keyframes in a
 * new PathAnimation.
 */
package unnamed;

import java.util.List;

public class PathKeyframeAnimator extends KeyframeAnimationBase<Scale2D,Scale2D> {
    public PathKeyframeAnimator( List<Keyframe<Scale2D>>keyframes ) {
        super( keyframes );
    }

    @Override
    public BaseKeyframeAnimation<Scale2D, Scale2D> createAnimation() {
        return new PathAnimation(keyframes);
    }
    
}
