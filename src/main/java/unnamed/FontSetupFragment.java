package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obfontpicker.ui.activity.ObFontBaseFragmentActivity;

/** "How to use" of the font picker: the tutorial video and the guides for each keyboard. */
public class FontSetupFragment extends BaseFontFragment {
    /** Screen codes of ObFontBaseFragmentActivity, paired with their titles. */
    public static final int[] SCREENS = {1, 5, 6, 7};
    public static final int[] TITLES = {R.string.obfont_howto_video, R.string.obfont_howto_gboard,
            R.string.obfont_howto_samsung, R.string.obfont_howto_swift};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        for (int i = 0; i < SCREENS.length; i++) {
            final int screen = SCREENS[i];
            Button button = new Button(inflater.getContext());
            button.setText(TITLES[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openScreen(screen);
                }
            });
            layout.addView(button);
        }
        return layout;
    }

    public void openScreen(int screen) {
        if (getActivity() != null && isAdded()) {
            Intent intent = new Intent(getActivity(), ObFontBaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", screen);
            startActivity(intent);
        }
    }
}
