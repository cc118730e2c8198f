/*
 * Abstract source of a View for an integer index, plus an enabled flag.
 */
package unnamed;

import android.view.View;

public abstract class ItemViewProvider {
    public abstract View getView(int i);

    public abstract boolean isEnabled();
}
