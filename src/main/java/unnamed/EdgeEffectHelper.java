package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

/**
 * Helper for accessing {@link EdgeEffect} methods that may be missing at runtime.
 */
public class EdgeEffectHelper {
    /**
     * Creates an edge effect from the given attributes, falling back to the plain
     * constructor when that fails.
     *
     * @param context  Context used to provide theming and resource information for the EdgeEffect
     * @param attrs    {@link AttributeSet} from which to read specific edge effect attributes.
     * @return the created edge effect
     */
    public static EdgeEffect create(Context context, AttributeSet attrs){
        // Throwable is caught because a platform method that is missing surfaces as an Error, not
        // an Exception. Older platforms lack the AttributeSet constructor.
        try{
            return new EdgeEffect(context, attrs);
        } catch (Throwable t){
            return new EdgeEffect(context);
        }
    }


    /**
     * Returns the current pull distance of the effect, or 0 when it cannot be read.
     */
    public static float getDistanceCompat(EdgeEffect edgeEffect){
        // A pull distance that cannot be read counts as 0, meaning the effect is not stretched.
        try{
            return edgeEffect.getDistance();
        } catch (Throwable t){
            return 0.f;
        }
    }

    /**
     * Pulls the effect by the given amount.
     *
     * @param deltaDistance Change in distance since the last call.
     * @param displacement  The displacement from the starting side of the effect of the point
     *                      initiating the pull.
     * @return the consumed distance, or 0 when falling back to {@link EdgeEffect#onPull(float, float)}
     */
    public static float onPullCompat(EdgeEffect edgeEffect, float deltaDistance, float displacement){
        // When onPullDistance is missing, the plain onPull still shows the effect. In that case
        // nothing is reported as consumed, so the whole delta counts as unconsumed.
        try{
            return edgeEffect.onPullDistance(deltaDistance, displacement);
        } catch (Throwable t){
            edgeEffect.onPull(deltaDistance, displacement);
            return 0;
        }
    }
}
