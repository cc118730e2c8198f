/*
 * A dialog for composing a gradient. Its fields hold the working state (type 1 linear, 2 radial, 3
 * sweep, the colour array and the angle), and click and seek-bar handlers change that state. After
 * each change, refreshPreview redraws the preview, the colour swatches and the angle bar from the
 * state. The constructor must find the views before binding handlers and fill the preset list
 * before building its adapter. OK converts the state with buildGradient and hands it to
 * gradientListener; Cancel and OK both dismiss.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.pojo.OBGradientColor;
import com.optimumbrewlab.businesscardmaker.R;

import java.util.ArrayList;

/**
 * Gradient maker: type (1 linear, 2 radial, 3 sweep), start and end colours, angle, and a row of
 * ready gradients. OK hands the gradient to gradientListener.
 */
public class GradientPickerDialog extends Dialog {
    public static final String TAG = "GradientPickerDialog";
    public static final int LIGHT_THEME = android.R.style.Theme_Material_Light_Dialog_Alert;
    public static final int DARK_THEME = android.R.style.Theme_Material_Dialog_Alert;

    public interface GradientListener {
        void onGradientSelected(OBGradientColor gradient);
    }

    public GradientListener gradientListener;
    public int previewWidth;
    public int previewHeight;
    public boolean limitGradientList;
    /**
     * Only used when limitGradientList is true and the value is positive; -1 means no limit.
     */
    public int gradientListLimit = -1;
    /**
     * 1-based here; buildGradient and the preset click convert to and from the 0-based type stored
     * in OBGradientColor.
     */
    public int gradientType = 1;
    /**
     * setColors keeps this at two or more entries; index 0 is the start colour and the last entry
     * is the end colour.
     */
    public int[] colors = {Color.parseColor("#FF512F"), Color.parseColor("#DD2476")};
    public float angle = 0f;
    public final ArrayList<OBGradientColor> gradientList = new ArrayList<>();
    public RecyclerView.Adapter gradientAdapter;
    public ImageView previewView;
    public View startColorView;
    public View endColorView;
    public SeekBar angleSeekBar;
    public RecyclerView presetList;
    /**
     * Kept so that colour editors opened from here use the matching dark or light theme.
     */
    public final int theme;

    public GradientPickerDialog(Context context, int theme, int previewWidth, int previewHeight) {
        super(context, theme);
        this.theme = theme;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        // The title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ob_cs_gradient_dialog);
        previewView = findViewById(R.id.obcsGradPreview);
        startColorView = findViewById(R.id.obcsGradStart);
        endColorView = findViewById(R.id.obcsGradEnd);
        angleSeekBar = findViewById(R.id.obcsGradAngle);
        presetList = findViewById(R.id.obcsGradPresets);
        bindControls();
        prepareGradientList();
        setupGradientList();
        // Draws the first preview from the default colours, type and angle.
        refreshGradientType();
    }

    /** Ready-made gradients, shared with the gradient tab of the crop screen. */
    public static ArrayList<OBGradientColor> presetGradients() {
        String[][] pairs = {
                {"#FF512F", "#DD2476"}, {"#4776E6", "#8E54E9"}, {"#00C9FF", "#92FE9D"}, {"#F7971E", "#FFD200"},
                {"#ee0979", "#ff6a00"}, {"#11998e", "#38ef7d"}, {"#FC466B", "#3F5EFB"}, {"#000428", "#004e92"},
                {"#c94b4b", "#4b134f"}, {"#FDC830", "#F37335"}, {"#00b09b", "#96c93d"}, {"#1D2B64", "#F8CDDA"}
        };
        ArrayList<OBGradientColor> list = new ArrayList<>();
        for (int i = 0; i < pairs.length; i++) {
            OBGradientColor gradient = new OBGradientColor();
            gradient.setColors(new int[]{Color.parseColor(pairs[i][0]), Color.parseColor(pairs[i][1])});
            // Types cycle 0, 1, 2, which become linear, radial and sweep once shifted to this
            // dialog's 1-based types, and angles cycle in 45 degree steps. For example, entry 9
            // gets type 0 and angle 45. Every radius is 50.
            gradient.setGradientType(i % 3);
            gradient.setAngle(45f * (i % 8));
            gradient.setGradientRadius(50f);
            list.add(gradient);
        }
        return list;
    }

    public void prepareGradientList() {
        gradientList.clear();
        ArrayList<OBGradientColor> all = presetGradients();
        // With the limit on and positive, the list is cut to at most that many: a limit of 5 keeps
        // the first 5 of the 12 presets, and 20 keeps all 12. Otherwise all presets are kept.
        int count = limitGradientList && gradientListLimit > 0 ? Math.min(gradientListLimit, all.size()) : all.size();
        gradientList.addAll(all.subList(0, count));
    }

    public void setupGradientList() {
        // Without the list view in the layout, no adapter is made.
        if (presetList == null) {
            return;
        }
        presetList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        gradientAdapter = new PresetAdapter();
        presetList.setAdapter(gradientAdapter);
    }

    /** Starts from colors (cloned by the caller); refresh redraws the preview. */
    public void setColors(int[] colors, boolean refresh) {
        if (colors != null && colors.length > 0) {
            // A single colour is doubled so that both start and end exist; otherwise the array is
            // kept as given, not copied, so later swatch edits write into it. Null or empty input
            // keeps the current colours.
            this.colors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
        }
        if (refresh) {
            refreshPreview();
        }
    }

