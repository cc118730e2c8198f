/*
 * Inflates the about layout, then fills in the app name and a version line read from the package
 * manager. The view references are dropped when the view is destroyed.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * "About Us" screen of the settings (code 5): the app's name and installed version.
 */
public class AboutUsFragment extends BaseProgressFragment {

    private TextView txtAppName;
    private TextView txtAppVersion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        txtAppName = view.findViewById(R.id.txtAppName);
        txtAppVersion = view.findViewById(R.id.txtAppVersion);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(R.string.about_us);
        txtAppName.setText(R.string.app_name);
        String version = "";
        try {
            // Asks the package manager for the installed package's version name. Any failure is
            // logged and leaves the version empty, as does a null name.
            PackageInfo info = baseActivity.getPackageManager().getPackageInfo(baseActivity.getPackageName(), 0);
            version = info.versionName != null ? info.versionName : "";
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The version string is formatted into the about_us_version resource.
        txtAppVersion.setText(getString(R.string.about_us_version, version));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the fields stops the fragment from holding a destroyed view tree while it
        // outlives its view.
        txtAppName = null;
        txtAppVersion = null;
    }
}
