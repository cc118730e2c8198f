package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Spinner items of the feedback form's feature list, greyed out and unpickable at item 0 like the
 * content list's.
 */
public class FeatureSpinnerAdapter extends ContentSpinnerAdapter {

    public FeatureSpinnerAdapter(FeedbackFragment fragment, Context context, int resource, List<String> items) {
        super(fragment, context, resource, items);
    }
}
