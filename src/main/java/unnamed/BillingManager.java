/*
 * Shared gateway between the premium screens and Play Billing. Requests pass through
 * executeRequest: they run at once when the client is ready, or wait in pendingRequests while
 * startConnection connects. onSetupFinished then runs the queue plus any flagged purchases query,
 * or reports a failure to the listener according to pendingStatus. Store callbacks are posted to
 * mainHandler, so the listener and most state changes run on the main thread. Purchases arrive
 * through queryPurchasesNow and PurchaseUpdateHandler, which feed deliverPurchases, and through
 * onPurchasesUpdated after a purchase sheet, where bought but unacknowledged purchases get
 * acknowledged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Play Billing for the premium screens: connects to the store, asks for prices and purchases,
 * launches purchases and acknowledges them. Results go to the attached BillingListener. A user
 * counts as paid only through purchases the store reports; when the store cannot be reached the
 * listener hears the failure and nothing is granted here.
 */
public class BillingManager implements PurchasesUpdatedListener {
    public static final String TAG = "BillingManager";
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";
    private static BillingManager instance;

    /**
     * The application context, taken from the first attached activity. Without it, startConnection
     * cannot create the client and returns without telling the listener.
     */
    public Context context;
    public Activity activity;
    public PlayBillingClient billingClient;
    public BillingListener billingUpdatesListener;
    public String strQueryInventoryLoadingPleaseWait, strQueryInventoryItemDetails, strQueryInventoryInapp,
            strQueryInventorySubs, strQueryInventoryBoth, strQueryInventoryApplicationPurchaseType,
            purchaseFailedAlertMessage, strPendingTitle, strPendingMessage, strPriceChangeTitle, strPriceChangeMessage;
    public boolean showInAppMessages;
    public boolean restoreRequested, isRestoreRequested;
    public boolean isServiceConnected;
    public boolean isQueryInFlight, isLoading;
    /**
     * deliverPurchases copies each list under its own lock into one combined list, in-app entries
     * first.
     */
    public final List<Purchase> purchases = new ArrayList<>();
    public final List<Purchase> subsPurchases = new ArrayList<>();
    public BillingResult lastBillingResult, subsBillingResult;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Requests waiting for a connection. They run in order when setup succeeds, and are dropped
     * when it fails or when release is called.
     */
    private final List<Runnable> pendingRequests = new ArrayList<>();
    /**
     * What the callers wanted when a connection was started. onSetupFinished uses it to choose the
     * failure callbacks and then resets it to NONE.
     */
    private BillingStatus pendingStatus = BillingStatus.NONE;
    /**
     * Blocks a second connection attempt while one is in progress; a later call only updates
     * pendingStatus and purchaseQueryPending.
     */
    private boolean connecting;
    /**
     * Set when a purchases query should follow the connection. onSetupFinished consumes it whether
     * setup succeeds or fails.
     */
    private boolean purchaseQueryPending;

    /** What the manager was about to do when the store was asked for. */
    public enum BillingStatus {
        NONE, QUERY_PURCHASE, QUERY_PRODUCT, LAUNCH_PURCHASE
    }

    /**
     * Interface constants that alias the BillingStatus values; they are the same enum instances.
     */
    public interface PendingAction {
        BillingStatus NONE = BillingStatus.NONE;
        BillingStatus QUERY_PURCHASE = BillingStatus.QUERY_PURCHASE;
        BillingStatus QUERY_PRODUCT = BillingStatus.QUERY_PRODUCT;
        BillingStatus LAUNCH_PURCHASE = BillingStatus.LAUNCH_PURCHASE;
    }

    public interface BillingListener {
        void onBillingClientSetupFinished();

        void onBillingClientRetryFailed(BillingStatus status);

        void onProductDetailsResponse(List<ProductDetails> productDetails);

        void onProductDetailsFailed(BillingResult billingResult, String debugMessage);

        void onQueryPurchasesResponse(List<Purchase> purchases);

        /** methodId 0: connection or purchase flow, 1: purchases query. */
        void onQueryPurchasesFailed(int responseCode, String debugMessage, int methodId);

        void onPurchaseFlowLaunchingFailed(String errorMessage);

        void onPriceChangeConfirmationResult();

