/*
 * Converts an incoming content item into a single-item clip payload and passes it to the view's
 * receive-content handling. On API 25 and later, when bit 1 of the flags is set, it first requests
 * read permission. It returns false at once if that request throws. It then stores the
 * input-content info in the extras. The payload is built with the platform builder on API 31 and
 * later and with the compat builder below that.
 */
package unnamed;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

public class ContentReceiverAdapter implements ContentHandler {
    public final View view;

    public ContentReceiverAdapter(View view) {
        this.view = view;
    }

    public boolean onReceiveContent(ContentInfoCompat contentInfo, int direction, Bundle extras) {
        InputContentInfo inputContentInfo = null;
        // flag bit 1: read permission on the content URI was granted
        if (Build.VERSION.SDK_INT >= 25 && (direction & 1) != 0) {
            boolean canReadPermission = true;
            try {
                contentInfo.impl.requestPermission();
            } catch (Exception e) {
                canReadPermission = false;
            }
            if (!canReadPermission) {
                return false;
            }
            inputContentInfo = (InputContentInfo) contentInfo.impl.getInputContentInfo();
            // Writes into a fresh bundle, copying the caller's extras when given, so the caller's
            // bundle never gains the extra key.
            extras = extras == null ? new Bundle() : new Bundle(extras);
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clip = new ClipData(contentInfo.impl.getDescription(), new ClipData.Item(contentInfo.impl.getContentUri()));
        final unnamed.ContentPayload.Builder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new unnamed.ContentPayload.PlatformBuilder(clip, 2);
        } else {
            builder = new unnamed.ContentPayload.CompatBuilder(clip, 2);
        }
        builder.setLinkUri(contentInfo.impl.getLinkUri());
        builder.setExtras(extras);
        ContentPayload result = unnamed.ViewUtils.performReceiveContent(view, builder.build());
        // A null result from the view is reported as true; any non-null payload handed back gives
        // false.
        if (result == null) {
            return true;
        }
        return false;
    }
}
