package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the feedback form's chosen feature in step with its spinner; the placeholder at 0 counts
 * as no choice when the form is sent.
 */
public class FeatureSelectionListener implements AdapterView.OnItemSelectedListener {

    public final FeedbackFragment fragment;

    public FeatureSelectionListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        fragment.selectedfeature = item != null ? item.toString() : "";
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        fragment.selectedfeature = "";
    }
}
