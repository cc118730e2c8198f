/*
 * Resource wrapper for an AnimatedImageDrawable. It reports its size from the frame loader, and
 * initialize prepares the first frame for drawing. On recycle it stops the drawable and releases
 * the frames, the bitmap and the targets held in its animation state.
 */
package unnamed;

import android.graphics.Bitmap;

public class ImageDrawableResource extends ResourceWrapper<AnimatedImageDrawable> implements Initializable {
    public ImageDrawableResource(AnimatedImageDrawable animatedImageDrawable) {
        super(animatedImageDrawable);
    }

    @Override
    public int getSize() {
        AnimatedImageState animatedImageState = this.drawable.holder.state;
        // Size is the frame loader's size plus frameOffset, both read from the shared state.
        return animatedImageState.frameLoader.getSize() + animatedImageState.frameOffset;
    }

    @Override
    public Class<AnimatedImageDrawable> getResourceClass() {
        return AnimatedImageDrawable.class;
    }

    @Override
    public void initialize() {
        this.drawable.getFirstFrame().prepareToDraw();
    }

    @Override
    public void recycle() {
        this.drawable.stop();
        AnimatedImageDrawable animatedImageDrawable = this.drawable;
        animatedImageDrawable.isRecycled = true;
        AnimatedImageState animatedImageState = animatedImageDrawable.holder.state;
        // Pending frames are dropped and the first-frame bitmap goes back to the pool; nulling the
        // field keeps the bitmap from being returned twice.
        animatedImageState.pendingFrames.clear();
        Bitmap bitmap = animatedImageState.firstFrame;
        if (bitmap != null) {
            animatedImageState.bitmapPool.put(bitmap);
            animatedImageState.firstFrame = null;
        }
        animatedImageState.isReady = false;
        // Each of the three targets is untracked and cleared only if present, so a second recycle
        // does not untrack anything again.
        if (animatedImageState.loadTarget != null) {
            animatedImageState.targetTracker.untrack(animatedImageState.loadTarget);
            animatedImageState.loadTarget = null;
        }
        if (animatedImageState.frameTarget != null) {
            animatedImageState.targetTracker.untrack(animatedImageState.frameTarget);
            animatedImageState.frameTarget = null;
        }
        if (animatedImageState.cancelTarget != null) {
            animatedImageState.targetTracker.untrack(animatedImageState.cancelTarget);
            animatedImageState.cancelTarget = null;
        }
        animatedImageState.frameLoader.clear();
        animatedImageState.recycled = true;
    }
}
