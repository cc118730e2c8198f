/*
 * Wraps a Drawable as a resource and estimates its byte size from its intrinsic size at four bytes
 * per pixel.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableResource extends ResourceWrapper<Drawable>
{
    public DrawableResource(final Drawable drawable) {
        super(drawable);
    }
    
    @Override
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>)this.drawable.getClass();
    }
    
    @Override
    public int getSize() {
        // A 10x20 drawable gives 800. The floor of 1 keeps the size positive when a dimension is
        // zero or negative.
        return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
    }
    
    @Override
    public void recycle() {
    }
}
