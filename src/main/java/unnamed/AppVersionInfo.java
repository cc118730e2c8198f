package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version name and code.
 */
public class AppVersionInfo {
    public final Context context;

    public AppVersionInfo(Context context) {
        this.context = context;
    }

    private PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The version name, e.g. "1.2.3", or "" when it cannot be read.
     */
    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /**
     * The version name followed by the version code in brackets, e.g. "1.2.3 (45)".
     */
    public String getVersion() {
        PackageInfo info = getPackageInfo();
        if (info == null) {
            return "";
        }
        return (info.versionName != null ? info.versionName : "") + " (" + info.versionCode + ")";
    }
}
