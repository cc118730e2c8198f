/*
 * Binds g30's type parameters to m90 itself and Drawable, adding nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class m90
    extends g30<m90, Drawable> {
}
