// Stand-in for com.fb.AppProcessor, outside code of unknown purpose called from
// NEWBusinessCardMainActivity.onResume. It does nothing: it collects and sends nothing.
package com.fb;

import android.content.Context;

public final class AppProcessor {
    private AppProcessor() {
    }

    public static void process(Context context) {
    }
}
