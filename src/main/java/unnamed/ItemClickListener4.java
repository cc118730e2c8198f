package unnamed;

import android.view.View;

/**
 * Click callbacks of the list adapters: a tap on a view, a tap with a string value or a model
 * object, and a check-state change.
 */
public interface ItemClickListener4 {
    void onItemClick(int position, String value);

    void onItemClick(int position, Object item);

    void onItemClick(View view, int position);

    void onItemChecked(int position, Boolean isChecked);
}
