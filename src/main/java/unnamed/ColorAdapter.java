/*
 * Shows each preset hex string as a swatch and marks the one at selectedPosition with a check mark
 * and a border. The selection lives in the adapter, and the tap handling is done by
 * ColorClickListener, which receives this adapter and the holder. ColorPickerDialog clears
 * selectedPosition when the colour changes some other way, and can replace colorList with its own
 * palette in onStart.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;

import java.util.ArrayList;

/** Row of preset colours (hex strings) in the colour picker dialog. */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    public final Activity activity;
    public final ArrayList<String> colorList;
    public final RecyclerView recyclerView;
    public ColorSelectListener colorSelectListener;
    /**
     * -1 means no swatch is marked. ColorPickerDialog sets it back to -1 and redraws only the old
     * row.
     */
    public int selectedPosition = -1;

    public interface ColorSelectListener {
    }

    public ColorAdapter(Activity activity, ArrayList<String> colorList, RecyclerView recyclerView) {
        this.activity = activity;
        this.colorList = colorList;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return colorList.size();
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_color_picker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        try {
            // parseColor accepts "#RRGGBB" and "#AARRGGBB". A string it cannot parse throws
            // IllegalArgumentException, and the swatch is then drawn transparent instead of
            // failing the bind.
            holder.colorView.setBackgroundColor(Color.parseColor(colorList.get(position)));
        } catch (IllegalArgumentException e) {
            holder.colorView.setBackgroundColor(Color.TRANSPARENT);
        }
        boolean selected = position == selectedPosition;
        // The check mark and the border are both set either way, so a recycled holder drops a
        // stale mark.
        holder.checkMark.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.borderView.setBackgroundResource(selected ? R.drawable.ob_color_picker_select_border : R.drawable.ob_color_picker_selectborder_transperant);
        // A fresh listener is set on each bind because the holder may now show a different
        // position.
        holder.itemView.setOnClickListener(new ColorClickListener(this, holder));
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public final View borderView;
        public final View colorView;
        public final ImageView checkMark;

        public ColorViewHolder(View view) {
            super(view);
            borderView = view.findViewById(R.id.obcpItemBorder);
            colorView = view.findViewById(R.id.obcpItemColor);
            checkMark = view.findViewById(R.id.obcpItemCheck);
        }
    }
}