        default void onPriceChangeConfirmationFailed(String errorMessage) {
        }
    }

    public static BillingManager getInstance() {
        // Created lazily with no locking, so a single instance holds only if the first call comes
        // from one thread.
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /** Billing needs the Play Store app on the device. */
    public static boolean getBillingSupportStatus(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // A NameNotFoundException from this lookup means the Play Store package is not
            // visible, so the answer is false.
            context.getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isValidActivity(Activity activity) {
        // A finishing or destroyed activity cannot host the purchase sheet.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public void attach(BillingListener listener, Activity activity) {
        this.billingUpdatesListener = listener;
        this.activity = activity;
        // The context is taken only once, from the first non-null activity, and as the application
        // context, which outlives any one activity.
        if (context == null && activity != null) {
            context = activity.getApplicationContext();
        }
        // Attaching to a client that is not ready starts a connection with a purchases query
        // queued behind it.
        if (!isReady()) {
            startConnection(true, BillingStatus.QUERY_PURCHASE);
        }
    }

    public void setupBillingClient(BillingListener listener, Activity activity) {
        attach(listener, activity);
    }

    public boolean isReady() {
        return billingClient != null && billingClient.isReady();
    }

    public boolean isSubscriptionSupported() {
        return isReady() && billingClient.isFeatureSupported(com.android.billingclient.api.BillingClient.FeatureType.SUBSCRIPTIONS);
    }

    public void connect(boolean refresh, BillingStatus status) {
        startConnection(refresh, status);
    }

    public void startServiceConnection(boolean refresh) {
        startConnection(refresh, BillingStatus.NONE);
    }

    /** Connects to the store; with refresh the purchases are queried once connected. */
    public void startConnection(boolean refresh, BillingStatus status) {
        // The client is created on first use. With no context yet, the call returns and no
        // listener is told.
        if (billingClient == null) {
            if (context == null) {
                return;
            }
            try {
                // Catching Throwable keeps a failure to build the client from reaching the caller;
                // the failure is only logged and the call gives up.
                billingClient = new BillingClientImpl(context, this);
            } catch (Throwable e) {
                Log.e(TAG, "billing client: " + e);
                return;
            }
        }
        // A real status overrides the stored one, while NONE leaves an earlier caller's status in
        // place.
        if (status != null && status != BillingStatus.NONE) {
            pendingStatus = status;
        }
        // A refresh wins over the status set just above. For example, connect(true, QUERY_PRODUCT)
        // ends with pendingStatus QUERY_PURCHASE and the purchases query flagged.
        if (refresh || status == BillingStatus.QUERY_PURCHASE) {
            purchaseQueryPending = true;
            pendingStatus = BillingStatus.QUERY_PURCHASE;
        }
        // Later callers share the connection already in progress; their queued requests and flags
        // are handled by its onSetupFinished.
        if (connecting) {
            return;
        }
        connecting = true;
        try {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(com.android.billingclient.api.BillingResult result) {
                    // Posted to the main thread so that onSetupFinished and the listener run
                    // there.
                    mainHandler.post(() -> onSetupFinished(new BillingResult(result)));
                }

                @Override
                public void onBillingServiceDisconnected() {
                    mainHandler.post(() -> {
                        // A dropped service only clears the flags. The next request that finds the
                        // client not ready starts a new connection.
                        connecting = false;
                        isServiceConnected = false;
                    });
                }
            });
        } catch (Throwable e) {
            Log.e(TAG, "startConnection: " + e);
            // A throwing startConnection is turned into a BILLING_UNAVAILABLE result, so the queue
            // and the failure callbacks take the normal path.
            mainHandler.post(() -> onSetupFinished(new BillingResult(
                    com.android.billingclient.api.BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, String.valueOf(e.getMessage()))));
        }
    }

