/*
 * Shows one RecyclerView row per entry of a color list. A null entry becomes an options row with
 * canvas-picker, solid-picker and transparent cards. Any other entry becomes a color swatch. One
 * shared selectedPosition decides which row draws the selected border. A click first clears the
 * old row through deselectPrevious, then marks its own row and calls the listener, then rebinds
 * everything. deselectPrevious can only reach rows through the RecyclerView saved in
 * onAttachedToRecyclerView. On the options row, the pro state in CropShapeConfig decides whether a
 * picker opens or the pro-feature callback runs.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import java.util.ArrayList;

/**
 * Adapter class for color list
 * This adapter will be used to show color list in background fragment.
 */
public class ColorPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "yq1";

    // clears the selection border of the currently selected item
    public static void deselectPrevious(ColorPickerAdapter adapter) {
        // A negative position means nothing is selected: selectColor(null) sets -1, and so does a
        // color missing from the list.
        int position = adapter.selectedPosition;
        if (position < 0) {
            return;
        }
        // Stays null until onAttachedToRecyclerView runs, so before attachment this method does
        // nothing.
        RecyclerView rv = adapter.recyclerView;
        if (rv == null) {
            return;
        }

        // Returns null for a row that is off screen or not laid out; that row still gets the right
        // look later, because onBindViewHolder reads selectedPosition.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            if (holder instanceof OptionsViewHolder) {
                ((OptionsViewHolder) holder).layTransColor.setBackgroundResource(R.drawable.ob_cs_unselect_border);

            } else if (holder instanceof ColorViewHolder) {
                ColorViewHolder colorHolder = (ColorViewHolder) holder;
                colorHolder.layColor.setBackgroundResource(R.drawable.ob_cs_unselect_border);
                // GONE is the same hidden state onBindViewHolder gives unselected swatches.
                colorHolder.selectIcon.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Read once, at construction, from the CropShapeConfig singleton; it is later cast to
     * CropFragment when a locked picker is clicked.
     */
    public final ProFeatureCallback callback;
    /**
     * Null entries are options rows (view type 1); other entries are color ints passed to
     * setCardBackgroundColor.
     */
    public final ArrayList<Integer> bgColors;

    /**
     * Click handlers cast this to ObCShapeMainActivity, so any non-null listener must be that
     * activity; a null listener turns off the selection and picker clicks.
     */
    public final ShapeEditorListener listener;
    // index of current selected color in array
    public int selectedPosition = 0;
    /**
     * Set by onAttachedToRecyclerView and used only by deselectPrevious to find the row shown as
     * selected.
     */
    public RecyclerView recyclerView;

    public ColorPickerAdapter(Context context, ArrayList<Integer> colors, ShapeEditorListener listener) {
        bgColors = colors;
        this.listener = listener;
        callback = CropShapeConfig.getInstance().callback;
    }

    /**
     * Maps a color to its row and stores it as the selection, without notifying; visible rows keep
     * their old border until rebound. For example, with colors [null, red, blue],
     * selectColor(blue) gives 2, selectColor(null) gives -1, the value 9999 gives 0, and a color
     * not in the list gives -1 through indexOf.
     */
    public int selectColor(Integer color) {
        if (color == null) {
            // no color selected
            selectedPosition = -1;
        } else if (color == 9999) {
            selectedPosition = 0;
        } else {
            selectedPosition = bgColors.indexOf(color);
        }
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return bgColors.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 for null entries and 0 for colors; onCreateViewHolder inflates a different layout
        // for each.
        return (bgColors.get(position) == null) ? 1 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ColorViewHolder) {
            final ColorViewHolder holder1 = (ColorViewHolder) holder;
            // Unboxing here is only reached for non-null entries, because nulls get view type 1
            // and an OptionsViewHolder.
            int color = bgColors.get(position);

            holder1.colorView.setCardBackgroundColor(color);

            /*create view to show selected view*/
            if (selectedPosition == position) {
                holder1.layColor.setBackgroundResource(R.drawable.ob_cs_select_border);
                holder1.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder1.layColor.setBackgroundResource(R.drawable.ob_cs_unselect_border);
                holder1.selectIcon.setVisibility(View.GONE);
            }

            /*handled click to select color*/
            holder1.itemView.setOnClickListener(view -> {
                // A click on the row that is already selected does nothing, so the color is not
                // applied twice.
                if (listener != null && selectedPosition != position) {
                    // Must run before selectedPosition changes, since deselectPrevious finds the
                    // old row through that field.
                    deselectPrevious(ColorPickerAdapter.this);
                    selectedPosition = position;
                    holder1.layColor.setBackgroundResource(R.drawable.ob_cs_select_border);
                    holder1.selectIcon.setVisibility(View.VISIBLE);
                    ((ObCShapeMainActivity) listener).removeColorPicker();
                    ((ObCShapeMainActivity) listener).setColorBackground(bgColors.get(position));
                    // Rebinds every row so all borders and icons match selectedPosition, including
                    // rows deselectPrevious could not reach.
                    notifyDataSetChanged();
                }
            });

        } else {
            final OptionsViewHolder holder1 = (OptionsViewHolder) holder;
            // In effect, both pro labels show only when not purchased and the pro lock is enabled;
            // in every other case they are hidden.
            if (!CropShapeConfig.getInstance().isPurchased) {

                if (CropShapeConfig.getInstance().isProLockEnabled) {
                    holder1.proLabelCanvas.setVisibility(View.VISIBLE);
                    holder1.proLabelSolid.setVisibility(View.VISIBLE);
                } else {
                    holder1.proLabelCanvas.setVisibility(View.GONE);
                    holder1.proLabelSolid.setVisibility(View.GONE);
                }

            } else if (!CropShapeConfig.getInstance().isPurchased) {
                holder1.proLabelCanvas.setVisibility(View.VISIBLE);
                holder1.proLabelSolid.setVisibility(View.VISIBLE);
            } else {
                holder1.proLabelCanvas.setVisibility(View.GONE);
                holder1.proLabelSolid.setVisibility(View.GONE);
            }

            // The transparent card's border follows the same selectedPosition as the swatches,
            // because the options row is an ordinary position in the list.
            if (selectedPosition == position) {
                holder1.layTransColor.setBackgroundResource(R.drawable.ob_cs_select_border);
            } else {
                holder1.layTransColor.setBackgroundResource(R.drawable.ob_cs_unselect_border);
            }

            // Logs the click first, then either routes to the pro-feature callback (not purchased
            // and lock enabled) or opens picker 1 through the listener.
            holder1.cardCanvasColor.setOnClickListener(v -> {

                EventLogger.logEvent("canvas_colorpicker", "cropshape_menu_background_color", CropShapeConfig.getInstance().callback);

                if (!CropShapeConfig.getInstance().isPurchased) {
                    if (CropShapeConfig.getInstance().isProLockEnabled) {
                        if (callback != null) {

                            String TAG = ColorPickerAdapter.TAG;
                            ((CropFragment) callback).onProFeatureClick("", "canvas_colorpicker", "cropshape_menu_background_color");
                        }
                    } else {

                        if (listener != null) {
                            ((ObCShapeMainActivity) listener).showPicker(1);
                        }

                    }
                } else {
                    if (!CropShapeConfig.getInstance().isPurchased) {
                        if (callback != null) {
                            String TAG = ColorPickerAdapter.TAG;
                            ((CropFragment) callback).onProFeatureClick("", "canvas_colorpicker", "cropshape_menu_background_color");
                        }
                    } else {

                        if (listener != null) {
                            ((ObCShapeMainActivity) listener).showPicker(1);
                        }
                    }
                }

            });

            // Selects the options row itself, using the same deselect, mark and rebind steps as a
            // swatch click, and opens picker -3.
            holder1.cardTrans.setOnClickListener(v -> {
                if (listener != null && selectedPosition != position) {
                    deselectPrevious(ColorPickerAdapter.this);
                    selectedPosition = position;
                    holder1.layTransColor.setBackgroundResource(R.drawable.ob_cs_select_border);
                    ((ObCShapeMainActivity) listener).showPicker(-3);
                    notifyDataSetChanged();
                }
            });

            // Same gating as the canvas card, but it logs "solid_colorpicker" and opens picker 2.
            holder1.cardColor.setOnClickListener(v -> {

                String TAG = ColorPickerAdapter.TAG;
                EventLogger.logEvent("solid_colorpicker", "cropshape_menu_background_color", CropShapeConfig.getInstance().callback);

                if (!CropShapeConfig.getInstance().isPurchased) {
                    if (CropShapeConfig.getInstance().isProLockEnabled) {
                        if (callback != null) {
                            ((CropFragment) callback).onProFeatureClick("", "solid_colorpicker", "cropshape_menu_background_color");
                        }
                    } else {
                        if (listener != null) {
                            ((ObCShapeMainActivity) listener).showPicker(2);
                        }
                    }
                } else {
                    if (!CropShapeConfig.getInstance().isPurchased) {
                        if (callback != null) {
                            ((CropFragment) callback).onProFeatureClick("", "solid_colorpicker", "cropshape_menu_background_color");
                        }
                    } else {
                        if (listener != null) {
                            ((ObCShapeMainActivity) listener).showPicker(2);
                        }
                    }
                }
            });


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemLayoutView;
        if (viewType == 0) {
            // Inflating with a null parent means the parent supplies no layout params for the item
            // root's layout_ attributes.
            itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_cs_bg_color_list, null);
            return new ColorViewHolder(itemLayoutView);
        } else {
            itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_cs_bg_static_options, null);
            return new OptionsViewHolder(itemLayoutView);
        }
    }

    /**
     * Holds a swatch: colorView shows the color, while layColor's border and selectIcon mark the
     * selection.
     */
    public static class ColorViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout layColor;
        public final CardView colorView;
        public final ImageView selectIcon;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color_picker_view);
            layColor = itemView.findViewById(R.id.layColor);
            selectIcon = itemView.findViewById(R.id.imgSelectRight);
        }
    }

    /**
     * Inner (non-static) class, so each instance holds a reference to its adapter.
     */
    public class OptionsViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardColor;
        public final CardView cardCanvasColor;
        public final RelativeLayout layTransColor;
        public final CardView cardTrans;

        public ImageView proLabelCanvas;
        public ImageView proLabelSolid;

        public OptionsViewHolder(View itemView) {
            super(itemView);
            cardColor = itemView.findViewById(R.id.cardColorPicker);
            cardCanvasColor = itemView.findViewById(R.id.cardCanvasColorPicker);
            layTransColor = itemView.findViewById(R.id.laySelectTransColor);
            cardTrans = itemView.findViewById(R.id.cardTrans);
            proLabelCanvas = itemView.findViewById(R.id.proLabelCanvasColorPicker);
            proLabelSolid = itemView.findViewById(R.id.proLabelSolidColorPicker);


        }
    }
}
