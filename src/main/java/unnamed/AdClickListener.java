/*
 * Opens an ad's link when the ad is tapped, then reports event type 2 for that ad's id to the
 * shared advertise repository.
 */
package unnamed;

import android.view.View;

public class AdClickListener implements View.OnClickListener{
    public final InHouseAdAdapter host;
    public final AdData item;

    public AdClickListener(InHouseAdAdapter adapter, AdData adData) {
        this.host = adapter;
        this.item = adData;
    }

    @Override
    public void onClick(View view) {
        // If the ad has no id, or its URL is null or empty, the tap does nothing: nothing is
        // opened and nothing is tracked.
        if (this.item.getAdsId() != null && this.item.getUrl() != null && this.item.getUrl().length() > 0) {
            ActivityUtils.openUrl(this.host.activity, this.item.getUrl());
            AdvertiseRepository.getInstance().trackAdEvent(this.item.getAdsId(),2,false);
        }
    }
}
