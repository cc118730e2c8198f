/*
 * Opens the premium screen when a free user taps a pro family. The tapped family's catalog id and
 * name are packed into a "bundle" extra, with come_from set to font_picker.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ui.activity.BaseFragmentActivity;

/** The app's font-picker host: a pro family tapped by a free user opens the premium screen. */
public class FontPickerCallbacksImpl extends FontDownloader {

    @Override
    public void onFontSelected(String catalogId, String fontName) {
        Context context = FontConfigManager.getInstance().context;
        // Nothing opens until FontConfigManager has been given a context.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BaseFragmentActivity.class);
        Bundle args = new Bundle();
        args.putString("come_from", "font_picker");
        args.putString("extra_parameter_1", catalogId);
        args.putString("extra_parameter_2", fontName);
        intent.putExtra("bundle", args);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
        // NEW_TASK is needed because the stored context may not be an Activity, and starting an
        // activity from a non-Activity context requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
