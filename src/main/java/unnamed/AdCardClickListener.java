package unnamed;

import android.view.View;

/**
 * A tap on an in-house ad card opens its link and counts the tap.
 */
public class AdCardClickListener implements View.OnClickListener {
    public final InHouseAdAdapter adapter;
    public final AdData item;

    public AdCardClickListener(InHouseAdAdapter adapter, AdData item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (item.getAdsId() != null && item.getUrl() != null && item.getUrl().length() > 0) {
            ActivityUtils.openUrl(adapter.activity, item.getUrl());
            AdvertiseRepository.getInstance().trackAdEvent(item.getAdsId(), 1, false);
        }
    }
}
