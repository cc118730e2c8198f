package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

/** Shape taps of the shape list: the crop screen opens from this activity for its result. */
public class ShapeListClickHandler implements OnShapeClickListener {
    public final ObCShapeListActivity activity;

    public ShapeListClickHandler(ObCShapeListActivity activity) {
        this.activity = activity;
    }
}
