/*
 * Builds a bar-and-label row in code and keeps it in step with the static StickerSettings.opacity.
 * An "opacity" argument seeds that value, refresh copies it into the views, and user drags write
 * it back and send it on. controller is set from outside; unless it is an EditorListener, a drag
 * only changes the label.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Opacity of the selected logo or graphic, 0 to 100 percent. refresh() reads StickerSettings.
 */
public class OpacityFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
    public CardActionListener controller;
    public SeekBar opacityBar;
    public TextView valueText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setPadding(24, 16, 24, 16);
        opacityBar = new SeekBar(inflater.getContext());
        // A maximum of 100 makes the bar's progress the opacity percent itself.
        opacityBar.setMax(100);
        valueText = new TextView(inflater.getContext());
        // Zero width with weight 1 lets the bar take all the room the label leaves.
        layout.addView(opacityBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        layout.addView(valueText);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey("opacity")) {
            // The argument overwrites the shared value before refresh, so the bar opens at the
            // opacity that was passed in.
            StickerSettings.opacity = args.getInt("opacity");
        }
        refresh();
        // The listener is attached after refresh, so the first setProgress does not call
        // onProgressChanged.
        opacityBar.setOnSeekBarChangeListener(this);
    }

    public void refresh() {
        // Before onCreateView the views are null and refresh does nothing; the int cast drops any
        // fraction, so 42.7 shows as 42.
        if (opacityBar != null) {
            opacityBar.setProgress((int) StickerSettings.opacity);
            valueText.setText(String.valueOf((int) StickerSettings.opacity));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        valueText.setText(String.valueOf(progress));
        // Changes made from code only update the label; only a user move writes StickerSettings
        // and reaches the controller.
        if (fromUser && controller instanceof EditorListener) {
            StickerSettings.opacity = progress;
            ((EditorListener) controller).setOpacity(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
