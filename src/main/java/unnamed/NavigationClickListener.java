package unnamed;

import android.view.View;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

/**
 * The picker's toolbar arrow: the same as the back key.
 */
public class NavigationClickListener implements View.OnClickListener {
    public final PhotoPickerActivity activity;

    public NavigationClickListener(PhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
