/*
 * Builds the background panel as two swipeable tabs, a colour picker and a gradient picker, each
 * given the same ShapeEditorListener this fragment holds. onCreateView finds the tab strip and the
 * pager. onViewCreated fills a fresh TabAdapter with the two pages and links the strip to the
 * pager. onDestroyView unhooks the adapter again. The listener is copied into the pages once, when
 * the view is created, so a later assignment does not reach them.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.optimumbrewlab.businesscardmaker.R;

import java.util.ArrayList;

/** Background panel of the crop screen: a colour tab and a gradient tab. */
public class BackgroundFragment extends Fragment {
    /**
     * Read only in onViewCreated, so it must be assigned before the fragment's view is created.
     */
    public ShapeEditorListener listener;
    public TabAdapter tabAdapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_cs_fragment_bg_tabs, container, false);
        tabLayout = view.findViewById(R.id.obcsBgTabs);
        viewPager = view.findViewById(R.id.obcsBgPager);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        tabAdapter = new TabAdapter(getChildFragmentManager());
        ColorPickerFragment colorFragment = new ColorPickerFragment();
        colorFragment.listener = listener;
        // The order of the addFragment calls sets the tab order: position 0 is colour and position
        // 1 is gradient.
        tabAdapter.addFragment(colorFragment, getString(R.string.obcs_tab_color));
        GradientPickerFragment gradientFragment = new GradientPickerFragment();
        gradientFragment.listener = listener;
        tabAdapter.addFragment(gradientFragment, getString(R.string.obcs_tab_gradient));
        viewPager.setAdapter(tabAdapter);
        // This must follow setAdapter, because setupWithViewPager builds the tabs and their titles
        // from the pager's adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroyView() {
        if (viewPager != null) {
            // Detaching the adapter before super.onDestroyView lets the pager let go of the
            // adapter and its pages.
            viewPager.setAdapter(null);
        }
        tabAdapter = null;
        super.onDestroyView();
    }

    /** Pages of the panel; currentFragment is the page on screen. */
    public static class TabAdapter extends FragmentPagerAdapter {
        /**
         * fragments and titles are parallel lists in which index i of each belongs to page i, so
         * they only grow together, through addFragment.
         */
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();
        public Fragment currentFragment;

        @SuppressWarnings("deprecation")
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls setPrimaryItem repeatedly; the field changes only when a different
            // page becomes the primary one.
            if (currentFragment != object) {
                currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }
    }
}
