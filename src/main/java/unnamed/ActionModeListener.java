/*
 * Callbacks for a support action mode starting and finishing, plus a hook that may supply the mode
 * to start for a callback.
 */
package unnamed;

public interface ActionModeListener {

    void onSupportActionModeStarted(SupportActionMode mode);

    void onSupportActionModeFinished(SupportActionMode mode);

    SupportActionMode onWindowStartingSupportActionMode(SupportActionMode.ActionModeCallback callback);

}
