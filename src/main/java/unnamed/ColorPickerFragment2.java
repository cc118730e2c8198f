/*
 * A fragment that shows a list of color swatches, plus cancel and color-picker buttons that report
 * to a card action listener. The host activity is captured on attach, and the views are looked up
 * when the layout is inflated. Once the view exists, the list is wired: its adapter starts on the
 * color held in shared sticker settings, and its direction depends on screen orientation. Swatch
 * taps go to a listener built around this fragment. The listener field is set from outside; while
 * it is null, the buttons only pop the back stack or do nothing.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.optimumbrewlab.businesscardmaker.R;

public class ColorPickerFragment2 extends BaseFragment3 implements View.OnClickListener {

    public CardActionListener listener;
    public ImageView cancelButton;
    public RecyclerView fontList;
    public ImageView colorPickerButton;
    public Activity activity;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The base class's activity is copied here on attach. It stays null before attach, and the
        // view setup below needs it to resolve colors and resources.
        this.activity = this.baseActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both cancel ids share one path. First the listener gets close code 5, then this
            // fragment's manager pops its back stack if it has any entries.
            case R.id.btnCancel:
            case R.id.btnLandCancel:
                if (this.listener != null) {
                    this.listener.onClose(5);
                }

                // Any error from the fragment manager is caught and logged, so a cancel tap cannot
                // crash the screen.
                try {
                    FragmentManager fragmentManager = this.getFragmentManager();
                    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    } else {
                        this.getChildFragmentManager().getBackStackEntryCount();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            // This is the last case, so the missing break lets nothing fall through.
            case R.id.btnColorPicker:
                if (this.listener != null) {
                    this.listener.openColorPicker();
                }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.background_color_fragment_new, container, false);
        this.cancelButton = view.findViewById(R.id.btnCancel);
        this.fontList = view.findViewById(R.id.listAllFont);
        this.colorPickerButton = view.findViewById(R.id.btnColorPicker);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.cancelButton.setOnClickListener(this);
        this.colorPickerButton.setOnClickListener(this);
        // After the swatch listener, the adapter takes transparent and the app's dark color, both
        // resolved against the activity, which is why attach must come first.
        ColorSwatchAdapter adapter = new ColorSwatchAdapter(this.activity, new BackgroundColorSwatchListener(this), ContextCompat.getColor(this.activity, android.R.color.transparent), ContextCompat.getColor(this.activity, R.color.color_dark));
        // The swatch held in shared sticker settings starts out selected.
        adapter.setSelectedColor(StickerSettings.selectedColor);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        // List direction follows the screen orientation. Portrait lays the list out
        // horizontally; any other orientation lays it out vertically.
        if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }

        this.fontList.setLayoutManager(layoutManager);
        this.fontList.setAdapter(adapter);
    }
}
