package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.android.billingclient.api.InAppMessageResult;

/**
 * Passes the in-app message outcome (code, and the purchase token when a subscription changed)
 * to the callback.
 */
public class InAppMessageResultReceiver extends ResultReceiver {
    public final InAppMessageCallback callback;

    public InAppMessageResultReceiver(Handler handler, InAppMessageCallback callback) {
        super(handler);
        this.callback = callback;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        String purchaseToken = resultData != null ? resultData.getString("IN_APP_MESSAGE_PURCHASE_TOKEN") : null;
        callback.onInAppMessageResponse(new InAppMessageResult(resultCode, purchaseToken));
    }
}
