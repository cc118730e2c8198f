/*
 * Hosts a two-page pager of card and category lists with a shared toolbar search box and an
 * optional banner ad. onCreateView inflates and finds the views. onViewCreated then wires the
 * pager adapter, the tab, click, text and editor listeners, a layout listener that hides the
 * banner while the soft keypad is up, and the banner load. Search text and tab changes go to
 * whichever page the adapter last recorded as primary, through instanceof checks on that fragment.
 * Banner visibility depends on the purchase flag, which is read on resume, on each layout pass and
 * before loading.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.view.MyViewPager;

import java.util.ArrayList;

public class CardHolderFragment extends BaseProgressFragment implements View.OnClickListener {

    /**
     * Used as the tag in the banner failure report.
     */
    public static String TAG = CardHolderFragment.class.getName();
    private Activity activity;
    private CardPagerAdapter adapter;
    private MyViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView btnSearch, btnSearchClose, btnBack;
    private LinearLayout layTxtToolbar, laySearch;
    private EditText editSearch;
    private FrameLayout frameLayout;
    /**
     * Fallback app name for the error report; onCreate replaces it with the app_name string
     * resource, so this value is only seen before onCreate runs.
     */
    private String appNAME = "CardMaker";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // baseActivity comes from the base class; this copy is what the back button finishes, and
        // only when AppUtils.isValidContext accepts it.
        activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opening search swaps the title bar for the search bar; this case and the close case
            // keep only one of the two layouts visible.
            case R.id.btnSearch:
                laySearch.setVisibility(View.VISIBLE);
                layTxtToolbar.setVisibility(View.GONE);
                break;

            case R.id.btnSearchClose:
                // Closing works in two steps: when there is text, the first press clears it and
                // resets the visible page, and a press on an empty box hides the search bar again.
                if (editSearch.getText().toString().isEmpty()) {
                    layTxtToolbar.setVisibility(View.VISIBLE);
                    laySearch.setVisibility(View.GONE);
                } else {
                    // Setting empty text also fires the text watcher, whose empty branch resets
                    // the primary page as well.
                    editSearch.setText("");
                    if (adapter != null) {
                        // primaryFragment is null until the pager reports a primary page; null
                        // fails both instanceof checks, so nothing is reset then.
                        Fragment fragment = adapter.primaryFragment;

                        if (fragment instanceof BusinessCardHolderFragment) {
                            ((BusinessCardHolderFragment) fragment).setDefaultView();
                        }

                        if (fragment instanceof AddNewCategoryFragment) {
                            ((AddNewCategoryFragment) fragment).setDefaultView();
                        }
                    }
                }
                break;

            case R.id.btnHolderBack: {
                if (AppUtils.isValidContext(activity)) {
                    activity.finish();
                }
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appNAME = getString(R.string.app_name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main_business_card_holder, container, false);
        laySearch = (LinearLayout) view.findViewById(R.id.laySearch);
        layTxtToolbar = (LinearLayout) view.findViewById(R.id.layTxtToolbar);

        editSearch = (EditText) view.findViewById(R.id.editSearch);

        btnSearch = (ImageView) view.findViewById(R.id.btnSearch);
        btnSearchClose = (ImageView) view.findViewById(R.id.btnSearchClose);
        btnBack = (ImageView) view.findViewById(R.id.btnHolderBack);

        viewPager = (MyViewPager) view.findViewById(R.id.viewpager);

        tabLayout = view.findViewById(R.id.tabLayout);
        // The tabs are bound before onViewCreated gives the pager its adapter, and the tab titles
        // come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        frameLayout = view.findViewById(R.id.bannerAdView);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This only hides the banner for purchased users; the layout listener likewise never makes
        // it visible for them.
        if (AppPrefs.getInstance().isPurchased()) {
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (view != null) {
            if (view.getViewTreeObserver() != null) {
                view.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            public void onGlobalLayout() {
                                Rect r = new Rect();
                                view.getWindowVisibleDisplayFrame(r);
                                int screenHeight = view.getRootView().getHeight();

                                // r.bottom is the position above the soft keypad or device buttons.
                                // If the keypad is opened, its height is the difference to the screen height.
                                int keypadHeight = screenHeight - r.bottom;

                                // Example: with a root height of 2000 and r.bottom at 1400, the
                                // keypad height is 600, above the 300 threshold, so the banner is
                                // hidden; with r.bottom at 1900 the difference is 100, and the
                                // banner is shown again unless the user has purchased.
                                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is taken as enough to detect the keypad.
                                    // keyboard is opened
                                    if (frameLayout != null) {
                                        frameLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    // keyboard is closed
                                    if (!AppPrefs.getInstance().isPurchased()) {
                                        if (frameLayout != null) {
                                            frameLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        });
            }
        }

        try {
            // If building the adapter throws, adapter stays null, and every search and tab handler
            // below skips its routing because of its adapter null check.
            adapter = new CardPagerAdapter(getChildFragmentManager());

            BusinessCardHolderFragment cardFragment = new BusinessCardHolderFragment();
            // fragments and titles are parallel lists: index 0 is the card page and index 1 the
            // category page, matching the tab positions handled in onTabSelected.
            adapter.fragments.add(cardFragment);
            adapter.titles.add("Cards");
            adapter.fragments.add(new AddNewCategoryFragment());
            adapter.titles.add("Categories");
            viewPager.setAdapter(adapter);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        btnSearch.setOnClickListener(this);
        btnSearchClose.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Switching tabs clears the box, sets the hint and sends an empty search, but only
                // when the primary fragment already has the type of that tab's page.
                switch (position) {
                    case 0:
                        editSearch.setText("");
                        editSearch.setHint("Search card");
                        if (adapter != null) {
                            Fragment fragment = adapter.primaryFragment;
                            if (fragment instanceof BusinessCardHolderFragment) {
                                ((BusinessCardHolderFragment) fragment).searchCard("");
                            }
                        }
                        break;
                    case 1:
                        editSearch.setText("");
                        editSearch.setHint("Search category");
                        if (adapter != null) {
                            Fragment fragment = adapter.primaryFragment;
                            if (fragment instanceof AddNewCategoryFragment) {
                                ((AddNewCategoryFragment) fragment).searchCategory("");
                            }
                        }

                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getPosition();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        editSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence concharSequencee, int start,
                                      int before, int count) {
                // Non-empty text is upper-cased before it reaches searchCard or searchCategory, so
                // those searches get the query in upper case; empty text restores the page's
                // default view instead of searching.
                if (!concharSequencee.toString().isEmpty()) {

                    if (adapter != null) {
                        Fragment fragment = adapter.primaryFragment;
                        if (fragment instanceof BusinessCardHolderFragment) {
                            ((BusinessCardHolderFragment) fragment).searchCard(concharSequencee.toString().toUpperCase());
                        }

                        if (fragment instanceof AddNewCategoryFragment) {
                            ((AddNewCategoryFragment) fragment).searchCategory(concharSequencee.toString().toUpperCase());
                        }
                    }
                } else {
                    if (adapter != null) {
                        Fragment fragment = adapter.primaryFragment;

                        if (fragment instanceof BusinessCardHolderFragment) {
                            ((BusinessCardHolderFragment) fragment).setDefaultView();
                        }

                        if (fragment instanceof AddNewCategoryFragment) {
                            ((AddNewCategoryFragment) fragment).setDefaultView();
                        }
                    }

                }
            }

        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                                 @Override
                                                 public boolean onEditorAction(TextView v, int action, KeyEvent ev) {
                                                     // Returning true for the search action marks it
                                                     // handled, so that key does nothing further; other
                                                     // actions return false and keep their default
                                                     // handling.
                                                     return action == EditorInfo.IME_ACTION_SEARCH;
                                                 }
                                             }
        );


        // The banner loads only when the user has not purchased, remote config enables banners,
        // the activity context is valid, the banner frame exists and the fragment is added.
        if (!AppPrefs.getInstance().isPurchased()) {
            if (RemoteConfigManager.getInstance().isBannerAdsEnabled()) {
                if (AppUtils.isValidContext(baseActivity)) {
                    if (frameLayout != null) {
                        if (isAdded()) {

                            AdManager2.getInstance().loadAdaptiveBanner(frameLayout, baseActivity, false,
                                    AdManager2.BannerPosition.TOP, new AdListener() {
                                        @Override
                                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                            super.onAdFailedToLoad(loadAdError);
                                            String responseInfo = null;
                                            // A failure report is built only when the error has
                                            // response info and StringHelper.responseInfo returns
                                            // a positive value; otherwise the failure is not
                                            // recorded.
                                            if (loadAdError.getResponseInfo() != null) {
                                                if (loadAdError.getResponseInfo().toString() != null) {
                                                    if (StringHelper.responseInfo(loadAdError) > 0) {

                                                        String responseDetails = loadAdError.getResponseInfo().toString();
                                                        int errorCode = loadAdError.getCode();

                                                        String appMessage = "App Message : ";
                                                        String AdditionalInfo = "Fail To load AdaptiveBanner from Facebook Audience Network && Admob Mediation.";
                                                        String errorDetailsOne = "\nAdmob Message : ";
                                                        // builder is passed into the StringHelper calls
                                                        // below along with each section label, and the cause
                                                        // text is appended last, just before the report is
                                                        // built.
                                                        StringBuilder builder = StringHelper.newBuilderThree(appMessage,
                                                                AdditionalInfo, errorDetailsOne);

                                                        // An empty message, domain or cause is replaced by a
                                                        // fixed placeholder text in the report.
                                                        String admobMessage = (loadAdError.getMessage().length() > 0) ? loadAdError.getMessage() : "Message Empty !!";
                                                        String errorDetailsTwo = "\nAdmob Domain Name : ";

                                                        String admobDomain = (StringHelper.appendDomainLength(builder, admobMessage, errorDetailsTwo, loadAdError) > 0) ? loadAdError.getDomain() : "Domain Name Empty !!";
                                                        String errorDetailsthree = "\nAdmob Cause Details : ";

                                                        String admobCause = (StringHelper.adErrorCause(builder, admobDomain, errorDetailsthree, loadAdError) != null && StringHelper.causeLength(loadAdError) > 0) ? loadAdError.getCause().toString() : "Cause Details Null !!";

                                                        // The report combines the tag, the method names, the
                                                        // response details, the error code, the app name and
                                                        // the builder's text.
                                                        responseInfo = AppUtils.buildErrorReport(TAG, "loadAdaptiveBannerAd() ", "onAdFailedToLoad(loadAdError) ", responseDetails, errorCode, appNAME,
                                                                builder.append(admobCause).toString());

                                                        // The finished report is handed to Crashlytics
                                                        // through StringHelper.recrdCrash.
                                                        if (FirebaseCrashlytics.getInstance() != null) {
                                                            StringHelper.recrdCrash(responseInfo, FirebaseCrashlytics.getInstance());
                                                        }

                                                    }
                                                }
                                            }


                                        }
                                    });
                        }
                    }
                }
            }
        }
    }


    /**
     * Pager adapter over lists the caller fills; it also remembers the page the pager last made
     * primary, so the toolbar search can reach that page.
     */
    public class CardPagerAdapter extends BaseFragmentPagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();
        /**
         * Set by setPrimaryItem, and null until the pager first reports a primary page.
         */
        public Fragment primaryFragment;

        public CardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from fragments alone, so titles must hold at least as many entries
            // or getPageTitle fails for the extra positions.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The field is reassigned only when the pager reports a different object, but the
            // superclass call runs every time.
            if (primaryFragment != object) {
                this.primaryFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }
    }
}
