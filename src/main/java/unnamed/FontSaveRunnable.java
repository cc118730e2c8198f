/*
 * Adds one copied font file to the stored catalog JSON. The catalog is read from
 * FontConfigManager, and any missing response, data, family list or custom family is created
 * first. The font is added to the custom family unless a font with the same file name is already
 * there, and the whole catalog is then saved back through AppPreferences.
 */
package unnamed;

import java.util.ArrayList;

/** Records a copied custom font in the stored font list, in the "Custom" family. */
public class FontSaveRunnable implements Runnable {
    public final FontManager manager;
    public final FontItem2 fontItem;

    public FontSaveRunnable(FontManager manager, FontItem2 fontItem) {
        this.manager = manager;
        this.fontItem = fontItem;
    }

    @Override
    public void run() {
        // Locks on the class, so several runnables, such as one per picked file, cannot interleave
        // their read-modify-write of the stored JSON. Other code that writes the same preference
        // is not covered by this lock.
        synchronized (FontSaveRunnable.class) {
            FontConfigManager config = FontConfigManager.getInstance();
            CatalogResponse stored = config.getFontConfig();
            if (stored == null) {
                stored = new CatalogResponse();
            }
            if (stored.getData() == null) {
                stored.setData(new FontDataResponse());
            }
            if (stored.getData().getFontFamily() == null) {
                stored.getData().setFontFamily(new ArrayList<CatalogItem>());
            }
            CatalogItem custom = null;
            for (CatalogItem item : stored.getData().getFontFamily()) {
                if (item != null && item.getCatalogId() != null && item.getCatalogId() == FontManager.CUSTOM_CATALOG_ID) {
                    custom = item;
                    break;
                }
            }
            if (custom == null) {
                custom = new CatalogItem();
                custom.setCatalogId(FontManager.CUSTOM_CATALOG_ID);
                custom.setName(manager.customFamilyName);
                custom.setIsFree(1);
                custom.setIsOffline(1);
                custom.setFontList(new ArrayList<FontItem>());
                // A newly made custom family goes in at index 0, ahead of every downloaded family.
                stored.getData().getFontFamily().add(0, custom);
            }
            if (custom.getFontList() == null) {
                custom.setFontList(new ArrayList<FontItem>());
            }
            for (FontItem existing : custom.getFontList()) {
                // Duplicates are found by file name alone, so a second file with the same name is
                // skipped even if its path or contents differ.
                if (existing != null && fontItem.fileName.equals(existing.getFontFile())) {
                    return;
                }
            }
            FontItem font = new FontItem();
            font.setFontFile(fontItem.fileName);
            // The display name is the file name without its last extension, as in "Lato.Light.otf"
            // becoming "Lato.Light".
            font.setFontName(fontItem.fileName.replaceFirst("[.][^.]+$", ""));
            font.setFontUrl(FileUtils2.toFileUrl(fontItem.filePath));
            // The newest font goes first in the custom family.
            custom.getFontList().add(0, font);
            // Saves the whole catalog, not only the custom family, so every entry read above is
            // written back as it was.
            AppPreferences.getInstance().setFontListJson(config.getGson().toJson(stored));
        }
    }
}
