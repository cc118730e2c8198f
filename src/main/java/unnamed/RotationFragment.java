/*
 * Builds its row in code: left button, angle bar, value label and right button. The angle is
 * shared through the static StickerSettings.angle. onViewCreated copies an optional "rotation"
 * argument into that field before the first refresh. The bar listener is attached only after that
 * refresh, so the initial setProgress never reaches onProgressChanged. Bar drags write the field
 * and pass the value to the controller when it is an EditorListener.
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
 * Turns the selected logo or graphic: the bar sets the angle (0 to 360), the buttons turn it a
 * little left or right. refresh() reads the angle from StickerSettings again.
 */
public class RotationFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * Only used when it is also an EditorListener; any other value makes the buttons and the bar
     * skip the callback.
     */
    public CardActionListener controller;
    public SeekBar angleBar;
    public TextView angleText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        TextView left = new TextView(inflater.getContext());
        left.setText("\u21ba");
        left.setPadding(24, 16, 24, 16);
        left.setOnClickListener(v -> {
            if (controller instanceof EditorListener) {
                ((EditorListener) controller).rotateLeft();
            }
        });
        angleBar = new SeekBar(inflater.getContext());
        angleBar.setMax(360);
        angleText = new TextView(inflater.getContext());
        TextView right = new TextView(inflater.getContext());
        right.setText("\u21bb");
        right.setPadding(24, 16, 24, 16);
        right.setOnClickListener(v -> {
            if (controller instanceof EditorListener) {
                ((EditorListener) controller).rotateRight();
            }
        });
        layout.addView(left);
        // Zero width with weight 1 lets the bar take whatever space the buttons and label leave.
        layout.addView(angleBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        layout.addView(angleText);
        layout.addView(right);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey("rotation")) {
            StickerSettings.angle = args.getFloat("rotation");
        }
        refresh();
        angleBar.setOnSeekBarChangeListener(this);
    }

    public void refresh() {
        if (angleBar == null) {
            return;
        }
        // Normalizes to 0..359 for the bar. 370.4 rounds to 370 and becomes 10; 360 becomes 0; -30
        // stays -30 after the modulo and is then raised to 330.
        int angle = (int) Math.round(StickerSettings.angle) % 360;
        if (angle < 0) {
            angle += 360;
        }
        angleBar.setProgress(angle);
        angleText.setText(angle + "\u00b0");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        angleText.setText(progress + "\u00b0");
        // Later refresh calls reach here with fromUser false and only update the label. Only
        // touches write StickerSettings.angle and reach the controller.
        if (fromUser && controller instanceof EditorListener) {
            StickerSettings.angle = progress;
            ((EditorListener) controller).onPageScroll(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
