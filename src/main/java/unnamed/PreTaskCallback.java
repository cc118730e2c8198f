/*
 * Background step that adds the selected font catalog to the stored font config and, only when
 * something was added, saves the config back to preferences as JSON. The Boolean result says
 * whether anything changed.
 */
package unnamed;

import java.util.concurrent.Callable;

public class PreTaskCallback implements Callable<Boolean> {
    public final FreeFontFragment fragment;

    public PreTaskCallback(FreeFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean call() {
        CatalogItem family = fragment.selectedCatalog;
        // With no selection or no catalog id there is nothing to add, so preferences are left
        // untouched.
        if (family == null || family.getCatalogId() == null) {
            return false;
        }
        CatalogResponse stored = FontConfigManager.getInstance().getFontConfig();
        boolean added = DownloadBackgroundTask.addFamily(stored, family,
                DownloadBackgroundTask.toLocalFonts(fragment.fontList, family.getCatalogId()), fragment.fontPaths);
        if (added) {
            AppPreferences.getInstance().setFontListJson(FontConfigManager.getInstance().getGson().toJson(stored));
        }
        return added;
    }
}
