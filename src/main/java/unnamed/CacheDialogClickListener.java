/*
 * Handles the three buttons of a dialog about API response caching. Positive and negative both
 * empty the Volley request cache and then save the caching flag in app preferences: off for
 * positive, on for negative. Neutral only dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

public class CacheDialogClickListener implements DialogActionListener {
    public final CacheSettingsHost owner;

    public CacheDialogClickListener(CacheSettingsHost settingsHost) {
        this.owner = settingsHost;
    }

    @Override
    public void onAction(DialogInterface dialog, int which, Object data) {

        switch (which) {

            case DialogInterface.BUTTON_POSITIVE:
                // The cache is reached through the owner activity's application context. Clearing
                // it and saving the flag happen only while that activity is valid, so a tap after
                // the activity is gone changes nothing.
                if (ActivityUtils.isActivityValid(owner.baseActivity)) {
                    VolleySingleton.getInstance(owner.baseActivity.getApplicationContext()).getRequestQueue().getCache().clear();
                    AppPrefs.getInstance().editor.putBoolean("is_api_caching_enabled", false).commit();
                }
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (ActivityUtils.isActivityValid(owner.baseActivity)) {
                    VolleySingleton.getInstance(owner.baseActivity.getApplicationContext()).getRequestQueue().getCache().clear();
                    AppPrefs.getInstance().editor.putBoolean("is_api_caching_enabled", true).commit();
                }
                break;
            default:
                break;
        }
    }
}
