package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The font picker's own preference store. FontConfigManager.initFontConfigManager sets context,
 * sharedPreferences and editor. It holds the font list JSON, sync and download flags and the
 * recent search tags.
 */
public class AppPreferences {

    public static AppPreferences instance;

    public Context context;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    /** The font catalog (CatalogResponse JSON) the picker lists; "" until one is stored. */
    public String getFontListJson() {
        return sharedPreferences.getString("ob_font_list_json", "");
    }

    public void setFontListJson(String json) {
        editor.putString("ob_font_list_json", json);
        editor.commit();
    }

    public void saveSession(String json) {
        setFontListJson(json);
    }

    public void saveCatalogJson(String json) {
        setFontListJson(json);
    }

    /** Marks that the stored font list changed (a font was added or downloaded). */
    public void setFontListUpdated(boolean updated) {
        editor.putBoolean("ob_font_list_updated", updated);
        editor.commit();
    }

    public void setFontDownloaded(boolean downloaded) {
        setFontListUpdated(downloaded);
    }

    public void setFontsDownloaded(boolean downloaded) {
        setFontListUpdated(downloaded);
    }

    /** The recent search tags, newest first, stored comma-joined. */
    public ArrayList<String> getRecentTags() {
        String joined = sharedPreferences.getString("recent_history_list", "");
        ArrayList<String> tags = new ArrayList<>();
        if (joined != null && !joined.isEmpty()) {
            tags.addAll(Arrays.asList(joined.split(",")));
        }
        return tags;
    }
}
