package unnamed;

import android.view.View;

/**
 * Removes one card per PDF sheet, down to one.
 */
public class DecreaseClickListener implements View.OnClickListener {
    public final EditorFragment fragment;

    public DecreaseClickListener(EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.currentPageNo > 1) {
            fragment.setPageCounter(fragment.currentPageNo - 1);
        }
    }
}
