/*
 * Expanded-text notification style: setBigText stores the text after passing it through
 * NotificationUtils.limitText, and apply builds a Notification.BigTextStyle that carries the
 * title, the big text and, only when summaryTextSet is true, the summary.
 */
package unnamed;

import android.app.Notification;
import android.os.Bundle;

public class BigTextStyleCompat extends NotificationStyle {
    public CharSequence bigText;

    @Override
    public void restoreFromBundle(Bundle bundle) {
        super.restoreFromBundle(bundle);
    }

    @Override
    public void apply(NotificationBuilder notificationBuilder) {
        // The BigTextStyle constructor attaches the style to the wrapped platform builder; the
        // cast fails for any NotificationBuilder that is not a NotificationBuilderImpl.
        Notification.BigTextStyle bigText = new Notification.BigTextStyle(((NotificationBuilderImpl) notificationBuilder).platformBuilder).setBigContentTitle(this.contentTitle).bigText(this.bigText);
        if (this.summaryTextSet) {
            bigText.setSummaryText(this.summaryText);
        }
    }

    public BigTextStyleCompat setBigText(CharSequence charSequence) {
        this.bigText = NotificationUtils.limitText(charSequence);
        return this;
    }

    @Override
    public String getStyleName() {
        return "w9";
    }
}
