/*
 * Builds Play Billing in-app message parameters from the category ids in the bundle and asks the
 * wrapped billing client to show those messages over the activity. Each result's code and purchase
 * token are repacked into a Bundle and sent to the result receiver. As a Callable it can be handed
 * to an executor, and it returns null once the request is made.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.android.billingclient.api.InAppMessageParams;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Asks Play to show its in-app messages of the categories in the bundle over the activity, and
 * sends the outcome to the receiver.
 */
public class InAppMessageRunnable implements Callable<Void> {
    public final BillingClientImpl client;
    public final Bundle bundle;
    public final Activity activity;
    public final InAppMessageResultReceiver receiver;

    public InAppMessageRunnable(BillingClientImpl client, Bundle bundle, Activity activity, InAppMessageResultReceiver receiver) {
        this.client = client;
        this.bundle = bundle;
        this.activity = activity;
        this.receiver = receiver;
    }

    @Override
    public Void call() {
        InAppMessageParams.Builder builder = InAppMessageParams.newBuilder();
        // A missing KEY_CATEGORY_IDS list leaves the builder with no categories added.
        ArrayList<Integer> categories = bundle.getIntegerArrayList("KEY_CATEGORY_IDS");
        if (categories != null) {
            for (Integer category : categories) {
                builder.addInAppMessageCategoryToShow(category);
            }
        }
        // The token is stored under the same key that InAppMessageResultReceiver reads back, so it
        // survives the trip through ResultReceiver.send.
        client.client.showInAppMessages(activity, builder.build(), result -> {
            Bundle data = new Bundle();
            data.putString("IN_APP_MESSAGE_PURCHASE_TOKEN", result.getPurchaseToken());
            receiver.send(result.getResponseCode(), data);
        });
        return null;
    }
}
