/*
 * Background task that merges the fragment's selected font catalog into the stored font
 * configuration and saves that configuration as JSON. With no catalog or no catalog id it returns
 * false and stores nothing. Otherwise addFamily decides, and preferences are written only when it
 * reports an addition.
 */
package unnamed;

import java.util.concurrent.Callable;

public class SuccessCallback implements Callable<Boolean> {
    public final FontCategoryFragment fragment;

    public SuccessCallback(FontCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean call() {
        CatalogItem family = fragment.selectedCatalog;
        if (family == null || family.getCatalogId() == null) {
            return false;
        }
        CatalogResponse stored = FontConfigManager.getInstance().getFontConfig();
        boolean added = DownloadBackgroundTask.addFamily(stored, family,
                DownloadBackgroundTask.toLocalFonts(fragment.fontList, family.getCatalogId()), fragment.downloadedFontPaths);
        if (added) {
            AppPreferences.getInstance().setFontListJson(FontConfigManager.getInstance().getGson().toJson(stored));
        }
        return added;
    }
}
