/*
 * Builds a horizontal row of text buttons at runtime and maps each tap to an action number, which
 * onAction turns into a call on the controller. The Color button is left out when the arguments
 * turn colour change off, so action 1 is then never produced. The controller must be assigned
 * before any tap, because a missing controller, or one that is not an EditorListener, makes every
 * tap do nothing.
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
 * General actions on the selected logo or graphic: add another, colour (only when the graphic
 * allows a colour change, "isStickerColorChange"), flip, bring to front and delete.
 */
public class EditFragment extends Fragment {
    public CardActionListener controller;
    public boolean colorChange = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Colour change defaults to on, both when there are no arguments and when the key is
            // missing.
            colorChange = args.getBoolean("isStickerColorChange", true);
        }
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        addButton(layout, "Add", 0);
        if (colorChange) {
            addButton(layout, "Color", 1);
        }
        addButton(layout, "Flip", 2);
        addButton(layout, "Front", 3);
        addButton(layout, "Delete", 4);
        return layout;
    }

    public void addButton(LinearLayout layout, String label, int action) {
        TextView button = new TextView(layout.getContext());
        button.setText(label);
        button.setPadding(24, 16, 24, 16);
        // Each button's lambda captures its own action number.
        button.setOnClickListener(v -> onAction(action));
        layout.addView(button);
    }

    public void onAction(int action) {
        // The controller is typed as CardActionListener, but actions only work when it is also an
        // EditorListener.
        if (!(controller instanceof EditorListener)) {
            return;
        }
        EditorListener editor = (EditorListener) controller;
        switch (action) {
            case 0:
                editor.onAddSticker();
                break;
            case 1:
                editor.onChoiceOne();
                break;
            case 2:
                editor.dispatchTwentyFourth();
                break;
            case 3:
                editor.dispatchTwentyNinth();
                break;
            // Action 4, and any number not listed above, deletes the selected item.
            default:
                editor.deleteSelected();
                break;
        }
    }
}
