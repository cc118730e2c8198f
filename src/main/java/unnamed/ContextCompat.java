package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ContextCompat extends androidx.core.content.ContextCompat {

    public static class CustomTabHelper {
        public static void startActivity(Context context, Intent intent, Bundle options) {
            androidx.core.content.ContextCompat.startActivity(context, intent, options);
        }
    }
}
