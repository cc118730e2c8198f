package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * FileUtils3 with the activity check, the keyboard helper and path-to-URL conversion used by the
 * font picker and the eraser.
 */
public class FileUtils extends FileUtils3 {

    public static boolean isActivityValid(Activity activity) {
        return ActivityUtils.isActivityAlive(activity);
    }

    /**
     * Hides the soft keyboard from the activity's focused view, or its window when none has focus.
     */
    public static void hideKeyboard(Activity activity) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A local path as a "file://" URL.
     */
    public static String getFilePath(String path) {
        return addFileScheme(path);
    }
}
