package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * "Bad" answer of the background remover's rating sheet: closes the sheet and opens the
 * feedback sheet with feedback type 2.
 */
public class BadRatingClickListener extends PoorRatingClickListener {
    public BadRatingClickListener(BgRemoverDialogManager manager, Activity activity, Fragment fragment) {
        super(manager, activity, fragment, 2);
    }
}
