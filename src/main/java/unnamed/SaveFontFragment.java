/*
 * Reuses DownloadFragment's list and only adds menu handling. onCreate turns on the options menu
 * and sets ObFontBaseFragmentActivity's static showSaveMenu flag, which this class never resets.
 */
package unnamed;

import android.os.Bundle;
import android.view.MenuItem;

import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obfontpicker.ui.activity.ObFontBaseFragmentActivity;

/** The saved fonts on their own screen; the toolbar's "save" item closes it. */
public class SaveFontFragment extends DownloadFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ObFontBaseFragmentActivity.showSaveMenu = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save && getActivity() != null) {
            getActivity().finish();
            return true;
        }
        // Other items go to DownloadFragment. The save item also falls through there if the
        // fragment has no activity.
        return super.onOptionsItemSelected(item);
    }
}
