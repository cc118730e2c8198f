package unnamed;

/**
 * The listener a BaseDialogFragment reports its button clicks to.
 */
public interface DialogListener extends DialogResultListener {
}
