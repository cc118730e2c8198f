/*
 * Builds its view in code: a white FrameLayout with the purchase success text centred. A tap on
 * the root and a runnable posted on it after AUTO_CLOSE_MS both call close.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Full-screen thank-you shown once a purchase succeeds; a tap anywhere closes it, and it closes by
 * itself after a few seconds.
 */
public class CelebrationDialogFragment extends BaseFragment {
    private static final long AUTO_CLOSE_MS = 3000L;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.WHITE);
        TextView message = new TextView(inflater.getContext());
        message.setText(R.string.purchase_success);
        message.setTextSize(22f);
        message.setGravity(Gravity.CENTER);
        root.addView(message, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.setOnClickListener(v -> close());
        // Three seconds after the view is created. If it runs after a tap has already dismissed
        // the fragment, close sees isAdded false and does nothing.
        root.postDelayed(this::close, AUTO_CLOSE_MS);
        return root;
    }

    private void close() {
        // Both the tap and the timer can call this, so it has to tolerate a second call. No
        // dismissal is tried once the fragment is detached or its state is saved.
        if (isAdded() && !isStateSaved()) {
            dismissAllowingStateLoss();
        }
    }
}
