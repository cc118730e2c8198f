/*
 * Shows three buttons, and each one logs a click event and asks the launcher to pin a home-screen
 * shortcut into SplashActivity. onCreate reads the come_from argument, and onCreateView sets this
 * fragment as every button's click listener. onClick maps the clicked id to a shortcut id, label,
 * boolean extra and icon, and passes them to pinShortcut. pinShortcut needs a live baseActivity,
 * an attached fragment and a launcher that supports pinning. The button fields are cleared in
 * onDestroyView so the fragment keeps no reference to the old views.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.SplashActivity;

/**
 * "Quick shortcuts" screen of the settings (code 21): pins the QR reader, QR generator and card
 * holder shortcuts to the home screen. They use the same ids and SplashActivity extras as the
 * shortcuts offered on the Tools tab.
 */
public class ShortcutSourceFragment extends BaseProgressFragment implements View.OnClickListener {

    /**
     * Screen the user came from (the "come_from" argument); ends the analytics event names.
     */
    public String sourceName = "";
    private View btnAddReader, btnAddGenerator, btnAddHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sourceName keeps its empty default when the argument is missing, and that empty value
        // turns analytics off in logEvent.
        if (getArguments() != null && getArguments().getString("come_from") != null) {
            sourceName = getArguments().getString("come_from");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shortcut_source, container, false);
        btnAddReader = view.findViewById(R.id.btnAddReader);
        btnAddGenerator = view.findViewById(R.id.btnAddGenerator);
        btnAddHolder = view.findViewById(R.id.btnAddHolder);
        btnAddReader.setOnClickListener(this);
        btnAddGenerator.setOnClickListener(this);
        btnAddHolder.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set after the base class has finished its own view setup.
        setToolbarTitle(R.string.quick_shortcuts);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reader, generator and holder each pass their own shortcut id, label, extra flag and
        // icon.
        if (id == R.id.btnAddReader) {
            logEvent("quick_shortcut_qr_reader_click_from_");
            pinShortcut("reader", "QR Reader", "is_from_scanner_short_cut", R.mipmap.ic_scanner);
        } else if (id == R.id.btnAddGenerator) {
            logEvent("quick_shortcut_qr_generator_click_from_");
            pinShortcut("generator", "QR Generator", "is_from_generator_short_cut", R.mipmap.ic_generator);
        } else if (id == R.id.btnAddHolder) {
            logEvent("quick_shortcut_business_card_holder_click_from_");
            pinShortcut("holder", "Business Card Holder", "is_from_holder_short_cut", R.mipmap.ic_holder);
        }
    }

    /**
     * Asks the launcher to pin a shortcut that starts SplashActivity with the given flag.
     */
    public final void pinShortcut(String shortcutId, String label, String extraFlag, int iconRes) {
        // Stops when the host activity is gone or the fragment is detached, because the toast,
        // intent and builder below all use baseActivity as their context.
        if (!ActivityUtils.isActivityAlive(baseActivity) || !isAdded()) {
            return;
        }
        // A launcher that cannot pin shortcuts gets a short toast instead of a silent failure.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(baseActivity)) {
            Toast.makeText(baseActivity, R.string.err_shortcut_not_supported, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent shortcutIntent = new Intent(baseActivity, SplashActivity.class);
        // The three shortcuts start the same activity. Their intents differ only in which boolean
        // extra is set to true.
        shortcutIntent.putExtra(extraFlag, true);
        // A shortcut intent needs an action.
        shortcutIntent.setAction(Intent.ACTION_VIEW);
        ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(baseActivity, shortcutId)
                .setIntent(shortcutIntent)
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(baseActivity, iconRes))
                .build();
        // No callback intent is passed, so the fragment is never told whether the user accepted
        // the pin.
        ShortcutManagerCompat.requestPinShortcut(baseActivity, shortcutInfo, null);
    }

    public final void logEvent(String prefix) {
        // No event is sent without a source name. With come_from "settings", the reader button
        // logs "quick_shortcut_qr_reader_click_from_settings".
        if (sourceName.isEmpty() || baseActivity == null) {
            return;
        }
        Bundle params = new Bundle();
        // The "source" parameter names this class for every event it sends.
        params.putString("source", ShortcutSourceFragment.class.getSimpleName());
        FirebaseAnalytics.getInstance(baseActivity).logEvent(prefix + sourceName, params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the buttons drops the references to the destroyed view hierarchy while the
        // fragment instance lives on.
        btnAddReader = null;
        btnAddGenerator = null;
        btnAddHolder = null;
    }
}
