package unnamed;

import com.ui.activity.BusinessCardMainActivity;

/**
 * Template tap of a category list: the template becomes the fragment's selection and the host
 * opens it in the editor, after its card-click interstitial when one is loaded.
 */
public class AdapterClickListener implements SampleImageAdapter2.OnTemplateClickListener {

    public final SampleImageListFragment fragment;

    public AdapterClickListener(SampleImageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTemplateClick(int position, CacheEntity template) {
        if (template == null || !ActivityUtils.isActivityAlive(fragment.activity) || !fragment.isAdded()) {
            return;
        }
        fragment.selectedImage = template;
        if (fragment.activity instanceof BusinessCardMainActivity) {
            BusinessCardMainActivity host = (BusinessCardMainActivity) fragment.activity;
            AdManager2.getInstance().showInterstitialAd(host, host, AdEventTypes.AdPlacement.CARD_CLICK, true);
        }
    }
}
