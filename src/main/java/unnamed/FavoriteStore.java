package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Catalogs the user unlocked by watching a rewarded ad (AppPrefs.unlockCatalog); their tabs open
 * as free.
 */
public class FavoriteStore {

    public final Context context;

    public FavoriteStore(Context context) {
        this.context = context;
    }

    public ArrayList<Integer> getFavoriteIds() {
        return AppPrefs.getInstance().getUnlockedCatalogIds();
    }
}
