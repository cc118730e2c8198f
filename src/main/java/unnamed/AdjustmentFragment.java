/*
 * Binds four buttons to RepeatListener instances, each wrapping a Step that rotates or scales the
 * sticker view of the shape-crop activity. A Step reaches that view through listener, which must
 * be an ObCShapeMainActivity with a sticker view; otherwise the tap does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/** Adjustment panel: rotate and resize the photo inside the shape; holding a button repeats. */
public class AdjustmentFragment extends Fragment {
    /**
     * Degrees per rotate step; the left button uses the negative.
     */
    public static final float ROTATE_STEP = 5f;
    /**
     * Factor per zoom step; zoom out uses its reciprocal, about 0.952, so one step out and one
     * step in return to the same scale. Ten zoom-in steps multiply the size by about 1.63.
     */
    public static final float SCALE_STEP = 1.05f;
    public ShapeEditorListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_cs_fragment_adjustment, container, false);
        view.findViewById(R.id.obcsRotateLeft).setOnTouchListener(new RepeatListener(400, 100, new Step(-ROTATE_STEP, 1f), false, true));
        view.findViewById(R.id.obcsRotateRight).setOnTouchListener(new RepeatListener(400, 100, new Step(ROTATE_STEP, 1f), true, true));
        view.findViewById(R.id.obcsZoomOut).setOnTouchListener(new RepeatListener(400, 100, new Step(0f, 1f / SCALE_STEP), false, false));
        view.findViewById(R.id.obcsZoomIn).setOnTouchListener(new RepeatListener(400, 100, new Step(0f, SCALE_STEP), true, false));
        return view;
    }

    private class Step implements View.OnClickListener {
        private final float degrees;
        private final float scale;

        Step(float degrees, float scale) {
            this.degrees = degrees;
            this.scale = scale;
        }

        @Override
        public void onClick(View v) {
            if (!(listener instanceof ObCShapeMainActivity)) {
                return;
            }
            ObCShapeMainActivity activity = (ObCShapeMainActivity) listener;
            if (activity.stickerView == null) {
                return;
            }
            // A Step holds either an angle or a factor; an angle of zero and a factor of 1 mark
            // the part it skips.
            if (degrees != 0f) {
                activity.stickerView.rotateBy(degrees);
            }
            if (scale != 1f) {
                activity.stickerView.scaleBy(scale);
            }
        }
    }
}
