/*
 * When a category tag string is clicked, the search fragment hides its tag list, shows its
 * results, takes the tag as its category, reruns the search and copies the tag into the search
 * field. The view, object and checked callbacks do nothing.
 */
package unnamed;

import android.view.View;

public class CategoryTagClickListener implements ItemClickListener4 {

    public final SearchFragment subClass;

    public CategoryTagClickListener(SearchFragment subClass) {
        this.subClass = subClass;
    }

    @Override
    public void onItemClick(View view, int i) {
    }

    @Override
    public void onItemClick(int i, Object obj) {
    }

    @Override
    public void onItemChecked(int i, Boolean bool) {
    }

    @Override
    public void onItemClick(int i, String str) {
        subClass.laySearchTag.setVisibility(View.GONE);
        subClass.laySearchResult.setVisibility(View.VISIBLE);
        subClass.categoryName = str;
        subClass.refreshSamples();
        subClass.searchTagText.setText(subClass.categoryName);
        // Places the cursor after the last character of the tag text.
        subClass.searchTagText.setSelection(subClass.categoryName.length());
    }
}
