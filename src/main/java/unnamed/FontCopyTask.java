/*
 * Copies user-chosen font files into the manager's font folder one at a time and reports each
 * outcome through manager.showMessage. An item needs a source path ending in ttf or otf and a
 * non-empty fileName; its base name is kept when it holds only letters, digits and underscores,
 * otherwise a generated name is used. After a successful copy the item points at the copy, is
 * saved through FontSaveRunnable and the font list is flagged as updated.
 */
package unnamed;

import android.os.AsyncTask;

import com.optimumbrewlab.businesscardmaker.R;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class FontCopyTask implements Runnable {

    public final TypefaceCopyHolder holder;
    public final List fonts;

    public FontCopyTask(TypefaceCopyHolder holder, List fonts) {
        this.holder = holder;
        this.fonts = fonts;
    }

    @Override
    public void run() {
        FontManager manager = holder.fontManager;
        List<FontItem2> copyFontList = fonts;

        // Throws NullPointerException at once when the holder has no fontManager, before any
        // message can be shown.
        Objects.requireNonNull(manager);
        if (copyFontList != null && copyFontList.size() > 0) {

            // Both folder results are only logged; the loop still runs when they are false.
            boolean isMyArtFolderCreate = manager.getStorage().createDirectory(manager.fontFolderPath);
            Logger2.logDebug(FontManager.TAG, "copyAllTypefaces: isMyArtFolderCreate : " + isMyArtFolderCreate);
            boolean dirExists = manager.getStorage().isDirectoryExists(manager.fontFolderPath);
            Logger2.logDebug(FontManager.TAG, "copyAllTypefaces: dirExists : " + dirExists);

            // Each item gets its own message, so choosing three fonts can show three messages.
            for (FontItem2 fontItem : copyFontList) {

                String destinationFontPath;
                String destinationFontFileName = "";
                // Null or empty source paths fall to the last else and show the invalid-font
                // message.
                if (fontItem.filePath != null && !fontItem.filePath.isEmpty()) {
                    String fileExtension = FileUtils2.getExtension(fontItem.filePath);
                    // The test ignores case, so "Font.TTF" passes while "font.woff" does not.
                    boolean isValidFont = fileExtension.equalsIgnoreCase("ttf") || fileExtension.equalsIgnoreCase("otf");
                    if (!isValidFont || fontItem.fileName == null || fontItem.fileName.isEmpty()) {
                        Logger2.logError(FontManager.TAG, "copyAllTypefaces: THIS IS NOT TYPEFACE : " + fontItem.filePath);
                        manager.showMessage(R.string.ob_font_err_valid_font);
                    } else {
                        boolean isValidFontFileName;
                        if (fontItem.fileName != null && !fontItem.fileName.isEmpty()) {
                            // The regex strips only the last extension: "my font.ttf" gives "my
                            // font", "a.b.otf" gives "a.b", and a name with no dot stays as it is.
                            String FileNameWithoutExtension = fontItem.fileName.replaceFirst("[.][^.]+$", "");
                            CommonUtils2.logDebugJoined(" >>> destinationFontFileName <<< :  FileNameWithoutExtension -> ", FileNameWithoutExtension, FontManager.TAG);
                            try {
                                // Only ASCII letters, digits and underscores pass: "Roboto_Bold"
                                // keeps its name, while "my font" (space) or "a.b" (dot) gets a
                                // generated one.
                                isValidFontFileName = Pattern.matches("^[A-Za-z0-9_]+$", FileNameWithoutExtension);
                                if (isValidFontFileName) {
                                    Logger2.logDebug(FontManager.TAG, " >>> isValidFontFileName <<< :  Match found -> ");
                                } else {
                                    Logger2.logDebug(FontManager.TAG, " >>> isValidFontFileName <<< :  Match not found -> ");
                                }
                            } catch (PatternSyntaxException patternException) {
                                isValidFontFileName = false;
                                patternException.printStackTrace();
                            } catch (Throwable throwable) {
                                isValidFontFileName = false;
                                throwable.printStackTrace();
                            }
                            if (isValidFontFileName) {
                                destinationFontFileName = FileNameWithoutExtension;
                            } else {
                                String UUIdString = UUID.randomUUID().toString();
                                // Removing the four hyphens leaves 32 hex characters, so the first
                                // 13 are always there.
                                String numberString = UUIdString.replace("-", "").substring(0, 13);
                                String prefix = "";
                                String str_ = "_";
                                Logger2.logDebug(FileUtils2.TAG, "generateUniqueFileName: UUIdString:" + numberString);
                                String fileNameChild = "font_file";
                                StringBuilder stringBuilder = CommonUtils2.newBuilder("_file_");
                                stringBuilder.append(System.currentTimeMillis());
                                String fileNameAsTimePrefix = stringBuilder.toString();
                                // The generated name is those 13 characters, "_", "font_file",
                                // then the builder text ending in the current milliseconds, so two
                                // fonts renamed in the same millisecond still differ by their UUID
                                // part.
                                String newFileName = prefix.concat(numberString).concat(str_).concat(fileNameChild).concat(fileNameAsTimePrefix);
                                destinationFontFileName = newFileName;
                                CommonUtils2.logDebugJoined(" >>> destinationFontFileName <<< :  newFileName -> ", destinationFontFileName, FontManager.TAG);
                            }
                        }
                        // The extension kept comes from fileName, not from the source path tested
                        // above.
                        String ext = FileUtils2.getExtension(fontItem.fileName);
                        String fileExtension2 = ".".concat(ext);
                        Logger2.logDebug(FontManager.TAG, " >>> destinationFontFileName <<< :  fileExtension -> " + fileExtension2);
                        String fileName = destinationFontFileName;
                        String fileName2 = fileName.concat(fileExtension2);
                        destinationFontPath = manager.fontFolderPath.concat(File.separator).concat(fileName2);
                        // An existing file of that name is never overwritten; the exist message is
                        // shown and the item is left unchanged.
                        if (!manager.getStorage().isFileExists(destinationFontPath)) {
                            boolean result = manager.getStorage().copyFile(fontItem.filePath, destinationFontPath);
                            CommonUtils2.logDebugConcat("copyAllTypefaces: result : ", result, FontManager.TAG);
                            // The item is pointed at the destination whether or not copyFile
                            // succeeded.
                            fontItem.fileName = fileName2;
                            fontItem.filePath = destinationFontPath;
                            if (result) {
                                // AsyncTask.execute(Runnable) uses AsyncTask's default executor,
                                // which is serial by default, so saves of several fonts run one
                                // after another.
                                AsyncTask.execute(new FontSaveRunnable(manager, fontItem));

                                AppPreferences preferences = AppPreferences.getInstance();
                                preferences.setFontListUpdated(true);

                                manager.showMessage(R.string.ob_font_custom_success);
                            } else {
                                Logger2.logError(FontManager.TAG, "copyAllTypefaces: THIS IS NOT TYPEFACE : " + fontItem.filePath);
                                manager.showMessage(R.string.ob_font_err_valid_font);
                            }
                        } else {
                            manager.showMessage(R.string.ob_font_err_exist);
                        }
                    }
                } else {
                    Logger2.logError(FontManager.TAG, "copyAllTypefaces: THIS IS NOT TYPEFACE : " + fontItem.filePath);
                    manager.showMessage(R.string.ob_font_err_valid_font);
                }
            }
        } else {
            manager.showMessage(R.string.ob_font_failed_choose_font);
            Logger2.logError(FontManager.TAG, "Failed to choose font");
        }
    }
}
