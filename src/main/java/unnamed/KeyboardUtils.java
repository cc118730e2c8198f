/*
 * Hides the soft keyboard for the target view's window. It does nothing when the context fails
 * ContextUtils validation or no input method manager is available.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils
{
    public static void hideKeyboard(Context context, View targetView)
    {
        if (ContextUtils.isValidContext(context))
        {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                imm.hideSoftInputFromWindow(targetView.getWindowToken(), 0);
            }
        }
    }
}
