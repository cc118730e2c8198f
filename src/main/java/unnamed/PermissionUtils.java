package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;

/**
 * Requests runtime permissions, with a result path for devices below API 23.
 */
public class PermissionUtils extends ContextCompat {
    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Implemented by an activity that receives the permission results itself
     * when permissions cannot be requested at runtime.
     */
    public interface PermissionResultListener {
        void onRequestPermissionsResult(int requestCode,
                                        String[] permissions, int[] grantResults);
    }

    /**
     * Implemented by an activity that checks a request code before permissions are requested.
     */
    public interface RequestCodeValidator {
        void validateRequestPermissionsRequestCode(int requestCode);
    }

    /**
     * Requests the given permissions. Below API 23 the current grant states are
     * posted to the activity if it is a {@link PermissionResultListener}.
     *
     * @throws IllegalArgumentException if a permission is null or empty
     */
    public static void requestPermissions(final Activity activity,
                                          final String[] permissions, final int requestCode) {
        // Every entry is checked before anything is requested, so a bad array leads to no request
        // at all. A null array throws NullPointerException here.
        for (String permission : permissions) {
            if (TextUtils.isEmpty(permission)) {
                throw new IllegalArgumentException(CommonUtils2.appendTwoStrings(CommonUtils2.newBuilder(
                        "Permission request for permissions "), Arrays.toString(permissions),
                        " must not contain null or empty values"));
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity instanceof RequestCodeValidator) {
                ((RequestCodeValidator) activity).validateRequestPermissionsRequestCode(
                        requestCode);
            }
            activity.requestPermissions(permissions, requestCode);
        } else if (activity instanceof PermissionResultListener) {
            // Posting to the main looper makes the result arrive later, as a real permission
            // request would, and never inside this call.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    final int[] grantResults = new int[permissions.length];

                    PackageManager packageManager = activity.getPackageManager();
                    String packageName = activity.getPackageName();

                    final int permissionCount = permissions.length;
                    for (int i = 0; i < permissionCount; i++) {
                        // Each entry is PERMISSION_GRANTED or PERMISSION_DENIED, because below API
                        // 23 permissions are fixed at install.
                        grantResults[i] = packageManager.checkPermission(
                                permissions[i], packageName);
                    }

                    ((PermissionResultListener) activity).onRequestPermissionsResult(
                            requestCode, permissions, grantResults);
                }
            });
        }
    }

}
