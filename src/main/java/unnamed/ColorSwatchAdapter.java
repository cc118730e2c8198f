/*
 * Shows the fixed palette as round swatches, each inside a round frame whose stroke marks the
 * selection. onCreateViewHolder builds the frame and swatch views in code, and onBindViewHolder
 * paints them for one position and wires its click. A click stores the colour in selectedColor,
 * redraws every item so the old frame loses its highlight, then tells the listener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list of colour swatches (ColorPalette.defaultColors); the selected swatch gets a
 * frame in the selected colour, the others in the normal one.
 */
public class ColorSwatchAdapter extends RecyclerView.Adapter<ColorSwatchAdapter.SwatchHolder> {
    public final Activity activity;
    public final Listener listener;
    public final int normalFrameColor;
    public final int selectedFrameColor;
    public final int[] colors = ColorPalette.defaultColors;
    /**
     * Matched by value, so a colour not in the palette frames nothing and a colour listed twice
     * frames every copy.
     */
    public int selectedColor;

    public interface Listener {
        void onColorSelected(int color);
    }

    public ColorSwatchAdapter(Activity activity, Listener listener, int normalFrameColor, int selectedFrameColor) {
        this.activity = activity;
        this.listener = listener;
        this.normalFrameColor = normalFrameColor;
        this.selectedFrameColor = selectedFrameColor;
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
        // Redraws every item because the old and new selected positions are not tracked.
        notifyDataSetChanged();
    }

    public static class SwatchHolder extends RecyclerView.ViewHolder {
        public final View swatch;

        public SwatchHolder(FrameLayout itemView, View swatch) {
            super(itemView);
            this.swatch = swatch;
        }
    }

    @Override
    public SwatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sizes are in dp: at density 2.0 the item is 88 px square, with 8 px padding around the
        // swatch.
        float density = parent.getResources().getDisplayMetrics().density;
        int size = (int) (44 * density);
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        int padding = (int) (4 * density);
        frame.setPadding(padding, padding, padding, padding);
        View swatch = new View(parent.getContext());
        frame.addView(swatch, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new SwatchHolder(frame, swatch);
    }

    @Override
    public void onBindViewHolder(SwatchHolder holder, int position) {
        int color = colors[position];
        // Each bind makes new drawables, so no two items share drawable state.
        GradientDrawable fill = new GradientDrawable();
        fill.setShape(GradientDrawable.OVAL);
        fill.setColor(color);
        fill.setStroke(2, 0xFFCCCCCC);
        holder.swatch.setBackground(fill);
        GradientDrawable frame = new GradientDrawable();
        frame.setShape(GradientDrawable.OVAL);
        frame.setColor(Color.TRANSPARENT);
        // The frame stroke is 4 px, in selectedFrameColor when this colour equals selectedColor,
        // else in normalFrameColor.
        frame.setStroke(4, color == selectedColor ? selectedFrameColor : normalFrameColor);
        holder.itemView.setBackground(frame);
        holder.itemView.setOnClickListener(view -> {
            // The position is read at click time, not taken from bind, so the click stays right
            // after items move; NO_POSITION means the holder is being removed.
            int current = holder.getAbsoluteAdapterPosition();
            if (current == RecyclerView.NO_POSITION) {
                return;
            }
            setSelectedColor(colors[current]);
            if (listener != null) {
                listener.onColorSelected(colors[current]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
}
