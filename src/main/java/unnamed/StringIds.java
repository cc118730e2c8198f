package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * String resources read by FontCategoryFragment, FontCopyTask, FontDownloadCallback …; each is the app's R value of the same name.
 */
public final class StringIds {
    public static final int app_name = R.string.app_name;
    public static final int ob_font_cancel = R.string.ob_font_cancel;
    public static final int ob_font_custom = R.string.ob_font_custom;
    public static final int ob_font_custom_success = R.string.ob_font_custom_success;
    public static final int ob_font_delete_recent_tag_dialog_msg = R.string.ob_font_delete_recent_tag_dialog_msg;
    public static final int ob_font_delete_recent_tag_dialog_title = R.string.ob_font_delete_recent_tag_dialog_title;
    public static final int ob_font_delete_recent_tag_text_cancel = R.string.ob_font_delete_recent_tag_text_cancel;
    public static final int ob_font_delete_recent_tag_text_delete = R.string.ob_font_delete_recent_tag_text_delete;
    public static final int ob_font_download = R.string.ob_font_download;
    public static final int ob_font_download_success = R.string.ob_font_download_success;
    public static final int ob_font_downloading = R.string.ob_font_downloading;
    public static final int ob_font_err_error_list = R.string.ob_font_err_error_list;
    public static final int ob_font_err_exist = R.string.ob_font_err_exist;
    public static final int ob_font_err_internet = R.string.ob_font_err_internet;
    public static final int ob_font_err_process_webView = R.string.ob_font_err_process_webView;
    public static final int ob_font_err_server = R.string.ob_font_err_server;
    public static final int ob_font_err_try_again = R.string.ob_font_err_try_again;
    public static final int ob_font_err_valid_font = R.string.ob_font_err_valid_font;
    public static final int ob_font_failed_choose_font = R.string.ob_font_failed_choose_font;
    public static final int ob_font_free = R.string.ob_font_free;
    public static final int ob_font_gboard_keybord = R.string.ob_font_gboard_keybord;
    public static final int ob_font_go_to_setting = R.string.ob_font_go_to_setting;
    public static final int ob_font_loading_ad = R.string.ob_font_loading_ad;
    public static final int ob_font_need_permission = R.string.ob_font_need_permission;
    public static final int ob_font_paid = R.string.ob_font_paid;
    public static final int ob_font_permission_mgs = R.string.ob_font_permission_mgs;
    public static final int ob_font_samsung_keybord = R.string.ob_font_samsung_keybord;
    public static final int ob_font_search_title = R.string.ob_font_search_title;
    public static final int ob_font_swift_keybord = R.string.ob_font_swift_keybord;
    public static final int ob_font_tutorial_video = R.string.ob_font_tutorial_video;
    public static final int obfontpicker_toolbar_title = R.string.obfontpicker_toolbar_title;
}
