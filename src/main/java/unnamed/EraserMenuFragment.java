/*
 * Builds the eraser tool menu: a size or threshold slider, a cursor-offset slider and a button
 * that toggles the canvas background. newInstance stores the host callback and a mode shared by
 * all instances. onCreateView finds the views, and onViewCreated runs after it to configure the
 * sliders from AppPrefs for that mode before attaching listeners. While a slider is dragged,
 * onProgressChanged forwards each value to the host with false, and onStopTrackingTouch sends the
 * final value with true.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.optimumbrewlab.businesscardmaker.R;

public class EraserMenuFragment extends BaseFragment3 implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Each use casts this to EraserFragment, so the host passed in must be one. While it is null,
     * the slider and button handlers do nothing.
     */
    public EraserHostListener callback = null;
    public LinearLayout menuBgButton;
    public LinearLayout toolPanel;
    public ImageView bgColorIcon;
    public TextView offsetValueText;
    public TextView sizeValueText;
    public TextView labelText;
    /**
     * Static, so every newInstance call overwrites it for all instances; onViewCreated reads it to
     * decide which controls to show and how to seed them.
     */
    public static int mode;

    public EraserMenuFragment() {
        super();
    }

    public static EraserMenuFragment newInstance(EraserHostListener callback, int mode) {
        EraserMenuFragment menuFrag = new EraserMenuFragment();
        menuFrag.callback = callback;
        EraserMenuFragment.mode = mode;
        return menuFrag;
    }

    /**
     * Maps progress 0..max linearly onto minSize..max: floor((max - minSize) / max * progress +
     * minSize). For example, if minSize were 5 and max 100, progress 0 gives 5, 50 gives
     * floor(0.95 * 50 + 5) = 52, and 100 gives 100, so the result never falls below minSize.
     */
    public final int scaleProgress(int progress, int max) {
        int minCount = DefaultLimits.minSize;
        return (int) Math.floor(((float) ((float) max - minCount) / max) * progress + minCount);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {

        // The static flag is flipped first, then the background is set. This handler therefore
        // leaves sInitialized true just after it shows the dark canvas and false just after it
        // shows the light one, and the icon shows the opposite shade.
        if (v.getId() == R.id.btnBGColor) {
            if (callback != null) {
                if (EraserFragment.sInitialized) {
                    EraserFragment.sInitialized=!EraserFragment.sInitialized;
                    ((EraserFragment) callback).containerLayout.setBackgroundResource(R.drawable.er_canvas_background);
                    bgColorIcon.setImageResource(R.drawable.er_img_icon_change_bg_dark);
                } else {
                    EraserFragment.sInitialized=!EraserFragment.sInitialized;
                    ((EraserFragment) callback).containerLayout.setBackgroundResource(R.drawable.er_canvas_background_dark);
                    bgColorIcon.setImageResource(R.drawable.er_img_icon_change_bg_light);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // These fields are filled here and read in onViewCreated and the listeners, which depend
        // on onCreateView having run first.
        View rootView = inflater.inflate(R.layout.fragment_menu_eraser, container, false);
        offsetValueText = rootView.findViewById(R.id.seekBarCursorOffsetValue);
        sizeValueText = rootView.findViewById(R.id.seekBarManualSizeValue);
        labelText = rootView.findViewById(R.id.seekBarLabel);
        menuBgButton = rootView.findViewById(R.id.btnBGColor);
        bgColorIcon = rootView.findViewById(R.id.bgColor);
        toolPanel = rootView.findViewById(R.id.toolPanel);

        return rootView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Fires on every step of a drag. Values are sent with false here; the committing call with
        // true comes only from onStopTrackingTouch.
        switch (seekBar.getId()) {
            case R.id.seekbar_size:
                if (callback != null) {
                    // The label shows the same scaled value that goes to applyAdjustment, not the
                    // raw slider position.
                    final int manualSize = scaleProgress(progress, seekBar.getMax());
                    sizeValueText.setText(String.format(getString(R.string.text_int), manualSize));
                    ((EraserFragment) callback).applyAdjustment(manualSize, false);
                }
                break;

            case R.id.seekbar_offset:
                if (callback != null) {
                    final int newOffset = (progress);
                    // The host gets the raw progress while the label shows half of it with integer
                    // division, so progress 123 is labelled 61.
                    offsetValueText.setText(String.format(getString(R.string.text_int), newOffset / 2));
                    ((EraserFragment) callback).setEraseOffset(progress, false);
                }
                break;

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release, the final position is read again and sent with true, using the same scaling
        // as onProgressChanged.
        switch (seekBar.getId()) {
            case R.id.seekbar_size:
                if (callback != null) {
                    final int newSize = scaleProgress(seekBar.getProgress(), seekBar.getMax());
                    ((EraserFragment) callback).applyAdjustment(newSize, true);
                }
                break;
            case R.id.seekbar_offset:
                if (callback != null) {
                    final int newProgress = seekBar.getProgress();
                    ((EraserFragment) callback).setEraseOffset(newProgress, true);
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        final AppCompatSeekBar seekSize = rootView.findViewById(R.id.seekbar_size);
        final AppCompatSeekBar seekOffset = rootView.findViewById(R.id.seekbar_offset);


        // Any nonzero mode shows the panel here, but the default case below hides it again, so
        // only modes 1, 2, 4 and 7 keep it visible.
        if (mode != 0) {
            toolPanel.setVisibility(View.VISIBLE);
        } else {
            toolPanel.setVisibility(View.GONE);
        }

        // With a maximum of 400 and the label halved, the offset label runs from 0 to 200.
        seekOffset.setMax(400);
        seekOffset.setProgress(AppPrefs.getInstance().getCursorOffset());
        offsetValueText.setText(String.format(getString(R.string.text_int), AppPrefs.getInstance().getCursorOffset() / 2));

        seekSize.setEnabled(true);
        // In every case, setProgress is called before the listeners are attached, so seeding the
        // sliders does not send values to the host.
        switch (mode) {
            case 4:
                seekSize.setMax(50);
                // Mode 4 seeds the slider and the label with the raw stored threshold on a 0..50
                // scale.
                seekSize.setProgress(AppPrefs.getInstance().getThreshold());
                labelText.setText(R.string.label_threshold);
                sizeValueText.setText(String.format(getString(R.string.text_int), AppPrefs.getInstance().getThreshold()));
                seekSize.setOnSeekBarChangeListener(this);
                seekOffset.setOnSeekBarChangeListener(this);
                menuBgButton.setOnClickListener(this);
                break;
            case 2:
            case 1:
                seekSize.setMax(100);
                seekSize.setProgress((int) AppPrefs.getInstance().getManualSize());
                labelText.setText(R.string.manual_size);
                sizeValueText.setText(String.format(getString(R.string.text_int), (int) AppPrefs.getInstance().getManualSize()));
                seekSize.setOnSeekBarChangeListener(this);
                seekOffset.setOnSeekBarChangeListener(this);
                menuBgButton.setOnClickListener(this);
                break;
            case 7:
                // Mode 7 shows the stored manual size but disables the size slider, so only the
                // offset slider and the background button respond.
                seekSize.setEnabled(false);
                seekSize.setMax(100);
                seekSize.setProgress((int) AppPrefs.getInstance().getManualSize());
                labelText.setText(R.string.manual_size);
                sizeValueText.setText(String.format(getString(R.string.text_int), (int) AppPrefs.getInstance().getManualSize()));
                seekSize.setOnSeekBarChangeListener(this);
                seekOffset.setOnSeekBarChangeListener(this);
                menuBgButton.setOnClickListener(this);
                break;
            // For any other mode, the panel is hidden and the sliders keep their layout defaults,
            // though the listeners are still attached.
            default:
                toolPanel.setVisibility(View.GONE);
                seekSize.setOnSeekBarChangeListener(this);
                seekOffset.setOnSeekBarChangeListener(this);
                menuBgButton.setOnClickListener(this);
        }
    }
}
