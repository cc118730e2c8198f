/*
 * Callbacks a background-removal screen sends to its host: open the eraser or feedback screens,
 * buy, rate, report the output path or an error, and log analytics events.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public interface BgRemoverListener {
    void gotoEraserScreen(final Context context, final String path);

    void launchPurchaseFlowForBgRemover(String sku);

    void openFeedBackScreen(int bgRemoverColor, String packageName);

    void openPlayStoreForRating();

    void outputImgPath(String path);

    void throwErrorMessage(String message);

    void firebaseLogAnalyticEventBgRemover(String eventName,Bundle eventBundle);


}
