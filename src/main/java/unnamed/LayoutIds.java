package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Layout resources read by FontCategoryAdapter, FontCategoryFragment, FontSearchFragment …; each is the app's R value of the same name.
 */
public final class LayoutIds {
    public static final int ob_font_base_activity = R.layout.ob_font_base_activity;
    public static final int ob_font_card_search_tag = R.layout.ob_font_card_search_tag;
    public static final int ob_font_category_fragment = R.layout.ob_font_category_fragment;
    public static final int ob_font_download_native_ad_dialog = R.layout.ob_font_download_native_ad_dialog;
    public static final int ob_font_how_to_use_keyboard_fragment = R.layout.ob_font_how_to_use_keyboard_fragment;
    public static final int ob_font_main_activity = R.layout.ob_font_main_activity;
    public static final int ob_font_search_fragment_layout = R.layout.ob_font_search_fragment_layout;
    public static final int ob_font_tutorial_video_fragment = R.layout.ob_font_tutorial_video_fragment;
    public static final int ob_font_view_aspect_ratio_font_img = R.layout.ob_font_view_aspect_ratio_font_img;
    public static final int ob_font_view_loading_item = R.layout.ob_font_view_loading_item;
    public static final int ob_font_view_refresh_item = R.layout.ob_font_view_refresh_item;
}