    private void onSetupFinished(BillingResult result) {
        connecting = false;
        // The queue is copied and cleared first, so a request queued while these run waits for a
        // later round instead of joining this loop.
        List<Runnable> requests = new ArrayList<>(pendingRequests);
        pendingRequests.clear();
        boolean purchasesAsked = purchaseQueryPending;
        if (purchaseQueryPending) {
            // The purchases query runs last, after the requests that callers queued.
            requests.add(this::queryPurchasesNow);
            purchaseQueryPending = false;
        }
        BillingStatus status = pendingStatus;
        pendingStatus = BillingStatus.NONE;
        // In the app's BillingResult wrapper, a is the response code and b is the debug message.
        if (result.a == com.android.billingclient.api.BillingClient.BillingResponseCode.OK) {
            isServiceConnected = true;
            // o records whether the store supports in-app messages; only BillingClientImpl carries
            // that field.
            if (billingClient instanceof BillingClientImpl) {
                ((BillingClientImpl) billingClient).o = billingClient.isFeatureSupported(
                        com.android.billingclient.api.BillingClient.FeatureType.IN_APP_MESSAGING);
            }
            if (billingUpdatesListener != null) {
                // The listener hears that setup finished before the queued requests run.
                billingUpdatesListener.onBillingClientSetupFinished();
            }
            for (Runnable request : requests) {
                request.run();
            }
        } else {
            isServiceConnected = false;
            Log.i(TAG, "billing setup failed: " + result.a + " " + result.b);
            if (billingUpdatesListener != null) {
                // Failures are reported only when a task was named; a connection started with NONE
                // fails with just the log line.
                if (status != BillingStatus.NONE) {
                    billingUpdatesListener.onBillingClientRetryFailed(status);
                }
                // a purchase query asked for together with a product query fails too
                if (status == BillingStatus.QUERY_PURCHASE || purchasesAsked) {
                    billingUpdatesListener.onQueryPurchasesFailed(result.a, result.b, 0);
                }
                if (status == BillingStatus.QUERY_PRODUCT) {
                    billingUpdatesListener.onProductDetailsFailed(result, result.b);
                }
            }
        }
    }

    private void executeRequest(Runnable request, BillingStatus status) {
        if (isReady()) {
            request.run();
        } else {
            pendingRequests.add(request);
            startConnection(false, status);
        }
    }

    public void queryProducts(List<ProductQueryParams.ProductParams> inAppProducts, List<ProductQueryParams.ProductParams> subsProducts) {
        // Set before any wait for a connection. It is cleared when the last answer arrives, or at
        // once when both lists are empty.
        isQueryInFlight = true;
        executeRequest(() -> {
            final List<ProductDetails> allDetails = Collections.synchronizedList(new ArrayList<>());
            // remaining counts the outstanding store answers, one per non-empty list, so it starts
            // at 1 or 2. Each answer decrements it on the main thread, and the answer that brings
            // it to 0 delivers the results.
            final int[] remaining = {0};
            final List<List<ProductQueryParams.ProductParams>> queries = new ArrayList<>();
            if (inAppProducts != null && !inAppProducts.isEmpty()) {
                queries.add(inAppProducts);
            }
            if (subsProducts != null && !subsProducts.isEmpty()) {
                queries.add(subsProducts);
            }
            if (queries.isEmpty()) {
                isQueryInFlight = false;
                return;
            }
            remaining[0] = queries.size();
            for (List<ProductQueryParams.ProductParams> query : queries) {
                billingClient.queryProductDetailsAsync(query, (result, details) -> mainHandler.post(() -> {
                    if (result.a == com.android.billingclient.api.BillingClient.BillingResponseCode.OK) {
                        allDetails.addAll(details);
                    } else if (billingUpdatesListener != null) {
                        billingUpdatesListener.onProductDetailsFailed(result, result.b);
                    }
                    if (--remaining[0] == 0) {
                        isQueryInFlight = false;
                        // A failed list is reported on its own and left out. The combined answer
                        // goes out only if at least one product came back: in-app OK with 3
                        // products and subs failing gives onProductDetailsFailed and then a list
                        // of 3, whichever answer arrives first.
                        if (billingUpdatesListener != null && !allDetails.isEmpty()) {
                            billingUpdatesListener.onProductDetailsResponse(new ArrayList<>(allDetails));
                        }
                    }
                }));
            }
        }, BillingStatus.QUERY_PRODUCT);
    }

    public void queryProductDetails(List<ProductQueryParams.ProductParams> inAppProducts, List<ProductQueryParams.ProductParams> subsProducts) {
        queryProducts(inAppProducts, subsProducts);
    }

    public void setQueryInFlight(boolean inFlight) {
        isQueryInFlight = inFlight;
    }

