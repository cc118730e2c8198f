package unnamed;

import android.view.View;

/**
 * The "set as default" checkbox: each click stores or clears the dialog's format as the default.
 */
public class SetAsDefaultListener implements View.OnClickListener {
    public final EditorFragment fragment;

    public SetAsDefaultListener(EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EditorFragment.saveFormatPreference(fragment);
    }
}
