/*
 * Dialog result handler that passes its stored keyword to the fragment's saveRecentTag with true.
 */
package unnamed;

import android.content.DialogInterface;

/** "Delete recent keyword?" confirmed: drops the keyword from the stored history. */
public class DeleteRecentKeywordListener implements DialogListener {
    public final FontSearchFragment fragment;
    public final String keyword;

    public DeleteRecentKeywordListener(FontSearchFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void onDialogResult(DialogInterface dialog, int which, Object data) {
        // Other buttons, a null keyword or a fragment that is no longer added do nothing.
        if (which == DialogInterface.BUTTON_POSITIVE && keyword != null && fragment.isAdded()) {
            fragment.saveRecentTag(keyword, true);
        }
    }
}
