/*
 * A Dialog whose controls all drive one state: selectedColor, alpha included, mirrored as
 * selectedHexColor. The hue bar, hex field and preset list go through applyColor, and the alpha
 * field goes through AlphaTextWatcher and the static helpers; all of these end in
 * updateSelectedColor, which updates the preview and, guarded by updatingHex and editingHex, the
 * hex field. The dialog also registers itself with the saturation/value picker and the opacity
 * bar. Callers get it from newInstance, set colorPalette, selectedColor and a listener, then show
 * it; onStart loads the palette and pushes selectedColor into every control.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obcolorpicker.ui.view.ObColorPickerCompatHorizontalScrollView;
import com.talrono.obcolorpicker.ui.view.ObColorPickerCompatScrollView;
import com.talrono.obcolorpicker.ui.view.ObColorPickerOpacityPicker;
import com.talrono.obcolorpicker.ui.view.ObColorPickerSatValPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Colour picker: hue bar, saturation/value box, opacity bar, preset colours and a hex field. OK
 * hands the colour to colorListener (or listener) as an int and "#AARRGGBB".
 */
public class ColorPickerDialog extends Dialog implements ObColorPickerSatValPicker.ColorSelectedListener,
        ObColorPickerOpacityPicker.OpacityPickedListener {
    public static final String TAG = "ColorPickerDialog";
    public static final int LIGHT_THEME = 0;
    /**
     * DARK_THEME selects the dark Material alert style; any other value gets the light one.
     */
    public static final int DARK_THEME = 1;
    /** Theme used when the caller has no preference. */
    public static final int defaultColor = LIGHT_THEME;

    public interface ColorListener {
        void onColorSelected(int color, String hex);

        default void onCancel() {
        }

        default void onColorPicked(int color, String hex, int position) {
        }
    }

    /** Preset swatches a caller sets before show(); null keeps R.array.obcp_colors. */
    public int[] colorPalette;

    public final Activity activity;
    public final boolean darkTheme;
    /**
     * deliverColor prefers this one; listener is used only when this is null.
     */
    public ColorListener colorListener;
    public ColorListener listener;
    public boolean isForCropShape;

    public ObColorPickerSatValPicker satValPicker;
    public SeekBar hueSeekBar;
    public ObColorPickerOpacityPicker opacitySeekBar;
    public LinearLayout opacityLayout;
    public EditText alphaEditText;
    public EditText hexEditText;
    public TextView hexTextView;
    public ImageView selectedColorPreview;
    public ColorDrawable selectedColorDrawable;
    public View hintView;
    public RecyclerView colorRecyclerView;
    public ColorAdapter colorAdapter;

    /**
     * This is what OK delivers, with its alpha already applied.
     */
    public int selectedColor = Color.WHITE;
    public int currentColor = Color.WHITE;
    public int previousColor = Color.WHITE;
    public int alpha = 255;
    public String selectedHexColor = "#FFFFFFFF";
    public int selectedColorPosition = -1;
    public int lastProgress = -1;
    public boolean hasPendingChange;
    public boolean saveColorOnEdit;
    /**
     * True while code writes hexEditText, so the hex watcher ignores the echo of its own update.
     */
    private boolean updatingHex;
    /**
     * True while a typed hex is being applied, so updateSelectedColor does not rewrite the field
     * under the user's cursor.
     */
    private boolean editingHex;

    public ColorPickerDialog(Activity activity, int theme) {
        super(activity, theme == DARK_THEME ? android.R.style.Theme_Material_Dialog_Alert : android.R.style.Theme_Material_Light_Dialog_Alert);
        this.activity = activity;
        this.darkTheme = theme == DARK_THEME;
        // Must come before setContentView; asking for a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ob_color_picker_dialog);
        // Views are bound in the constructor, so the fields exist before show. colorPalette and
        // selectedColor are applied only later, in onStart.
        bindViews();
    }

    public static ColorPickerDialog newInstance(Activity activity, int theme) {
        // Returns null for a missing or finishing activity, so callers check the result.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return new ColorPickerDialog(activity, theme);
    }

    private void bindViews() {
        satValPicker = findViewById(R.id.obcpSatValPicker);
        hueSeekBar = findViewById(R.id.obcpHueSeekBar);
        opacitySeekBar = findViewById(R.id.obcpOpacityPicker);
        opacityLayout = findViewById(R.id.obcpOpacityLayout);
        alphaEditText = findViewById(R.id.obcpAlphaEdit);
        hexEditText = findViewById(R.id.obcpHexEdit);
        hexTextView = findViewById(R.id.obcpHexText);
        selectedColorPreview = findViewById(R.id.obcpPreview);
        hintView = findViewById(R.id.obcpHint);
        colorRecyclerView = findViewById(R.id.obcpColorList);

        ObColorPickerCompatScrollView scrollView = findViewById(R.id.obcpScrollView);
        ObColorPickerCompatHorizontalScrollView horizontalScrollView = findViewById(R.id.obcpHorizontalScroll);
        satValPicker.setOnColorSelectedListener(this);
        satValPicker.setObColorPickerCompatScrollView(scrollView);
        satValPicker.setColorPickerCompatHorizontalScrollView(horizontalScrollView);
        opacitySeekBar.setOnOpacityPickedListener(this);

        hueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags count. applyColor's own setProgress also fires this callback,
                // and this check stops that change from going back into the picker a second time.
                if (fromUser) {
                    // The progress is used as the hue in degrees, matching applyColor, which sets
                    // the progress to the rounded hue.
                    satValPicker.updateHue(progress, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        alphaEditText.addTextChangedListener(new AlphaTextWatcher(this));
        hexEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (updatingHex || s == null) {
                    return;
                }
                String text = s.toString().trim();
                // A "#" is added when missing, so "FF8800" and "#FF8800" both work.
                if (!text.startsWith("#")) {
                    text = "#" + text;
                }
                // Only full lengths are parsed: 7 for "#RRGGBB" and 9 for "#AARRGGBB". Partial
                // input such as "#FF8" while typing is skipped, and bad digits like "#GG0000"
                // throw and are ignored, leaving the colour as it was.
                if (text.length() == 7 || text.length() == 9) {
                    editingHex = true;
                    try {
                        // fromList is false, so the alpha comes from the typed text: "#80FF0000"
                        // gives alpha 128, and the opacity bar moves to 128.
                        applyColor(Color.parseColor(text), false);
                    } catch (IllegalArgumentException ignored) {
                    } finally {
                        editingHex = false;
                    }
                }
            }
        });

        // The resource presets are loaded first. onStart replaces them when colorPalette is set.
        ArrayList<String> presets = new ArrayList<>(Arrays.asList(getContext().getResources().getStringArray(R.array.obcp_colors)));
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorAdapter = new ColorAdapter(activity, presets, colorRecyclerView);
        colorAdapter.colorSelectListener = new ColorPickerBridge(this);
        colorRecyclerView.setAdapter(colorAdapter);

        Button okButton = findViewById(R.id.obcpOk);
        Button cancelButton = findViewById(R.id.obcpCancel);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliverColor();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The adapter's list is cleared and refilled in place, so the adapter keeps the same list
        // object. Each int goes through toHex, so 0xFF2196F3 becomes "#FF2196F3". This runs on
        // every onStart, and each show repeats the same replacement.
        if (colorPalette != null && colorAdapter != null && colorAdapter.colorList != null) {
            colorAdapter.colorList.clear();
            for (int c : colorPalette) {
                colorAdapter.colorList.add(toHex(c));
            }
            colorAdapter.notifyDataSetChanged();
        }
        // Every start pushes selectedColor into all controls, so callers set it before show.
        // fromList is false, so the colour's own alpha is used.
        applyColor(selectedColor, false);
    }

    /** Shows colour with the opacity from alphaProgress (0-255) in the preview and, if asked, the hex field. */
    public void updateSelectedColor(int color, int alphaProgress, boolean updateHex, boolean fromPreset) {
        // Clamped to a byte: -5 becomes 0 and 300 becomes 255.
        int alphaValue = Math.max(0, Math.min(255, alphaProgress));
        // RGB comes from color and alpha is replaced: 0xFF336699 with alphaProgress 128 gives
        // 0x80336699, hex "#80336699".
        int finalColor = Color.argb(alphaValue, Color.red(color), Color.green(color), Color.blue(color));
        selectedColor = finalColor;
        currentColor = finalColor;
        alpha = alphaValue;
        selectedHexColor = toHex(finalColor);
        selectedColorDrawable = new ColorDrawable(finalColor);
        if (selectedColorPreview != null) {
            selectedColorPreview.setBackground(selectedColorDrawable);
        }
        if (updateHex) {
            // The field is skipped while the user is typing in it. updatingHex is set around
            // setText so the watcher's afterTextChanged returns early instead of parsing the text
            // again.
            if (hexEditText != null && !editingHex) {
                updatingHex = true;
                hexEditText.setText(selectedHexColor);
                updatingHex = false;
            }
            if (hexTextView != null) {
                hexTextView.setText(selectedHexColor);
            }
        }
        // Any change that is not from a preset clears the preset mark, and only the row that was
        // marked is redrawn.
        if (!fromPreset && colorAdapter != null && colorAdapter.selectedPosition != -1) {
            int old = colorAdapter.selectedPosition;
            colorAdapter.selectedPosition = -1;
            selectedColorPosition = -1;
            colorAdapter.notifyItemChanged(old);
        }
    }

    /** Moves every control to color; a preset (fromList) keeps the opacity already chosen. */
    public void applyColor(int color, boolean fromList) {
        // colorToHSV gives hue 0 to 360 and saturation and value 0 to 1, and ignores alpha.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // A preset keeps the opacity already on the bar: picking "#FF00FF00" with the bar at 100
        // gives alpha 100. Every other source uses the colour's own alpha.
        int alphaValue = fromList && opacitySeekBar != null ? opacitySeekBar.getProgress() : Color.alpha(color);
        if (hueSeekBar != null) {
            // setProgress fires onProgressChanged with fromUser false, which the hue listener
            // ignores.
            hueSeekBar.setProgress(Math.round(hsv[0]));
        }
        if (satValPicker != null) {
            // Saturation and value go into the picker's array before the updateHue call, so that
            // call works from the full new HSV.
            satValPicker.hsv[1] = hsv[1];
            satValPicker.hsv[2] = hsv[2];
            satValPicker.needsPositionUpdate = true;
            satValPicker.updateHue(hsv[0], false);
        }
        if (opacitySeekBar != null) {
            opacitySeekBar.setProgress(alphaValue);
        }
        // fromList is passed as fromPreset, so a preset pick keeps its mark in the list.
        updateSelectedColor(color, alphaValue, true, fromList);
    }

    /** The opacity typed into the alpha field is applied. */
    public static void applyAlpha(ColorPickerDialog dialog) {
        // Reads dialog.alpha, so the caller stores the new opacity there first. The opacity bar is
        // moved to match, and the preset mark is cleared.
        if (dialog.opacitySeekBar != null) {
            dialog.opacitySeekBar.setProgress(dialog.alpha);
        }
        dialog.updateSelectedColor(dialog.selectedColor, dialog.alpha, true, false);
    }

    /** Before the alpha field changes the colour in use is remembered. */
    public static void onBeforeAlphaChange(ColorPickerDialog dialog) {
        dialog.saveColorOnEdit = true;
        // Keeps a copy of the colour in use before the alpha field changes it.
        dialog.currentColor = dialog.selectedColor;
    }

    private void deliverColor() {
        ColorListener target = colorListener != null ? colorListener : listener;
        if (target != null) {
            // selectedColor already holds the chosen opacity, and the hex string matches it as
            // "#AARRGGBB".
            target.onColorSelected(selectedColor, selectedHexColor);
        }
        // The dialog closes even when no listener is set.
        dismiss();
    }

    public static String toHex(int color) {
        // %08X prints the int as unsigned hex, in eight upper-case digits with leading zeros:
        // 0x0000FF00 gives "#0000FF00" and Color.WHITE gives "#FFFFFFFF". Locale.ENGLISH keeps the
        // digits ASCII.
        return String.format(Locale.ENGLISH, "#%08X", color);
    }
}
