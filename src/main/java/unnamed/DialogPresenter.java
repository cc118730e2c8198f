package unnamed;

/**
 * Holds the DialogConfig the photo picker reads when it builds its toolbar.
 */
public class DialogPresenter {
    private static DialogConfig config;

    public static void show(DialogConfig dialogConfig) {
        config = dialogConfig;
    }

    public static DialogConfig getConfig() {
        return config;
    }
}
