package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner items of the feedback form's feature list. Item 0 is the "please select" placeholder:
 * it cannot be picked from the drop-down and is shown greyed out.
 */
public class FeatureSpinnerAdapter extends ArrayAdapter<String> {

    public final FeedbackFragment fragment;

    public FeatureSpinnerAdapter(FeedbackFragment fragment, Context context, int resource, List<String> items) {
        super(context, resource, items);
        this.fragment = fragment;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(position == 0 ? Color.GRAY : Color.BLACK);
        }
        return view;
    }
}
