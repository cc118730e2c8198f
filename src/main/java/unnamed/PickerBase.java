/*
 * Shared base for pickers that launch a chooser from either an activity or a fragment. Each
 * constructor stores one host and the request code, then reads a debug flag from shared
 * preferences into a static field shared by all pickers. getContext prefers the activity and falls
 * back to the fragment's activity. startPickerActivity launches in the same host order and adds
 * the multiple-selection extra when allowMultiple is set.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

public abstract class PickerBase {

    /**
     * Static, so the value read by the most recently constructed picker applies to every instance.
     */
    public static boolean debug = false;
    public boolean allowMultiple;
    public Activity activity;
    public Fragment fragment;
    public final int requestCode;
    public int maxCount = 100;


    public PickerBase(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        loadDebugFlag();
    }

    public PickerBase(Fragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        loadDebugFlag();
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    public Context getContext() {
        // Returns null when neither host has a valid context, so callers must handle a null
        // result.
        if (ContextChecks.isValid(activity)) {
            return activity;
        } else if (fragment != null && ContextChecks.isValid(fragment.getActivity())) {
            return fragment.getActivity();
        } else {
            return null;
        }
    }

    public String getFileProviderAuthority() {
        if (ContextChecks.isValid(getContext())) {
            // The authority is the package name plus a fixed suffix, so package a.b gives
            // a.b.multipicker.fileprovider; without a valid context an empty string is returned.
            return getContext().getPackageName() + ".multipicker.fileprovider";
        } else {
            return "";
        }
    }

    public final void loadDebugFlag() {
        // Both constructors call this after setting their host field, so getContext can already
        // resolve a context here.
        if (ContextChecks.isValid(getContext())) {
            SharedPreferences sharedPreferences = null;
            Context c = getContext();
            if (ContextChecks.isValid(c)) {
                sharedPreferences = c.getSharedPreferences("com.kbeanie.multipicker.preferences", Context.MODE_PRIVATE);
            }
            PickerBase.debug = sharedPreferences.getBoolean("key_debug", false);
        }
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    public void startPickerActivity(Intent intent, int requestCode) {
        // The extra is added to the caller's own intent object.
        if (allowMultiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            // The requestCode argument is used, not the field; a fragment launch delivers the
            // result to the fragment.
            if (ContextChecks.isValid(activity)) {
                activity.startActivityForResult(intent, requestCode);
            } else if (fragment != null && ContextChecks.isValid(fragment.getActivity())) {
                fragment.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            // When no activity can handle the intent, the exception is caught and the method
            // returns without launching anything.
            String error = "ActivityNotFoundException " + e;
        }

    }

    @Deprecated
    public void saveFolderName(String folderName) {
        if (ContextChecks.isValid(getContext())) {
            SharedPreferences sharedPreferences = null;
            Context c = getContext();
            if (ContextChecks.isValid(c)) {
                sharedPreferences = c.getSharedPreferences("com.kbeanie.multipicker.preferences", Context.MODE_PRIVATE);
            }
            // An empty name leaves any stored folder name unchanged.
            if (!folderName.isEmpty()) {
                sharedPreferences.edit().putString("folder_name", folderName).apply();
            }
        }
    }
}
