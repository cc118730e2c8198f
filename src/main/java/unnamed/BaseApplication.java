package unnamed;

import android.app.Application;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Base Application: fills the folder and file names that screens read as static fields of the
 * application class. The subclass adds appNameCompact, allImagesFolder and tempFolderName.
 */
public class BaseApplication extends Application {

    /** Folder under the base directory that the editor exports pages into. */
    public static String folderName = "BusinessCardMaker";
    /** Folder under the storage root that exported designs are copied into for the gallery. */
    public static String saveFolderName = "BusinessCardMaker_Saved";
    /** Folder that cut-outs made in the eraser are saved into. */
    public static String savedImagesFolder = "BusinessCardMaker_Images";
    /** Start of the name given to files copied to the gallery, followed by a date. */
    public static String fileNamePrefix = "BusinessCardMaker_";
    /** Icon shown on the background-remover's logo screen. */
    public static int logoIconId;

    @Override
    public void onCreate() {
        super.onCreate();
        String compactName = getString(R.string.app_name).replaceAll("\\s+", "");
        folderName = compactName;
        // Kept apart from folderName, which the editor empties before a free user's save.
        saveFolderName = compactName + "_Saved";
        savedImagesFolder = compactName + "_Images";
        fileNamePrefix = compactName + "_";
        logoIconId = getApplicationInfo().icon;
    }
}
