/*
 * Click handler that flips the fragment's set-as-default checkbox, then has the fragment save its
 * format preference.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

public class CheckBoxToggleListener implements View.OnClickListener {
    public final EditorFragment fragment;

    public CheckBoxToggleListener(EditorFragment editorFragmentImpl) {
        this.fragment = editorFragmentImpl;
    }

    @Override
    public void onClick(View view) {
        CheckBox checkBox = this.fragment.setAsDefaultCheck;
        // With no checkbox, nothing is flipped and the preference is not saved.
        if (checkBox == null) {
            return;
        }
        if (checkBox.isChecked()) {
            this.fragment.setAsDefaultCheck.setChecked(false);
        } else {
            this.fragment.setAsDefaultCheck.setChecked(true);
        }
        EditorFragment.saveFormatPreference(this.fragment);
    }
}
