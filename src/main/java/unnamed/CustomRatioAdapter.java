/*
 * Each row is a full-width, padded TextView built in code that shows a preset's width and height,
 * for example "1050 x 600". A tap passes the row's current position and its CustomRatio object to
 * the ItemClickListener4.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.core.pojo.CustomRatio;

import java.util.ArrayList;

/**
 * List of the preset card sizes ("1050 x 600"); a tap reports the position and the size.
 */
public class CustomRatioAdapter extends RecyclerView.Adapter<CustomRatioAdapter.RatioHolder> {
    /**
     * Shown in list order; a null list gives zero rows.
     */
    public final ArrayList<CustomRatio> ratios;
    /**
     * Optional; taps do nothing while it is null.
     */
    public ItemClickListener4 listener;

    public CustomRatioAdapter(ArrayList<CustomRatio> ratios) {
        this.ratios = ratios;
    }

    public static class RatioHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public RatioHolder(TextView itemView) {
            super(itemView);
            this.label = itemView;
        }
    }

    @Override
    public RatioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        label.setPadding(24, 24, 24, 24);
        label.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RatioHolder(label);
    }

    @Override
    public void onBindViewHolder(RatioHolder holder, int position) {
        CustomRatio ratio = ratios.get(position);
        // A missing width or height shows as 0, so a width of 1050 with no height reads "1050 x
        // 0".
        int width = ratio.getWidth() != null ? ratio.getWidth().intValue() : 0;
        int height = ratio.getHeight() != null ? ratio.getHeight().intValue() : 0;
        holder.label.setText(width + " x " + height);
        holder.itemView.setOnClickListener((View view) -> {
            // The position is read at tap time rather than at bind time, so a row that has moved
            // since binding reports where it is now; NO_POSITION, seen while the row is being
            // removed, is ignored.
            int current = holder.getAbsoluteAdapterPosition();
            if (listener != null && current != RecyclerView.NO_POSITION) {
                listener.onItemClick(current, (Object) ratios.get(current));
            }
        });
    }

    @Override
    public int getItemCount() {
        return ratios != null ? ratios.size() : 0;
    }
}
