package unnamed;

import android.view.View;

/**
 * Adds one card per PDF sheet, up to the number that fits (defaultPages).
 */
public class IncreaseClickListener implements View.OnClickListener {
    public final EditorFragment fragment;

    public IncreaseClickListener(EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.currentPageNo < fragment.defaultPages) {
            fragment.setPageCounter(fragment.currentPageNo + 1);
        }
    }
}
