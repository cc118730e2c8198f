/*
 * Holds one public static final int per named string, each value written directly in the source,
 * so callers can refer to a string by name instead of a raw number. The class has no methods and
 * no state besides these constants. Every value is distinct and the values rise strictly from top
 * to bottom, while the names run in ASCII order, so each name maps to exactly one id and the list
 * can be scanned either by name or by value.
 */
package unnamed;

/**
 * String resource ids of the app.
 */
public final class StringResourceIds {
  /**
   * Uppercase letters sort before lowercase ones in ASCII, which is why these three names lead the
   * list; they also hold the three smallest values, 2131886120 to 2131886122, in consecutive
   * order. Because each field is a static final int set to a constant, Java treats it as a
   * compile-time constant and copies the value into every class that reads it, so a changed value
   * only takes effect in classes compiled again.
   */
  public static final int OB_LAB_DEVELOPER_ID = 2131886120;
  public static final int OB_LAB_PLAYSTORE_LINK = 2131886121;
  public static final int OB_LAB_PRIVACY_POLICY = 2131886122;
  /**
   * These 27 abc_ constants take every value from 2131886133 through 2131886159 with none skipped,
   * one per name in the order listed.
   */
  public static final int abc_action_bar_home_description = 2131886133;
  public static final int abc_action_bar_up_description = 2131886134;
  public static final int abc_action_menu_overflow_description = 2131886135;
  public static final int abc_action_mode_done = 2131886136;
  public static final int abc_activity_chooser_view_see_all = 2131886137;
  public static final int abc_activitychooserview_choose_application = 2131886138;
  public static final int abc_capital_off = 2131886139;
  public static final int abc_capital_on = 2131886140;
  public static final int abc_menu_alt_shortcut_label = 2131886141;
  public static final int abc_menu_ctrl_shortcut_label = 2131886142;
  public static final int abc_menu_delete_shortcut_label = 2131886143;
  public static final int abc_menu_enter_shortcut_label = 2131886144;
  public static final int abc_menu_function_shortcut_label = 2131886145;
  public static final int abc_menu_meta_shortcut_label = 2131886146;
  public static final int abc_menu_shift_shortcut_label = 2131886147;
  public static final int abc_menu_space_shortcut_label = 2131886148;
  public static final int abc_menu_sym_shortcut_label = 2131886149;
  public static final int abc_prepend_shortcut_label = 2131886150;
  public static final int abc_search_hint = 2131886151;
  public static final int abc_searchview_description_clear = 2131886152;
  public static final int abc_searchview_description_query = 2131886153;
  public static final int abc_searchview_description_search = 2131886154;
  public static final int abc_searchview_description_submit = 2131886155;
  public static final int abc_searchview_description_voice = 2131886156;
  public static final int abc_shareactionprovider_share_with = 2131886157;
  public static final int abc_shareactionprovider_share_with_application = 2131886158;
  public static final int abc_toolbar_collapse_description = 2131886159;
  /**
   * ad_text at 2131886163 directly follows ad_mob_app_id at 2131886162, yet adv_cat_id jumps to
   * 2131886170; the values follow name order without being consecutive, so a new constant's value
   * cannot be worked out from its neighbors.
   */
  public static final int ad_mob_app_id = 2131886162;
  public static final int ad_text = 2131886163;
  public static final int adv_cat_id = 2131886170;
  public static final int android_animations_lib_name = 2131886174;
  public static final int androidx_startup = 2131886175;
  public static final int app_content_provider = 2131886179;
  public static final int app_name = 2131886180;
  /**
   * app_open_ad1 holds 2131886183 while test_app_open_ad1 holds 2131887221, so code that picks
   * between a test_ name and its plain twin passes a different id and gets a different string.
   */
  public static final int app_open_ad1 = 2131886183;
  public static final int appbar_scrolling_view_behavior = 2131886191;
  public static final int apps_formate = 2131886192;
  public static final int banner_ad1 = 2131886199;
  public static final int banner_ad2_exit_dialog = 2131886200;
  public static final int bottom_sheet_behavior = 2131886208;
  public static final int bottomsheet_action_expand_halfway = 2131886209;
  /**
   * These two names differ only in their middle word and their values differ by one, 2131886246
   * and 2131886247; swapping them in a caller still compiles, since both are plain ints.
   */
  public static final int category_app_id = 2131886246;
  public static final int category_game_id = 2131886247;
  public static final int character_counter_content_description = 2131886249;
  public static final int character_counter_overflowed_content_description = 2131886250;
  public static final int character_counter_pattern = 2131886251;
  public static final int chip_text = 2131886252;
  public static final int clear_text_end_icon_content_description = 2131886253;
  /**
   * The 18 common_ constants run from 2131886261 to 2131886278 without a break, so their order
   * here matches the order of their values exactly.
   */
  public static final int common_google_play_services_enable_button = 2131886261;
  public static final int common_google_play_services_enable_text = 2131886262;
  public static final int common_google_play_services_enable_title = 2131886263;
  public static final int common_google_play_services_install_button = 2131886264;
  public static final int common_google_play_services_install_text = 2131886265;
  public static final int common_google_play_services_install_title = 2131886266;
  public static final int common_google_play_services_notification_channel_name = 2131886267;
  public static final int common_google_play_services_notification_ticker = 2131886268;
  public static final int common_google_play_services_unknown_issue = 2131886269;
  public static final int common_google_play_services_unsupported_text = 2131886270;
  public static final int common_google_play_services_update_button = 2131886271;
  public static final int common_google_play_services_update_text = 2131886272;
  public static final int common_google_play_services_update_title = 2131886273;
  public static final int common_google_play_services_updating_text = 2131886274;
  public static final int common_google_play_services_wear_update_text = 2131886275;
  public static final int common_open_on_phone = 2131886276;
  public static final int common_signin_button_text = 2131886277;
  public static final int common_signin_button_text_long = 2131886278;
  public static final int copy_toast_msg = 2131886288;
  /**
   * default_all_font_path and default_all_font_path1 hold 2131886293 and 2131886294, distinct from
   * font_path and font_path1 further down, so each of the four names leads to its own id.
   */
  public static final int default_all_font_path = 2131886293;
  public static final int default_all_font_path1 = 2131886294;
  public static final int default_title_font_path = 2131886296;
  /**
   * err_empty_list, err_error_list and err_no_app_found come before error_icon_content_description
   * because '_' sorts before 'o' in ASCII, and their values rise in that same order.
   */
  public static final int err_empty_list = 2131886336;
  public static final int err_error_list = 2131886342;
  public static final int err_no_app_found = 2131886347;
  public static final int error_icon_content_description = 2131886371;
  public static final int exposed_dropdown_menu_content_description = 2131886428;
  public static final int fab_transformation_scrim_behavior = 2131886429;
  public static final int fab_transformation_sheet_behavior = 2131886430;
  public static final int fallback_menu_item_copy_link = 2131886433;
  public static final int fallback_menu_item_open_in_browser = 2131886434;
  public static final int fallback_menu_item_share_link = 2131886435;
  public static final int font_path = 2131886461;
  public static final int font_path1 = 2131886462;
  public static final int hide_bottom_view_on_scroll_behavior = 2131886600;
  public static final int icon_content_description = 2131886630;
  /**
   * The five interstitial_ constants take consecutive values 2131886635 to 2131886639, and their
   * test_ twins hold 2131887224 to 2131887228, so each plain name and its test_ name differ by the
   * same amount, 589.
   */
  public static final int interstitial_ad1_card_click = 2131886635;
  public static final int interstitial_ad2_save = 2131886636;
  public static final int interstitial_ad3_inside_editor = 2131886637;
  public static final int interstitial_ad4 = 2131886638;
  public static final int interstitial_ad5 = 2131886639;
  public static final int item_view_role_description = 2131886645;
  public static final int label = 2131886648;
  /**
   * The m3_ block covers 15 names on 2131886680 to 2131886694 with no value skipped; the material_
   * block after it covers 20 names on 2131886697 to 2131886716.
   */
  public static final int m3_ref_typeface_brand_medium = 2131886680;
  public static final int m3_ref_typeface_brand_regular = 2131886681;
  public static final int m3_ref_typeface_plain_medium = 2131886682;
  public static final int m3_ref_typeface_plain_regular = 2131886683;
  public static final int m3_sys_motion_easing_emphasized = 2131886684;
  public static final int m3_sys_motion_easing_emphasized_accelerate = 2131886685;
  public static final int m3_sys_motion_easing_emphasized_decelerate = 2131886686;
  public static final int m3_sys_motion_easing_emphasized_path_data = 2131886687;
  public static final int m3_sys_motion_easing_legacy = 2131886688;
  public static final int m3_sys_motion_easing_legacy_accelerate = 2131886689;
  public static final int m3_sys_motion_easing_legacy_decelerate = 2131886690;
  public static final int m3_sys_motion_easing_linear = 2131886691;
  public static final int m3_sys_motion_easing_standard = 2131886692;
  public static final int m3_sys_motion_easing_standard_accelerate = 2131886693;
  public static final int m3_sys_motion_easing_standard_decelerate = 2131886694;
  public static final int material_clock_display_divider = 2131886697;
  public static final int material_clock_toggle_content_description = 2131886698;
  public static final int material_hour_selection = 2131886699;
  public static final int material_hour_suffix = 2131886700;
  public static final int material_minute_selection = 2131886701;
  public static final int material_minute_suffix = 2131886702;
  public static final int material_motion_easing_accelerated = 2131886703;
  public static final int material_motion_easing_decelerated = 2131886704;
  public static final int material_motion_easing_emphasized = 2131886705;
  public static final int material_motion_easing_linear = 2131886706;
  public static final int material_motion_easing_standard = 2131886707;
  public static final int material_slider_range_end = 2131886708;
  public static final int material_slider_range_start = 2131886709;
  public static final int material_timepicker_am = 2131886710;
  public static final int material_timepicker_clock_mode_description = 2131886711;
  public static final int material_timepicker_hour = 2131886712;
  public static final int material_timepicker_minute = 2131886713;
  public static final int material_timepicker_pm = 2131886714;
  public static final int material_timepicker_select_time = 2131886715;
  public static final int material_timepicker_text_input_mode_description = 2131886716;
  /**
   * The 36 mtrl_ constants take every value from 2131886727 through 2131886762 in name order.
   */
  public static final int mtrl_badge_numberless_content_description = 2131886727;
  public static final int mtrl_chip_close_icon_content_description = 2131886728;
  public static final int mtrl_exceed_max_badge_number_content_description = 2131886729;
  public static final int mtrl_exceed_max_badge_number_suffix = 2131886730;
  public static final int mtrl_picker_a11y_next_month = 2131886731;
  public static final int mtrl_picker_a11y_prev_month = 2131886732;
  public static final int mtrl_picker_announce_current_selection = 2131886733;
  public static final int mtrl_picker_cancel = 2131886734;
  public static final int mtrl_picker_confirm = 2131886735;
  public static final int mtrl_picker_date_header_selected = 2131886736;
  public static final int mtrl_picker_date_header_title = 2131886737;
  public static final int mtrl_picker_date_header_unselected = 2131886738;
  public static final int mtrl_picker_day_of_week_column_header = 2131886739;
  public static final int mtrl_picker_invalid_format = 2131886740;
  public static final int mtrl_picker_invalid_format_example = 2131886741;
  public static final int mtrl_picker_invalid_format_use = 2131886742;
  public static final int mtrl_picker_invalid_range = 2131886743;
  public static final int mtrl_picker_navigate_to_year_description = 2131886744;
  public static final int mtrl_picker_out_of_range = 2131886745;
  public static final int mtrl_picker_range_header_only_end_selected = 2131886746;
  public static final int mtrl_picker_range_header_only_start_selected = 2131886747;
  public static final int mtrl_picker_range_header_selected = 2131886748;
  public static final int mtrl_picker_range_header_title = 2131886749;
  public static final int mtrl_picker_range_header_unselected = 2131886750;
  public static final int mtrl_picker_save = 2131886751;
  public static final int mtrl_picker_text_input_date_hint = 2131886752;
  public static final int mtrl_picker_text_input_date_range_end_hint = 2131886753;
  public static final int mtrl_picker_text_input_date_range_start_hint = 2131886754;
  public static final int mtrl_picker_text_input_day_abbr = 2131886755;
  public static final int mtrl_picker_text_input_month_abbr = 2131886756;
  public static final int mtrl_picker_text_input_year_abbr = 2131886757;
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886758;
  public static final int mtrl_picker_toggle_to_day_selection = 2131886759;
  public static final int mtrl_picker_toggle_to_text_input_mode = 2131886760;
  public static final int mtrl_picker_toggle_to_year_selection = 2131886761;
  public static final int mtrl_timepicker_confirm = 2131886762;
  /**
   * native_ad1 through native_media_view hold four consecutive values, 2131886767 to 2131886770.
   */
  public static final int native_ad1 = 2131886767;
  public static final int native_body = 2131886768;
  public static final int native_headline = 2131886769;
  public static final int native_media_view = 2131886770;
  public static final int ob_ads_content_provider = 2131886890;
  public static final int ob_ads_name = 2131886891;
  public static final int ob_apps = 2131886892;
  public static final int ob_featured = 2131886925;
  public static final int ob_games = 2131886978;
  public static final int ob_new_apps = 2131886979;
  /**
   * obadmob_ sorts after ob_ because '_' comes before 'a' in ASCII, and its five values,
   * 2131886981 to 2131886985, are consecutive.
   */
  public static final int obadmob_Install = 2131886981;
  public static final int obadmob_banner_ad_fail_to_load = 2131886982;
  public static final int obadmob_banner_ad_load = 2131886983;
  public static final int obadmob_rewarded_ad_failt_to_load = 2131886984;
  public static final int obadmob_rewarded_ad_failt_to_show = 2131886985;
  /**
   * The seven offline_ constants hold 2131887045 to 2131887051 in a row.
   */
  public static final int offline_notification_text = 2131887045;
  public static final int offline_notification_title = 2131887046;
  public static final int offline_opt_in_confirm = 2131887047;
  public static final int offline_opt_in_confirmation = 2131887048;
  public static final int offline_opt_in_decline = 2131887049;
  public static final int offline_opt_in_message = 2131887050;
  public static final int offline_opt_in_title = 2131887051;
  public static final int password_toggle_content_description = 2131887063;
  public static final int path_password_eye = 2131887064;
  public static final int path_password_eye_mask_strike_through = 2131887065;
  public static final int path_password_eye_mask_visible = 2131887066;
  public static final int path_password_strike_through = 2131887067;
  public static final int plateform_id = 2131887076;
  public static final int please_wait = 2131887078;
  public static final int publisher_id = 2131887104;
  public static final int rewarded_video_ad1 = 2131887150;
  /**
   * s1 to s7 hold consecutive values 2131887152 to 2131887158, so for these seven names the digit
   * n maps to 2131887151 plus n; a further sN would break that pattern if its value were not the
   * next one.
   */
  public static final int s1 = 2131887152;
  public static final int s2 = 2131887153;
  public static final int s3 = 2131887154;
  public static final int s4 = 2131887155;
  public static final int s5 = 2131887156;
  public static final int s6 = 2131887157;
  public static final int s7 = 2131887158;
  public static final int search_menu_title = 2131887171;
  public static final int status_bar_notification_info_overflow = 2131887190;
  /**
   * The ten test_ constants occupy 2131887221 to 2131887230 in one unbroken run, each distinct
   * from the plain-named constant it mirrors.
   */
  public static final int test_app_open_ad1 = 2131887221;
  public static final int test_banner_ad1 = 2131887222;
  public static final int test_banner_ad2_exit_dialog = 2131887223;
  public static final int test_interstitial_ad1_card_click = 2131887224;
  public static final int test_interstitial_ad2_save = 2131887225;
  public static final int test_interstitial_ad3_inside_editor = 2131887226;
  public static final int test_interstitial_ad4 = 2131887227;
  public static final int test_interstitial_ad5 = 2131887228;
  public static final int test_native_ad1 = 2131887229;
  public static final int test_rewarded_video_ad1 = 2131887230;
  public static final int todo = 2131887246;
  /**
   * The largest value here, 2131887298, is still below Integer.MAX_VALUE, 2147483647, so every
   * value in the class fits in an int as a positive number.
   */
  public static final int watermark_label_prefix = 2131887298;
}