    public void setLoadingState(boolean loading) {
        isLoading = loading;
    }

    public void setLoading(boolean loading) {
        setLoadingState(loading);
    }

    /**
     * Lets a screen clear both busy flags once its prices are shown.
     */
    public void notifyPricesLoaded() {
        isQueryInFlight = false;
        isLoading = false;
    }

    /**
     * refresh does not change the path: a ready client queries now, and otherwise a connection
     * starts with the query flagged.
     */
    public void queryPurchases(boolean refresh) {
        if (isReady()) {
            queryPurchasesNow();
        } else {
            startConnection(true, BillingStatus.QUERY_PURCHASE);
        }
    }

    public void restorePurchases(boolean refresh) {
        // Marks the query as a restore and then takes the same path as queryPurchases.
        isRestoreRequested = true;
        queryPurchases(refresh);
    }

    public void refreshPurchases() {
        queryPurchases(true);
    }

    /** In-app purchases first, then subscriptions; PurchaseUpdateHandler carries it on. */
    private void queryPurchasesNow() {
        PurchaseQueryParams.Builder builder = new PurchaseQueryParams.Builder();
        // Only in-app purchases are asked for here; subscription results come in later through
        // onSubscriptionPurchases.
        builder.productType = BillingClient.SkuType.INAPP;
        billingClient.queryPurchasesAsync(new PurchaseQueryParams(builder), new PurchaseUpdateHandler(this, true));
    }

    /** Hands both query results to the listener on the main thread. */
    public void deliverPurchases(BillingResult inAppResult, List<Purchase> inAppPurchases,
                                 BillingResult subsResult, List<Purchase> subsPurchaseList) {
        final List<Purchase> all = new ArrayList<>();
        synchronized (purchases) {
            if (inAppPurchases != null) {
                all.addAll(inAppPurchases);
            }
        }
        synchronized (subsPurchases) {
            if (subsPurchaseList != null) {
                all.addAll(subsPurchaseList);
            }
        }
        // A missing subs result counts as OK, but the list is still delivered only if the in-app
        // query succeeded or a subs result exists and succeeded. An in-app failure with subs null
        // is reported as a failure with method 1 and the in-app code.
        final boolean inAppOk = inAppResult != null && inAppResult.a == com.android.billingclient.api.BillingClient.BillingResponseCode.OK;
        final boolean subsOk = subsResult == null || subsResult.a == com.android.billingclient.api.BillingClient.BillingResponseCode.OK;
        mainHandler.post(() -> {
            if (billingUpdatesListener == null) {
                return;
            }
            if (inAppOk || (subsResult != null && subsOk)) {
                billingUpdatesListener.onQueryPurchasesResponse(all);
            } else {
                BillingResult failed = inAppResult != null ? inAppResult : subsResult;
                // With both results null, the code passed is -1 and the message is empty.
                billingUpdatesListener.onQueryPurchasesFailed(failed != null ? failed.a : -1, failed != null ? failed.b : "", 1);
            }
        });
    }

    /** Subscription results of the current purchases query. */
    public void onSubscriptionPurchases(BillingResult result, List<Purchase> list) {
        // A failed subs query empties subsPurchases instead of keeping the entries from an earlier
        // query.
        subsBillingResult = result;
        synchronized (subsPurchases) {
            subsPurchases.clear();
            if (result.a == com.android.billingclient.api.BillingClient.BillingResponseCode.OK && list != null) {
                subsPurchases.addAll(list);
            }
        }
        // Pairs the subs result with the in-app result and list already held in lastBillingResult
        // and purchases.
        deliverPurchases(lastBillingResult, purchases, subsBillingResult, subsPurchases);
    }

