package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * View id resources read by FreeFontFragment, ObFontMainActivity; each is the app's R value of the same name.
 */
public final class ViewIds {
    public static final int adView_F = R.id.adView_F;
    public static final int bannerAdView = R.id.bannerAdView;
    public static final int btnCancel = R.id.btnCancel;
    public static final int btnGrantPermission = R.id.btnGrantPermission;
    public static final int btnSearchFont = R.id.btnSearchFont;
    public static final int btnTutorialVideo = R.id.btnTutorialVideo;
    public static final int emptyView = R.id.emptyView;
    public static final int errorProgressBar = R.id.errorProgressBar;
    public static final int errorView = R.id.errorView;
    public static final int labelError = R.id.labelError;
    public static final int listAllFont = R.id.listAllFont;
    public static final int progressBar = R.id.progressBar;
    public static final int rootView = R.id.rootView;
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int tabLayout = R.id.tabLayout;
    public static final int txtAppTitle = R.id.txtAppTitle;
    public static final int txtProgress = R.id.txtProgress;
    public static final int viewPager = R.id.viewPager;
}
