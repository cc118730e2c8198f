package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Base of the tab pagers: a FragmentStatePagerAdapter that keeps the user-visible-hint calls the
 * pages rely on.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {

    @SuppressWarnings("deprecation")
    public BaseFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