    public void refreshGradientType() {
        refreshPreview();
    }

    private void bindControls() {
        findViewById(R.id.obcsGradLinear).setOnClickListener(new TypeClick(1));
        findViewById(R.id.obcsGradRadial).setOnClickListener(new TypeClick(2));
        findViewById(R.id.obcsGradSweep).setOnClickListener(new TypeClick(3));
        startColorView.setOnClickListener(new ColorEdit(0));
        endColorView.setOnClickListener(new ColorEdit(1));
        angleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // refreshPreview sets the progress itself, so ignoring changes not made by the
                // user stops that from looping back into another refresh.
                if (fromUser) {
                    angle = progress;
                    refreshPreview();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.obcsGradCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.obcsGradOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gradientListener != null) {
                    // The listener gets a fresh object with cloned colours, so later edits here
                    // don't change it.
                    gradientListener.onGradientSelected(buildGradient());
                }
                dismiss();
            }
        });
    }

    public OBGradientColor buildGradient() {
        OBGradientColor gradient = new OBGradientColor();
        gradient.setColors(colors.clone());
        // Converts the 1-based dialog type to the stored 0-based type; the radius is fixed at 50.
        gradient.setGradientType(gradientType - 1);
        gradient.setAngle(angle);
        gradient.setGradientRadius(50f);
        return gradient;
    }

    private void refreshPreview() {
        if (startColorView != null) {
            startColorView.setBackgroundColor(colors[0]);
            endColorView.setBackgroundColor(colors[colors.length - 1]);
        }
        if (angleSeekBar != null) {
            angleSeekBar.setProgress(Math.round(angle));
            // The angle bar is disabled for radial gradients, whose drawable ignores the angle.
            angleSeekBar.setEnabled(gradientType != 2);
        }
        if (previewView != null) {
            // Before layout the view width is 0, so the smaller of the sizes given to the
            // constructor is used, at least 1. For example, a 300 by 200 preview gives a radial
            // radius of 100.
            float minSide = previewView.getWidth() > 0 ? Math.min(previewView.getWidth(), previewView.getHeight())
                    : Math.max(1, Math.min(previewWidth, previewHeight));
            GradientBuilder builder = gradientType == 2 ? GradientBuilder.radial(Math.max(1f, minSide / 2f))
                    : gradientType == 3 ? GradientBuilder.sweep() : GradientBuilder.linear();
            builder.setColors(colors).setAngle(angle).applyTo(previewView);
        }
    }

    private static android.app.Activity findActivity(Context context) {
        // Walks down the ContextWrapper chain because the dialog's context can be a wrapper around
        // the activity; returns null if no activity is found.
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof android.app.Activity) {
                return (android.app.Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private class TypeClick implements View.OnClickListener {
        private final int type;

        TypeClick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            gradientType = type;
            refreshGradientType();
        }
    }

    private class ColorEdit implements View.OnClickListener {
        private final int index;

        ColorEdit(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            android.app.Activity activity = findActivity(getContext());
            // Without an activity, or if newInstance returns null, the colour editor does not
            // open.
            if (activity == null) {
                return;
            }
            ColorPickerDialog dialog = ColorPickerDialog.newInstance(activity,
                    theme == DARK_THEME ? ColorPickerDialog.DARK_THEME : ColorPickerDialog.LIGHT_THEME);
            if (dialog == null) {
                return;
            }
            // Index 0 edits the start colour, and any other index edits the last entry, the end
            // colour.
            dialog.selectedColor = index == 0 ? colors[0] : colors[colors.length - 1];
            dialog.colorListener = new ColorPickerDialog.ColorListener() {
                @Override
                public void onColorSelected(int color, String hex) {
                    // Writes into the colours array in place, then redraws.
                    colors[index == 0 ? 0 : colors.length - 1] = color;
                    refreshPreview();
                }
            };
            dialog.show();
        }
    }

    private class PresetAdapter extends RecyclerView.Adapter<PresetHolder> {
        @Override
        public int getItemCount() {
            return gradientList.size();
        }

        @Override
        public PresetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PresetHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_cs_gradient_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PresetHolder holder, int position) {
            final OBGradientColor gradient = gradientList.get(position);
            // Swatches always draw as linear gradients with the preset's angle, whatever the
            // preset's stored type.
            GradientDrawable drawable = GradientBuilder.linear().setColors(gradient.getColors()).setAngle(gradient.getAngle()).build();
            holder.image.setBackground(drawable);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preset's colours are cloned so that swatch edits don't change the shared
                    // preset.
                    colors = gradient.getColors().clone();
                    // Shifts the stored 0-based type to this dialog's 1-based one; a null type
                    // becomes linear, and a null or negative angle becomes 0.
                    gradientType = gradient.getGradientType() != null ? gradient.getGradientType() + 1 : 1;
                    angle = gradient.getAngle() != null && gradient.getAngle() >= 0 ? gradient.getAngle() : 0f;
                    refreshPreview();
                }
            });
        }
    }

    private static class PresetHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PresetHolder(View view) {
            super(view);
            image = view.findViewById(R.id.obcsGradItemImage);
        }
    }
}
