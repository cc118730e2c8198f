/*
 * Inflates the shape panel, loads shapeUrl into the current-shape image with Glide when it is set,
 * and wires up the change-shape button. Both public fields are read in onCreateView, so they must
 * be set before the view is created. The button acts only when the listener is the shape-crop main
 * activity, which it tells to remove its color picker before finishing it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/** Shape panel: shows the shape in use; "Change shape" goes back to the shape list. */
public class ShapeFragment extends Fragment {
    public ShapeEditorListener listener;
    public String shapeUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_cs_fragment_shape, container, false);
        ImageView shapeView = view.findViewById(R.id.obcsCurrentShape);
        // A null or empty URL leaves the image view as the layout defines it.
        if (shapeUrl != null && !shapeUrl.isEmpty()) {
            Glide.with(this).load(shapeUrl).into(shapeView);
        }
        view.findViewById(R.id.obcsChangeShape).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, or any other listener type, the button does nothing.
                if (listener instanceof ObCShapeMainActivity) {
                    ObCShapeMainActivity activity = (ObCShapeMainActivity) listener;
                    activity.removeColorPicker();
                    activity.finish();
                }
            }
        });
        return view;
    }
}
