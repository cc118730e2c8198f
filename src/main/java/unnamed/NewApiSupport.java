package unnamed;

import android.os.Build;

/**
 * Tells whether the device runs API level 27 or higher.
 */
public interface NewApiSupport {
  /**
   * An interface field is implicitly public static final. It is evaluated once, when the interface
   * is initialized, and is true on API 27 and above.
   */
  boolean supportsNewApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;

}
