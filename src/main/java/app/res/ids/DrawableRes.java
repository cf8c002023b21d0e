/*
 * Declares named int constants and nothing else: there are no methods, no state and no call order
 * to respect, and other code simply reads a field to get an id. The names run in String.compareTo
 * order, and the hex values rise strictly in that same order, every one starting with 0x7f08.
 * Inside a name group the values are mostly consecutive, but they jump between some groups, so the
 * list cannot be rebuilt from a start value and a count. No value here falls in the 0x7f02 range
 * used by AnimRes, so an id from one class never equals an id from the other.
 */
package app.res.ids;

/**
 * Being final, the class cannot be subclassed, and since every member is static, callers write
 * DrawableRes.name and never need an instance.
 */
public final class DrawableRes {
  /**
   * 0x7f08027d is 2131231357, the smallest value here; 0x7f is below 0x80, so every value stays a
   * positive int. As compile-time constants these values are inlined into readers by javac, and
   * because all of them are distinct, they can serve as case labels in one switch without a
   * duplicate-label error.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08027d;
  public static final int abc_action_bar_item_background_material = 0x7f08027e;
  public static final int abc_btn_borderless_material = 0x7f08027f;
  public static final int abc_btn_check_material = 0x7f080280;
  public static final int abc_btn_check_material_anim = 0x7f080281;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080282;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080283;
  public static final int abc_btn_colored_material = 0x7f080284;
  public static final int abc_btn_default_mtrl_shape = 0x7f080285;
  public static final int abc_btn_radio_material = 0x7f080286;
  public static final int abc_btn_radio_material_anim = 0x7f080287;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080288;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080289;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08028a;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08028b;
  public static final int abc_cab_background_internal_bg = 0x7f08028c;
  public static final int abc_cab_background_top_material = 0x7f08028d;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08028e;
  public static final int abc_control_background_material = 0x7f08028f;
  public static final int abc_dialog_material_background = 0x7f080290;
  public static final int abc_edit_text_material = 0x7f080291;
  public static final int abc_ic_ab_back_material = 0x7f080292;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080293;
  public static final int abc_ic_clear_material = 0x7f080294;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080295;
  public static final int abc_ic_go_search_api_material = 0x7f080296;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080297;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080298;
  public static final int abc_ic_menu_overflow_material = 0x7f080299;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08029a;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08029b;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08029c;
  public static final int abc_ic_search_api_material = 0x7f08029d;
  public static final int abc_ic_star_black_16dp = 0x7f08029e;
  public static final int abc_ic_star_black_36dp = 0x7f08029f;
  public static final int abc_ic_star_black_48dp = 0x7f0802a0;
  public static final int abc_ic_star_half_black_16dp = 0x7f0802a1;
  public static final int abc_ic_star_half_black_36dp = 0x7f0802a2;
  public static final int abc_ic_star_half_black_48dp = 0x7f0802a3;
  public static final int abc_ic_voice_search_api_material = 0x7f0802a4;
  public static final int abc_item_background_holo_dark = 0x7f0802a5;
  public static final int abc_item_background_holo_light = 0x7f0802a6;
  public static final int abc_list_divider_material = 0x7f0802a7;
  public static final int abc_list_divider_mtrl_alpha = 0x7f0802a8;
  public static final int abc_list_focused_holo = 0x7f0802a9;
  public static final int abc_list_longpressed_holo = 0x7f0802aa;
  public static final int abc_list_pressed_holo_dark = 0x7f0802ab;
  public static final int abc_list_pressed_holo_light = 0x7f0802ac;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f0802ad;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f0802ae;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f0802af;
  public static final int abc_list_selector_disabled_holo_light = 0x7f0802b0;
  public static final int abc_list_selector_holo_dark = 0x7f0802b1;
  public static final int abc_list_selector_holo_light = 0x7f0802b2;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0802b3;
  public static final int abc_popup_background_mtrl_mult = 0x7f0802b4;
  public static final int abc_ratingbar_indicator_material = 0x7f0802b5;
  public static final int abc_ratingbar_material = 0x7f0802b6;
  public static final int abc_ratingbar_small_material = 0x7f0802b7;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0802b8;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0802b9;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0802ba;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0802bb;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f0802bc;
  public static final int abc_seekbar_thumb_material = 0x7f0802bd;
  public static final int abc_seekbar_tick_mark_material = 0x7f0802be;
  public static final int abc_seekbar_track_material = 0x7f0802bf;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f0802c0;
  public static final int abc_spinner_textfield_background_material = 0x7f0802c1;
  public static final int abc_switch_thumb_material = 0x7f0802c2;
  public static final int abc_switch_track_mtrl_alpha = 0x7f0802c3;
  public static final int abc_tab_indicator_material = 0x7f0802c4;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f0802c5;
  public static final int abc_text_cursor_material = 0x7f0802c6;
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f0802c7;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f0802c8;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f0802c9;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f0802ca;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f0802cb;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f0802cc;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f0802cd;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f0802ce;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0802cf;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0802d0;
  public static final int abc_textfield_search_material = 0x7f0802d1;
  /**
   * The run from abc_ab_share_pack_mtrl_alpha down to here is 86 entries with no skipped value:
   * 0x2d2 minus 0x27d is 85, plus one for the first entry.
   */
  public static final int abc_vector_test = 0x7f0802d2;
  /**
   * avd_hide_password continues the count directly at 0x7f0802d3, one past the last value above.
   */
  public static final int avd_hide_password = 0x7f0802d3;
  public static final int avd_show_password = 0x7f0802d4;
  /**
   * Values jump here from 0x7f0802d4 to 0x7f0802ec, a step of 24 rather than 1; any entry placed
   * between must keep the rising order and must not reuse a value.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0802ec;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0802ed;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0802ee;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0802ef;
  public static final int btn_radio_off_mtrl = 0x7f0802f0;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0802f1;
  public static final int btn_radio_on_mtrl = 0x7f0802f2;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0802f3;
  /**
   * Another step, from 0x7f0802f3 to 0x7f080323, which is 48 apart; the design_ entries then run
   * consecutively up to 0x7f080328.
   */
  public static final int design_bottom_navigation_item_background = 0x7f080323;
  public static final int design_fab_background = 0x7f080324;
  public static final int design_ic_visibility = 0x7f080325;
  public static final int design_ic_visibility_off = 0x7f080326;
  public static final int design_password_eye = 0x7f080327;
  public static final int design_snackbar_background = 0x7f080328;
  /**
   * The ic_ names are not adjacent in value: 0x7f08036c, 0x7f080398 and 0x7f0803a7 differ by 44
   * and then 15, so neighbouring names do not imply neighbouring ids.
   */
  public static final int ic_clock_black_24dp = 0x7f08036c;
  public static final int ic_keyboard_black_24dp = 0x7f080398;
  /**
   * From ic_mtrl_checked_circle to ic_mtrl_chip_close_circle the values are consecutive again,
   * 0x3a7 through 0x3aa.
   */
  public static final int ic_mtrl_checked_circle = 0x7f0803a7;
  public static final int ic_mtrl_chip_checked_black = 0x7f0803a8;
  public static final int ic_mtrl_chip_checked_circle = 0x7f0803a9;
  public static final int ic_mtrl_chip_close_circle = 0x7f0803aa;
  /**
   * The material_ group starts at 0x7f0803f2 and runs ten entries without a skip to 0x7f0803fb.
   */
  public static final int material_cursor_drawable = 0x7f0803f2;
  public static final int material_ic_calendar_black_24dp = 0x7f0803f3;
  public static final int material_ic_clear_black_24dp = 0x7f0803f4;
  public static final int material_ic_edit_black_24dp = 0x7f0803f5;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0803f6;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0803f7;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0803f8;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0803f9;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0803fa;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0803fb;
  /**
   * mtrl_dialog_background starts at 0x7f0803ff, four above the last material_ value.
   */
  public static final int mtrl_dialog_background = 0x7f0803ff;
  public static final int mtrl_dropdown_arrow = 0x7f080400;
  public static final int mtrl_ic_arrow_drop_down = 0x7f080401;
  public static final int mtrl_ic_arrow_drop_up = 0x7f080402;
  public static final int mtrl_ic_cancel = 0x7f080403;
  public static final int mtrl_ic_error = 0x7f080404;
  public static final int mtrl_popupmenu_background = 0x7f080405;
  public static final int mtrl_popupmenu_background_dark = 0x7f080406;
  public static final int mtrl_tabs_default_indicator = 0x7f080407;
  /**
   * navigation_empty_icon takes 0x7f080408, directly after mtrl_tabs_default_indicator, so this
   * step of one crosses a change of prefix.
   */
  public static final int navigation_empty_icon = 0x7f080408;
  /**
   * notification_action_background resumes at 0x7f08040c, four above the previous value.
   */
  public static final int notification_action_background = 0x7f08040c;
  public static final int notification_bg = 0x7f08040d;
  public static final int notification_bg_low = 0x7f08040e;
  public static final int notification_bg_low_normal = 0x7f08040f;
  public static final int notification_bg_low_pressed = 0x7f080410;
  public static final int notification_bg_normal = 0x7f080411;
  public static final int notification_bg_normal_pressed = 0x7f080412;
  public static final int notification_icon_background = 0x7f080413;
  /**
   * The value steps from 0x7f080413 to 0x7f080415 here, passing over 0x7f080414, and then rises by
   * one through notify_panel_notification_icon_bg.
   */
  public static final int notification_template_icon_bg = 0x7f080415;
  public static final int notification_template_icon_low_bg = 0x7f080416;
  public static final int notification_tile_bg = 0x7f080417;
  public static final int notify_panel_notification_icon_bg = 0x7f080418;
  /**
   * test_custom_background jumps to 0x7f08044a, 50 above 0x7f080418; the last three entries then
   * rise by one.
   */
  public static final int test_custom_background = 0x7f08044a;
  public static final int tooltip_frame_dark = 0x7f08044b;
  /**
   * tooltip_frame_light holds the highest value, 0x7f08044c, so every id here lies between
   * 0x7f08027d and 0x7f08044c inclusive, and comparing two ids as ints gives the same order as
   * comparing their names.
   */
  public static final int tooltip_frame_light = 0x7f08044c;
}
