/*
 * Builds a single seek bar from 0 to 30 in code and turns the user's drags into repeated enlarge
 * or shrink calls on the editor. StickerSettings.zoom is the shared position: onViewCreated may
 * overwrite it from the "zoom" argument, refresh copies it into the bar, and each user change
 * writes the new position back. lastProgress holds the last position applied, so a jump of several
 * steps fires that many calls.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

/**
 * Resizes the selected logo or graphic. The bar starts in the middle (StickerSettings.zoom, 15 of
 * 30); each step to the right enlarges the element a little, each step to the left shrinks it.
 */
public class SizeFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
    public CardActionListener controller;
    public SeekBar sizeBar;
    public int lastProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        // The padding values are raw pixels, not dp.
        layout.setPadding(24, 16, 24, 16);
        sizeBar = new SeekBar(inflater.getContext());
        sizeBar.setMax(30);
        layout.addView(sizeBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey("zoom")) {
            // This writes the static field, so the value outlives this fragment.
            StickerSettings.zoom = args.getFloat("zoom");
        }
        refresh();
        // The listener is attached after refresh, so the initial setProgress is not handled as a
        // change.
        sizeBar.setOnSeekBarChangeListener(this);
    }

    public void refresh() {
        if (sizeBar != null) {
            // The float zoom is truncated, so 15.7 puts the bar at 15.
            lastProgress = (int) StickerSettings.zoom;
            sizeBar.setProgress(lastProgress);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic changes, and hosts that are not an EditorListener, only move the marker.
        // Later drags then count from the new position.
        if (!fromUser || !(controller instanceof EditorListener)) {
            lastProgress = progress;
            return;
        }
        EditorListener editor = (EditorListener) controller;
        // Moving from 15 to 18 makes three enlargeSelected calls and leaves lastProgress at 18.
        // Moving from 18 to 16 makes two shrinkSelected calls.
        while (lastProgress < progress) {
            editor.enlargeSelected();
            lastProgress++;
        }
        while (lastProgress > progress) {
            editor.shrinkSelected();
            lastProgress--;
        }
        StickerSettings.zoom = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
