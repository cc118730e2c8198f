package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * "Ok" answer of the background remover's rating sheet: closes the sheet and opens the
 * feedback sheet with feedback type 3.
 */
public class OkRatingClickListener extends PoorRatingClickListener {
    public OkRatingClickListener(BgRemoverDialogManager manager, Activity activity, Fragment fragment) {
        super(manager, activity, fragment, 3);
    }
}
