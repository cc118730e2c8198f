package unnamed;

import android.content.Context;

/**
 * The in-house ads library: its app id, its store and the list refresh done at start.
 */
public class ObAdsManager {
    private static ObAdsManager instance;
    public Context context;
    public int appId;
    public AdvertiseRepository advertiseRepository;
    public AdvertiseFileStore advertiseFileStore;
    public int fontResId;
    public String appName;
    public boolean debugMode;

    public static ObAdsManager getInstance() {
        if (instance == null) {
            instance = new ObAdsManager();
        }
        return instance;
    }

    /** Refreshes the ads list for the app id unless the user is ad free. */
    public void initialize() {
        if (advertiseRepository != null && !AdManager.getInstance().isPurchaseAdFree()) {
            advertiseRepository.syncAdvertiseList(appId);
        }
    }
}
