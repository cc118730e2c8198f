package unnamed;

/**
 * Whether exports may go without the watermark: set from the pro state whenever it changes.
 */
public class WatermarkStateManager {
    private static WatermarkStateManager instance;
    public boolean isEnabled;
    public boolean purchased;

    public static WatermarkStateManager getInstance() {
        if (instance == null) {
            instance = new WatermarkStateManager();
        }
        return instance;
    }
}
