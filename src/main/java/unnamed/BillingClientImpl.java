package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.concurrent.Callable;

/**
 * The billing client as the home screen drives in-app messages: b() = ready, o = the store
 * supports in-app messages, b = library version, c = main-thread handler, j() = run a task.
 */
public class BillingClientImpl extends PlayBillingClient {
    public final String b = "9.1.0";
    public final Handler c = new Handler(Looper.getMainLooper());
    public boolean o;

    public BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        super(context, listener);
    }

    public boolean b() {
        return isReady();
    }

    /** Runs the task on the handler; onTimeout runs if it has not finished in timeoutMs. */
    public void j(Callable<?> task, long timeoutMs, Runnable onTimeout, Handler handler) {
        final boolean[] done = {false};
        handler.post(() -> {
            try {
                task.call();
            } catch (Exception e) {
                Log.e("BillingClient", "task failed: " + e);
            }
            done[0] = true;
        });
        if (onTimeout != null) {
            handler.postDelayed(() -> {
                if (!done[0]) {
                    onTimeout.run();
                }
            }, timeoutMs);
        }
    }
}
