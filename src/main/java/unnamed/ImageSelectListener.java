package unnamed;

import android.view.View;

/**
 * Sample tap in the search results: the sample becomes the selection and opens in the editor,
 * after the card-click interstitial for users who have not purchased.
 */
public class ImageSelectListener implements ItemClickListener4 {

    public final SearchFragment fragment;

    public ImageSelectListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, Object item) {
        if (item instanceof JsonListObj && fragment.isAdded()) {
            fragment.selectedJsonListObj = (JsonListObj) item;
            fragment.showItemClickAd();
        }
    }

    @Override
    public void onItemClick(int position, String value) {
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {
    }
}
