package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the fragments that may also be shown as dialogs (setStyle, getDialog, dismiss). Keeps
 * the host activity from onAttach in baseActivity.
 */
public class BaseFragment extends DialogFragment {
    public Activity baseActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        baseActivity = null;
    }
}
