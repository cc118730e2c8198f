package unnamed;

/**
 * Whether the user has bought pro, as the full-screen preview asks it.
 */
public class PurchaseManager {
    private static PurchaseManager instance;

    public static PurchaseManager getInstance() {
        if (instance == null) {
            instance = new PurchaseManager();
        }
        return instance;
    }

    public boolean isPurchased() {
        return AppPrefs.getInstance().isPurchased();
    }
}
