/*
 * Passes ViewPager2 page selection to the editor fragment by recording the selected index as its
 * current page. The scroll and scroll-state callbacks only do the base class's work.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public class PageChangeListener2 extends ViewPager2.OnPageChangeCallback {

    public final EditorFragment owner;

    public PageChangeListener2(EditorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        super.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset,
                               final int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    /**
     * Called when a new page is selected
     * @param position The index of the new page
     */
    @Override
    public void onPageSelected(final int position) {
        super.onPageSelected(position);

        // Fires for swipes and for programmatic page changes alike, so the fragment's page index
        // follows each selection.
        EditorFragment.setCurrentPage(owner, position);
    }
}
