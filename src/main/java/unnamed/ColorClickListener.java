/*
 * Handles a tap on one swatch of the color list: it unmarks the previously selected row, hands the
 * parsed color to the picker dialog through ColorPickerBridge, then records the new position and
 * marks the tapped row. One listener is built per holder, and that holder is the one it marks.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.optimumbrewlab.businesscardmaker.R;

public class ColorClickListener implements View.OnClickListener {
    public final ColorAdapter adapter;
    public final ColorAdapter.ColorViewHolder viewHolder;

    public ColorClickListener(ColorAdapter colorAdapter, ColorAdapter.ColorViewHolder colorViewHolder) {
        this.adapter = colorAdapter;
        this.viewHolder = colorViewHolder;
    }

    @Override
    public void onClick(View view) {
        int position = this.adapter.recyclerView.getChildLayoutPosition(view);
        ColorAdapter colorAdapter = this.adapter;
        // findViewHolderForAdapterPosition returns null when the old row is not laid out, so only
        // a visible old row is unmarked here.
        ColorAdapter.ColorViewHolder colorViewHolder = (ColorAdapter.ColorViewHolder) colorAdapter.recyclerView.findViewHolderForAdapterPosition(colorAdapter.selectedPosition);
        if (colorViewHolder != null) {
            colorViewHolder.checkMark.setVisibility(View.GONE);
            colorViewHolder.borderView.setBackgroundResource(R.drawable.ob_color_picker_selectborder_transperant);
        }
        ColorAdapter colorAdapter2 = this.adapter;
        ColorAdapter.ColorSelectListener colorSelectListener = colorAdapter2.colorSelectListener;
        // Color.parseColor reads "#112233" as 0xFF112233, and Integer.toHexString then gives
        // "ff112233" for NetworkUtils.toColorHex.
        int iParseColor = Color.parseColor(colorAdapter2.colorList.get(position));
        // The cast requires the adapter's listener to be a ColorPickerBridge.
        ColorPickerBridge colorPickerBridge = (ColorPickerBridge) colorSelectListener;
        ColorPickerDialog colorPickerDialog = colorPickerBridge.dialog;
        if (NetworkUtils.isValidContext(colorPickerDialog.activity)) {
            colorPickerBridge.dialog.selectedHexColor = NetworkUtils.toColorHex(Integer.toHexString(iParseColor));

            ColorPickerDialog colorPickerDialog3 = colorPickerBridge.dialog;
            colorPickerDialog3.selectedColorPosition = position;
            colorPickerDialog3.applyColor(iParseColor, true);
        }
        // Tapping the row that is already selected unmarks and then re-marks the same holder,
        // because the unmark step runs first.
        this.adapter.selectedPosition = position;
        ColorAdapter.ColorViewHolder colorViewHolder2 = this.viewHolder;
        colorViewHolder2.borderView.setBackgroundResource(R.drawable.ob_color_picker_select_border);
        colorViewHolder2.checkMark.setVisibility(View.VISIBLE);
    }
}
