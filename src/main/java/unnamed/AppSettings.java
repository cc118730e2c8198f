package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's main preference store as the editor sees it. It is the same object as AppPrefs
 * (getInstance returns the AppPrefs singleton), so both names read and write one store.
 */
public abstract class AppSettings {

    public Context context;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public static AppSettings getInstance() {
        return AppPrefs.getInstance();
    }

    public abstract boolean isPurchased();

    public abstract boolean isPremium();

    public abstract boolean isSignedIn();

    /** Export format chosen as default in the editor's save sheet; 2 when none was chosen. */
    public int getSelectedFormat() {
        return sharedPreferences.getInt("selected_format", 2);
    }

    public int getSelectedDimension() {
        return sharedPreferences.getInt("selected_dimension", 2);
    }

    public int getPageDimension() {
        return sharedPreferences.getInt("page_dimension", 2);
    }

    /** The default size ticked in the save sheet, read back by getSelectedDimension. */
    public void setSelectedDimension(int dimension) {
        editor.putInt("selected_dimension", dimension);
        editor.commit();
    }

    public void setSaveClicked(boolean clicked) {
        editor.putBoolean("is_save_clicked", clicked);
        editor.commit();
    }

    /** 0 until the editor records it, then 1 for a fresh install and 2 otherwise. */
    public int getFreshAppInstall() {
        return sharedPreferences.getInt("is_fresh_app_install", 0);
    }
}
