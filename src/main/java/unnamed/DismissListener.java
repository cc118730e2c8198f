package unnamed;

/**
 * Told when a tooltip goes away.
 */
public interface DismissListener {

    void onDismiss();
}
