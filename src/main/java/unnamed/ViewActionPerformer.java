/*
 * Performs an ActionBase action on a view and returns a boolean result.
 */
package unnamed;

import android.view.View;

public interface ViewActionPerformer {
    boolean perform(View view ,ActionBase action);

    final class ActionDefault extends ActionBase {

    }
    abstract class ActionBase {

    }
}