    /**
     * Launches the store's purchase sheet for the product. With an old subscription token the new
     * plan replaces the old one.
     */
    public void startPurchase(Activity activity, String productType, int quantity, String productId,
                              String oldProductId, String oldPurchaseToken) {
        // Kept so the posted launch below can use it; quantity is not read anywhere in this path.
        this.activity = activity;
        executeRequest(() -> {
            // Product details are fetched again for this single product before the sheet opens.
            List<ProductQueryParams.ProductParams> products = new ArrayList<>();
            ProductQueryParams.ProductParams.Builder builder = new ProductQueryParams.ProductParams.Builder();
            builder.productId = productId;
            builder.productType = productType;
            products.add(builder.build());
            billingClient.queryProductDetailsAsync(products, (result, details) -> mainHandler.post(() -> {
                // An empty answer, or an activity that has finished in the meantime, reports
                // failure. The screen's own message is preferred over the store's debug text.
                if (details.isEmpty() || !isValidActivity(activity)) {
                    if (billingUpdatesListener != null) {
                        billingUpdatesListener.onPurchaseFlowLaunchingFailed(purchaseFailedAlertMessage != null ? purchaseFailedAlertMessage : result.b);
                    }
                    return;
                }
                com.android.billingclient.api.ProductDetails productDetails = details.get(0).details;
                BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails);
                List<com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
                if (offers != null && !offers.isEmpty()) {
                    // A subscription uses the token of its first offer. In-app products list no
                    // offers, so no token is set for them.
                    paramsBuilder.setOfferToken(offers.get(0).getOfferToken());
                }
                BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(Collections.singletonList(paramsBuilder.build()));
                // Replacing a plan needs both the old product id and the old token to be
                // non-empty; otherwise a plain purchase is launched.
                if (oldPurchaseToken != null && !oldPurchaseToken.isEmpty() && oldProductId != null && !oldProductId.isEmpty()) {
                    flowBuilder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(oldPurchaseToken).build());
                }
                BillingResult launchResult = billingClient.launchBillingFlow(activity, flowBuilder.build());
                // Only a failed launch is reported here; the outcome of the sheet arrives in
                // onPurchasesUpdated.
                if (launchResult.a != com.android.billingclient.api.BillingClient.BillingResponseCode.OK && billingUpdatesListener != null) {
                    billingUpdatesListener.onPurchaseFlowLaunchingFailed(launchResult.b);
                }
            }));
        }, BillingStatus.LAUNCH_PURCHASE);
    }

    public void launchPurchaseFlow(Activity activity, String productType, int quantity, String productId,
                                   String oldProductId, String oldPurchaseToken) {
        startPurchase(activity, productType, quantity, productId, oldProductId, oldPurchaseToken);
    }

    /** A purchase the store reports as bought is acknowledged once. */
    public void handlePendingPurchase(Purchase purchase) {
        if (purchase == null || billingClient == null) {
            return;
        }
        // Pending purchases are left until a later update reports them as PURCHASED.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            // No listener is passed, so the result of the acknowledgement is not observed.
            billingClient.acknowledgePurchase(purchase.getPurchaseToken(), null);
        }
    }

    public void processPendingPurchase(Purchase purchase) {
        handlePendingPurchase(purchase);
    }

    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult result, List<Purchase> list) {
        // Converted before posting, so the posted code reads the wrapper's a and b.
        final BillingResult billingResult = new BillingResult(result);
        mainHandler.post(() -> {
            // Successful updates are acknowledged first and then reported through the same
            // callback as a purchases query. A cancelled sheet stays silent, and any other code is
            // reported with method 0.
            if (billingResult.a == com.android.billingclient.api.BillingClient.BillingResponseCode.OK && list != null) {
                for (Purchase purchase : list) {
                    handlePendingPurchase(purchase);
                }
                if (billingUpdatesListener != null) {
                    billingUpdatesListener.onQueryPurchasesResponse(new ArrayList<>(list));
                }
            } else if (billingResult.a != com.android.billingclient.api.BillingClient.BillingResponseCode.USER_CANCELED
                    && billingUpdatesListener != null) {
                billingUpdatesListener.onQueryPurchasesFailed(billingResult.a, billingResult.b, 0);
            }
        });
    }

    public void disconnect() {
        // endConnection is called only on a ready client. The flags are reset either way, so the
        // next request reconnects.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
        isServiceConnected = false;
        connecting = false;
    }

    public void release() {
        // Drops queued work and the references to the screen but keeps the client; destroy also
        // disconnects and discards the client.
        pendingRequests.clear();
        purchaseQueryPending = false;
        billingUpdatesListener = null;
        activity = null;
    }

    public void destroy() {
        disconnect();
        release();
        // With the client null, the next startConnection builds a new one.
        billingClient = null;
    }
}
