/*
 * A row of six arrow buttons that forward taps to the controller when it is an EditorListener. The
 * label index becomes the action number that move switches on. The fragment holds no state of its
 * own, and whoever creates it must set controller.
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Moves the selected logo or graphic: one step left, right, up or down, or centred on the card.
 */
public class ArrowFragment extends Fragment {
    /**
     * Must be set by the host; when it is null or not an EditorListener, each tap does nothing.
     */
    public CardActionListener controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        // The order matters: move reads index 0 to 3 as left, right, up and down, index 4 as
        // dispatchEleventh(true) and index 5 as dispatchEleventh(false).
        String[] labels = {"\u2190", "\u2192", "\u2191", "\u2193", "\u2194", "\u2195"};
        for (int i = 0; i < labels.length; i++) {
            // A final copy of the index for the click lambda, which cannot capture the changing
            // loop variable.
            final int action = i;
            TextView button = new TextView(inflater.getContext());
            button.setText(labels[i]);
            button.setTextSize(22);
            button.setPadding(24, 16, 24, 16);
            button.setOnClickListener(v -> move(action));
            layout.addView(button);
        }
        return layout;
    }

    public void move(int action) {
        if (!(controller instanceof EditorListener)) {
            return;
        }
        EditorListener editor = (EditorListener) controller;
        switch (action) {
            case 0:
                editor.moveLeft();
                break;
            case 1:
                editor.moveRight();
                break;
            case 2:
                editor.moveUp();
                break;
            case 3:
                editor.moveDown();
                break;
            case 4:
                editor.dispatchEleventh(true);
                break;
            // Index 5, and any other value passed in directly, ends here.
            default:
                editor.dispatchEleventh(false);
                break;
        }
    }
}
