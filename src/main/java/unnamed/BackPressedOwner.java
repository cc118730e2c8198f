/*
 * A lifecycle owner that also exposes a dispatcher for back-press handling.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;

public interface BackPressedOwner extends LifecycleOwnerBase {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
