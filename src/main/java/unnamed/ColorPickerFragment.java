/*
 * Shows a horizontal list of colors loaded from an asset JSON file and keeps the adapter's
 * selection in step with the shared BackgroundState.color. onViewCreated fills colorValues with a
 * leading null entry plus the asset colors, records that size in colorCount, builds the adapter
 * and then calls updateSelectedColor. updateSelectedColor runs again whenever the fragment becomes
 * visible; a color not in the list is inserted at position 1, so the list holds at most one custom
 * entry beyond colorCount. onDestroy and onDetach null colorValues and onDestroyView nulls the
 * list and adapter, so the methods that use them check for null first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColorPickerFragment extends Fragment {
    public static final String TAG = ColorPickerFragment.class.getName();

    public Activity activity;
    public RecyclerView colorList;
    /**
     * After onViewCreated, position 0 holds null and the asset colors follow; updateSelectedColor
     * only inserts or removes at position 1.
     */
    public ArrayList<Integer> colorValues = new ArrayList();
    public ColorPickerAdapter adapter;
    public ShapeEditorListener listener;
    /**
     * Size of colorValues right after loading, counting the null slot; a larger size means a
     * custom color sits at position 1.
     */
    public int colorCount;

    /**
     * Brings the list in line with BackgroundState.color. The value 9999 is never
     * searched for: it is handed to the adapter and the list scrolls to the start.
     */
    public void updateSelectedColor() {
        // Returns early before the view and adapter exist, and after colorValues has been nulled
        // by onDestroy or onDetach.
        if (this.colorValues != null && this.adapter != null && this.colorList != null) {
            Integer num = BackgroundState.color;
            if (num != null) {
                if (num.intValue() != 9999) {
                    int index = -1;
                    // Integer.equals compares values, so boxed colors outside the small Integer
                    // cache still match.
                    for (int i = 0; i < this.colorValues.size(); i++) {
                        if (BackgroundState.color.equals(this.colorValues.get(i))) {
                            index = i;
                            break;
                        }
                    }

                    // A color missing from the list takes position 1, replacing an earlier custom color if there is one.
                    if (index != -1) {
                        this.adapter.selectColor(BackgroundState.color);
                        this.colorList.scrollToPosition(index);
                        this.adapter.notifyDataSetChanged();
                    } else if (this.colorValues.size() > this.colorCount) {
                        this.colorValues.remove(1);
                        this.colorValues.add(1, BackgroundState.color);
                        this.adapter.selectColor(BackgroundState.color);
                        this.colorList.scrollToPosition(1);
                        this.adapter.notifyDataSetChanged();
                    } else if (this.colorValues.size() == this.colorCount) {
                        this.colorValues.add(1, BackgroundState.color);
                        this.adapter.selectColor(BackgroundState.color);
                        this.colorList.scrollToPosition(1);
                        this.adapter.notifyDataSetChanged();
                    }

                } else {
                    this.adapter.selectColor(BackgroundState.color);
                    this.colorList.scrollToPosition(0);
                    this.adapter.notifyDataSetChanged();
                }
            } else {
                // With no color set, any custom slot is dropped and the adapter is told that
                // nothing is selected.
                if (this.colorValues.size() > this.colorCount) {
                    this.colorValues.remove(1);
                }

                this.colorList.scrollToPosition(0);
                this.adapter.selectColor((Integer) null);
                this.adapter.notifyDataSetChanged();
            }

        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the host context to be an Activity; any other context throws
        // ClassCastException.
        this.activity = (Activity) context;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_cs_fragment_background, container, false);
        this.colorList = (RecyclerView) view.findViewById(R.id.listAllColor);
        return view;
    }

    public void onDestroy() {
        super.onDestroy();
        ArrayList values = this.colorValues;
        if (values != null) {
            values.clear();
            this.colorValues = null;
        }

    }

    public void onDestroyView() {
        super.onDestroyView();
        if (this.colorList != null) {
            // The adapter is removed from the RecyclerView before both references are dropped, so
            // this fragment holds nothing from the destroyed view.
            this.colorList.setAdapter(null);
            this.colorList = null;
        }

        if (this.adapter != null) {
            this.adapter = null;
        }

    }

    public void onDetach() {
        super.onDetach();
        ArrayList values = this.colorValues;
        if (values != null) {
            values.clear();
            this.colorValues = null;
        }

    }

    public void onResume() {
        super.onResume();
        // The adapter is redrawn on resume only when the shared crop state asks for a refresh.
        if (CropStateManager.getInstance().refreshOnResume) {
            RecyclerView.Adapter currentAdapter = this.adapter;
            if (currentAdapter != null) {
                currentAdapter.notifyDataSetChanged();
            }
        }

    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clearing first keeps a re-created view from appending the asset colors a second time.
        this.colorValues.clear();
        // The leading null entry is where the list scrolls when no color or 9999 is set.
        this.colorValues.add((Integer) null);

        try {
            JSONArray colors = (new JSONObject(Logger2.readAssetFile(this.activity, "obColorPickerColors.json"))).getJSONArray("colors");
            for (int i = 0; i < colors.length(); i++) {
                // Each "rgb" entry is normalized and upper-cased before parsing. Any failure stops
                // loading at that entry: the colors already added stay, and colorCount counts them.
                int color = Color.parseColor(NetworkUtils.normalizeColorCode(colors.getJSONObject(i).getString("rgb")).toUpperCase());
                this.colorValues.add(color);
            }

            // Both paths store the size reached, so colorCount is set even when the asset can't be
            // read or parsed.
            this.colorCount = this.colorValues.size();
        } catch (Throwable e) {
            e.printStackTrace();
            this.colorCount = this.colorValues.size();
        }

        // The adapter is built only for a valid activity; if colorList is missing, it is created
        // but never attached.
        if (NetworkUtils.isActivityValid(this.activity)) {
            this.adapter = new ColorPickerAdapter(this.activity, this.colorValues, this.listener);
            if (this.colorList != null) {
                // The selection is set before the adapter is attached, so the first bind already
                // shows it.
                this.adapter.selectColor(BackgroundState.color);
                this.colorList.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
                this.colorList.setAdapter(this.adapter);
            }
        }

        // Runs even when no adapter was built; its own null checks then make it return early.
        this.updateSelectedColor();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible resyncs the selection; being hidden asks the host to remove the picker,
        // which needs the listener to be an ObCShapeMainActivity.
        if (isVisibleToUser) {
            this.updateSelectedColor();
        } else {
            ShapeEditorListener currentListener = this.listener;
            if (currentListener != null) {
                ((ObCShapeMainActivity) currentListener).removeColorPicker();
            }
        }

    }
}
