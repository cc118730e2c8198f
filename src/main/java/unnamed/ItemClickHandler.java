package unnamed;

import android.view.View;

/** Cutout grid taps: a template card or the "AI remove only" card, both go on to pick a photo. */
public class ItemClickHandler implements ItemClickListener4 {
    public final CutoutsFragment fragment;

    public ItemClickHandler(CutoutsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, Object item) {
        if (item instanceof CacheEntity && fragment.isAdded()) {
            fragment.selectedCardObj = (CacheEntity) item;
            fragment.isChooseImage = false;
            fragment.requestPermission();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (fragment.isAdded()) {
            fragment.isChooseImage = true;
            fragment.requestPermission();
        }
    }

    @Override
    public void onItemClick(int position, String value) {
    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {
    }
}
