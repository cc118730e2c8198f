package unnamed;

/**
 * The one ad manager instance; AdManager2 is its other name.
 */
public class AdManager extends AdManager2 {
    private static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }
}
