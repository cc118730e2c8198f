/*
 * Runs after a font family download. It reads the fragment's selected family, collects its
 * downloaded fonts, parses the stored catalog JSON from preferences and merges the family in with
 * addFamily. The catalog is written back only when the merge succeeds. toLocalFonts rewrites font
 * URLs so they point at files under the fonts folder, keyed by catalog id.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

/** After a family download: stores the family with its local font files in the saved font list. */
public class DownloadBackgroundTask implements Callable<Boolean> {
    public final FontSearchFragment fragment;

    public DownloadBackgroundTask(FontSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean call() {
        // selectedFontFamily is read when call runs, so it must be set before the task starts.
        CatalogItem family = fragment.selectedFontFamily;
        if (family == null || family.getCatalogId() == null) {
            return false;
        }
        ArrayList<FontItem> fonts = FontSearchFragment.getDownloadedFontList(fragment, family.getCatalogId());
        CatalogResponse stored = FontSearchFragment.parseCatalogResponse(fragment, AppPreferences.getInstance().getFontListJson());
        // moveFiles is passed as the list of font URLs whose entries must be dropped from other
        // families.
        if (!addFamily(stored, family, fonts, fragment.moveFiles)) {
            return false;
        }
        // Saved only after a successful merge, so every false result leaves preferences unchanged.
        FontSearchFragment.saveCatalogResponse(fragment, stored);
        return true;
    }

    /**
     * Puts the family (with fonts pointing at local files) first in the stored list, replacing an
     * older copy, and drops entries of files that were moved out of the cache folder.
     */
    public static boolean addFamily(CatalogResponse stored, CatalogItem family, ArrayList<FontItem> localFonts, ArrayList<String> movedPaths) {
        // An empty local font list is refused, so a family with no fonts is never stored.
        if (stored == null || stored.getData() == null || family == null || localFonts == null || localFonts.isEmpty()) {
            return false;
        }
        // A catalog with no family list gets an empty one so the family can be added.
        if (stored.getData().getFontFamily() == null) {
            stored.getData().setFontFamily(new ArrayList<CatalogItem>());
        }
        ArrayList<CatalogItem> families = stored.getData().getFontFamily();
        Iterator<CatalogItem> iterator = families.iterator();
        while (iterator.hasNext()) {
            CatalogItem item = iterator.next();
            // Entries with no catalog id are skipped and kept unchanged.
            if (item == null || item.getCatalogId() == null) {
                continue;
            }
            // An older copy of the same family is removed here; the new copy is put back at the
            // front below.
            if (item.getCatalogId().equals(family.getCatalogId())) {
                iterator.remove();
            } else if (movedPaths != null && !movedPaths.isEmpty() && item.getFontList() != null) {
                Iterator<FontItem> fonts = item.getFontList().iterator();
                while (fonts.hasNext()) {
                    FontItem font = fonts.next();
                    if (font != null && font.getFontUrl() != null && movedPaths.contains(font.getFontUrl())) {
                        fonts.remove();
                    }
                }
                if (item.getFontList().isEmpty()) {
                    iterator.remove();
                }
            }
        }
        // Copied, so later changes to localFonts do not alter the stored list.
        family.setFontList(new ArrayList<>(localFonts));
        family.setIsOffline(1);
        // Index 0 puts the new family first in the list.
        families.add(0, family);
        return true;
    }

    /** Points each font with a url at its file in fontsFolderPath/catalogId. */
    public static ArrayList<FontItem> toLocalFonts(ArrayList<FontItem> fonts, int catalogId) {
        ArrayList<FontItem> list = new ArrayList<>();
        if (fonts != null) {
            for (FontItem item : fonts) {
                // Fonts with no URL are left out of the result; the kept ones are changed in
                // place, not copied.
                if (item != null && item.getFontUrl() != null && !item.getFontUrl().isEmpty()) {
                    // With catalogId 12 and file "a.ttf", fontsFolderPath + "/12/a.ttf" is passed
                    // to toFileUrl.
                    item.setFontUrl(FileUtils2.toFileUrl(FontConfigManager.fontsFolderPath + "/" + catalogId + "/" + item.getFontFile()));
                    list.add(item);
                }
            }
        }
        return list;
    }
}
