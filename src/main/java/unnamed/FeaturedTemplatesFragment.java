package unnamed;

import android.os.Bundle;
import android.view.View;

import com.ui.activity.NEWBusinessCardMainActivity;

import java.util.ArrayList;

/**
 * The FEATURED tab of the home screen: the template list filled from the featured templates call.
 * A tapped template becomes cacheEntity; the home screen shows its card-click interstitial and
 * then opens the template through gotoEditScreen.
 */
public class FeaturedTemplatesFragment extends SampleImageListFragment {
    public static final String TAG = "FeaturedTemplatesFragment";
    public CacheEntity cacheEntity;

    @Override
    public String getTemplateListUrl() {
        return ApiConfig.featuredListUrl;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (adapter != null) {
            adapter.onItemClickListener = (position, template) -> selectTemplate(template);
        }
    }

    public void selectTemplate(CacheEntity template) {
        if (template == null || !ActivityUtils.isActivityAlive(activity) || !isAdded()) {
            return;
        }
        cacheEntity = template;
        selectedImage = template;
        if (activity instanceof NEWBusinessCardMainActivity) {
            ((NEWBusinessCardMainActivity) activity).showInterstitialOrProceed();
        }
    }

    public void gotoEditScreen(int isOffline, int jsonId, String jsonObj, String sampleImg, float width, float height,
                               String multipleImages, ArrayList<String> pagesSequence, int isFreeTemplate) {
        openEditor(isOffline, jsonId, jsonObj, sampleImg, width, height, false, multipleImages, pagesSequence, isFreeTemplate);
    }
}
