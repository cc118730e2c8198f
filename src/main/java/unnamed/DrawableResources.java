/*
 * Holds resource ids as int constants. The first two are copied from the app's generated
 * R.drawable class, so they follow that class. Every other value is written as a literal and does
 * not change when the generated resources change.
 */
package unnamed;

public final class DrawableResources {
  public static final int ob_cs_bg_trans = com.optimumbrewlab.businesscardmaker.R.drawable.ob_cs_bg_trans;

  public static final int ob_canvas_color_picker_ic_circle = com.optimumbrewlab.businesscardmaker.R.drawable.ob_canvas_color_picker_ic_circle;

  public static final int design_appbar_state_list_animator = 0x7f020002;

  public static final int design_fab_hide_motion_spec = 0x7f020003;

  public static final int design_fab_show_motion_spec = 0x7f020004;

  public static final int mtrl_btn_state_list_anim = 0x7f020015;

  public static final int mtrl_btn_unelevated_state_list_anim = 0x7f020016;

  public static final int mtrl_card_state_list_anim = 0x7f020017;

  public static final int mtrl_chip_state_list_anim = 0x7f020018;

  public static final int mtrl_extended_fab_hide_motion_spec = 0x7f02001b;

  public static final int mtrl_extended_fab_show_motion_spec = 0x7f02001c;

  public static final int mtrl_extended_fab_state_list_animator = 0x7f02001d;

  public static final int mtrl_fab_hide_motion_spec = 0x7f02001e;

  public static final int mtrl_fab_show_motion_spec = 0x7f02001f;

  public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020020;

  public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f020021;

  public static final int scale_with_alpha = 0x7f020022;
}
