/*
 * Reuses the FontManager screen and turns on this fragment's options menu. It sets
 * ObFontBaseFragmentActivity's static showAddNewMenu flag to true, and choosing menu_add_new
 * starts pickFonts.
 */
package unnamed;

import android.os.Bundle;
import android.view.MenuItem;

import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obfontpicker.ui.activity.ObFontBaseFragmentActivity;

/** Custom fonts on their own screen; the toolbar's "add" item picks font files. */
public class AddFontFragment extends FontManager {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ObFontBaseFragmentActivity.showAddNewMenu = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_new) {
            pickFonts();
            return true;
        }
        // Any other item goes to the parent's handling.
        return super.onOptionsItemSelected(item);
    }
}
