package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * View id resources read by FontCategoryAdapter, FontCategoryFragment, FontSearchFragment …; each is the app's R value of the same name.
 */
public final class IdRes {
    public static final int adView_F = R.id.adView_F;
    public static final int bannerAdView = R.id.bannerAdView;
    public static final int btnBack = R.id.btnBack;
    public static final int btnClearEdtTx = R.id.btnClearEdtTx;
    public static final int btnLoadMore = R.id.btnLoadMore;
    public static final int btnSearchFont = R.id.btnSearchFont;
    public static final int btnTutorialVideo = R.id.btnTutorialVideo;
    public static final int emptyView = R.id.emptyView;
    public static final int emptyView_catalog = R.id.emptyView_catalog;
    public static final int emptyView_search = R.id.emptyView_search;
    public static final int errorProgressBar = R.id.errorProgressBar;
    public static final int errorProgressBar_catalog = R.id.errorProgressBar_catalog;
    public static final int errorView = R.id.errorView;
    public static final int errorView_catalog = R.id.errorView_catalog;
    public static final int errorView_search = R.id.errorView_search;
    public static final int freeLabel = R.id.freeLabel;
    public static final int imgFontSample = R.id.imgFontSample;
    public static final int labelError = R.id.labelError;
    public static final int labelError_catalog = R.id.labelError_catalog;
    public static final int layFontCatalog = R.id.layFontCatalog;
    public static final int laySearchTag = R.id.laySearchTag;
    public static final int layoutFHostFragment = R.id.layoutFHostFragment;
    public static final int listAllFont = R.id.listAllFont;
    public static final int menu_add_new = R.id.menu_add_new;
    public static final int menu_save = R.id.menu_save;
    public static final int ob_font_loadMore = R.id.ob_font_loadMore;
    public static final int obfontclickView = R.id.obfontclickView;
    public static final int obfontlayoutFHostFront = R.id.obfontlayoutFHostFront;
    public static final int proLabel = R.id.proLabel;
    public static final int progressBar = R.id.progressBar;
    public static final int rootView = R.id.rootView;
    public static final int searchFont = R.id.searchFont;
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int tagItemLay = R.id.tagItemLay;
    public static final int tagName = R.id.tagName;
    public static final int tagsHistoryRecyclerView = R.id.tagsHistoryRecyclerView;
    public static final int tagsRecyclerView = R.id.tagsRecyclerView;
    public static final int toolBarTitle = R.id.toolBarTitle;
    public static final int txtFontFamilyName = R.id.txtFontFamilyName;
    public static final int txtProgress = R.id.txtProgress;
    public static final int webview = R.id.webview;
}
