/*
 * Builds its row in code: a "+" button, then a horizontal swatch list that fills the rest. A
 * swatch tap writes the colour to the shared StickerSettings.color and hands it to the controller,
 * and "+" asks the controller to open the full dialog. Both happen only when colour change is
 * allowed and the controller is an EditorListener. refresh marks the swatch again from
 * StickerSettings.color. handleColorChangeDisabled works before or after the view exists: the flag
 * is applied in onViewCreated, and the views are changed at once if present.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

/**
 * Tint colour of the selected graphic: a swatch list plus "more" for the full colour dialog. For a
 * graphic whose colour may not change, handleColorChangeDisabled() turns the list off.
 */
public class ColorFragment extends Fragment {
    /**
     * Set by the host. If it is null or not an EditorListener, taps on swatches and "+" do
     * nothing.
     */
    public CardActionListener controller;
    public RecyclerView colorList;
    public ColorSwatchAdapter adapter;
    public TextView moreButton;
    /**
     * Read at tap time, so disabling takes effect on the next tap without rebinding anything.
     */
    public boolean colorChangeDisabled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        moreButton = new TextView(inflater.getContext());
        moreButton.setText("+");
        moreButton.setTextSize(22);
        moreButton.setPadding(24, 16, 24, 16);
        colorList = new RecyclerView(inflater.getContext());
        layout.addView(moreButton);
        layout.addView(colorList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ColorSwatchAdapter(getActivity(), color -> {
            if (!colorChangeDisabled && controller instanceof EditorListener) {
                // The static value is written before dispatch, so refresh in this or any other
                // instance marks the last picked colour.
                StickerSettings.color = color;
                ((EditorListener) controller).dispatchTwentyFifth(color);
            }
        }, 0x00000000, 0xFF333333);
        colorList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        colorList.setAdapter(adapter);
        moreButton.setOnClickListener(v -> {
            if (!colorChangeDisabled && controller instanceof EditorListener) {
                ((EditorListener) controller).onChoiceOne();
            }
        });
        // Marks the current colour on first show. A host that changes StickerSettings.color later
        // calls refresh again.
        refresh();
        if (colorChangeDisabled) {
            handleColorChangeDisabled();
        }
    }

    public void refresh() {
        if (adapter != null) {
            adapter.setSelectedColor(StickerSettings.color);
        }
    }

    public void handleColorChangeDisabled() {
        // The flag is set even before the view exists, so onViewCreated applies the disabled look
        // later. Nothing in this class clears it.
        colorChangeDisabled = true;
        if (colorList != null) {
            // Alpha 0.4 only dims the views. setEnabled on the RecyclerView does not stop its
            // children from taking taps, so the flag checks in the handlers are what block
            // changes.
            colorList.setAlpha(0.4F);
            colorList.setEnabled(false);
        }
        if (moreButton != null) {
            moreButton.setAlpha(0.4F);
            moreButton.setEnabled(false);
        }
    }
}
