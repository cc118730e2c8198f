/*
 * Shows the gradient tab as a horizontal list: the first cell opens the custom gradient maker and
 * the remaining cells are the shared presets. Each tap goes through onGradientClick, which needs
 * the listener to be the crop activity. It sends free users to the pro callback and otherwise sets
 * the background and marks the cell. selectedPosition indexes the preset list, one less than the
 * adapter position, and updateSelectedGradient rebuilds it from the current background.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.pojo.OBGradientColor;
import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Gradient tab: "+" opens the gradient maker, then the ready gradients. Gradients are pro-only:
 * a free user's tap goes to the host's purchase screen.
 */
public class GradientPickerFragment extends Fragment {
    public ShapeEditorListener listener;
    public RecyclerView gradientList;
    public final ArrayList<OBGradientColor> gradients = GradientPickerDialog.presetGradients();
    /**
     * An index into gradients, not an adapter position; -1 marks nothing.
     */
    public int selectedPosition = -1;
    public GradientAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_cs_fragment_gradient, container, false);
        gradientList = view.findViewById(R.id.obcsGradientList);
        gradientList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new GradientAdapter();
        gradientList.setAdapter(adapter);
        // Marks the current background as soon as the list exists.
        updateSelectedGradient();
        return view;
    }

    /** Marks the gradient that is the current background, if it is one of the list. */
    public void updateSelectedGradient() {
        selectedPosition = -1;
        OBGradientColor current = BackgroundState.gradient;
        if (current != null && current.getColors() != null) {
            for (int i = 0; i < gradients.size(); i++) {
                OBGradientColor item = gradients.get(i);
                // Matches on colours and type only, not angle, and stops at the first match; a
                // background with no matching preset leaves nothing marked.
                if (Arrays.equals(item.getColors(), current.getColors()) && item.getGradientType() != null
                        && item.getGradientType().equals(current.getGradientType())) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onGradientClick(int position) {
        // Taps are ignored unless the listener is the crop activity.
        if (!(listener instanceof ObCShapeMainActivity)) {
            return;
        }
        ObCShapeMainActivity activity = (ObCShapeMainActivity) listener;
        // Any open colour picker is removed first, for custom and preset taps alike, even when the
        // pro check then blocks the tap.
        activity.removeColorPicker();
        if (position < 0) {
            // Index -1 is the custom cell; it opens the gradient maker and skips the pro check.
            activity.showPicker(3);
            return;
        }
        CropStateManager manager = CropStateManager.getInstance();
        // Free users with the pro lock on are sent to the host's purchase flow, and the selection
        // stays unchanged.
        if (!manager.isPurchased && manager.isProLockEnabled) {
            if (manager.callback != null) {
                manager.callback.onProFeatureClick("", "gradient_colorpicker", "cropshape_menu_background_gradient");
            }
            return;
        }
        selectedPosition = position;
        activity.setGradientBackground(gradients.get(position));
        adapter.notifyDataSetChanged();
    }

    public class GradientAdapter extends RecyclerView.Adapter<GradientHolder> {
        @Override
        public int getItemCount() {
            // One extra cell for the custom entry at position 0.
            return gradients.size() + 1;
        }

        @Override
        public GradientHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GradientHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ob_cs_gradient_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final GradientHolder holder, int position) {
            // Adapter position 0 maps to index -1, the custom cell, and position 3 maps to preset
            // 2.
            final int index = position - 1;
            if (index < 0) {
                holder.image.setBackground(null);
                holder.label.setText(R.string.obcs_custom);
                // The selection mark is hidden because the custom cell is never marked.
                holder.select.setVisibility(View.GONE);
            } else {
                OBGradientColor gradient = gradients.get(index);
                holder.label.setText("");
                holder.image.setBackground(GradientBuilder.linear().setColors(gradient.getColors()).setAngle(gradient.getAngle()).build());
                holder.select.setVisibility(index == selectedPosition ? View.VISIBLE : View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGradientClick(index);
                }
            });
        }
    }

    public static class GradientHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView label;
        public final ImageView select;

        public GradientHolder(View view) {
            super(view);
            image = view.findViewById(R.id.obcsGradItemImage);
            label = view.findViewById(R.id.obcsGradItemLabel);
            select = view.findViewById(R.id.obcsGradItemSelect);
        }
    }
}
