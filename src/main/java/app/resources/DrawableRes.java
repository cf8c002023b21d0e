/*
 * Maps 232 names to int identifiers and holds nothing else: no methods, no mutable state and no
 * lookup logic, so callers simply read a field by name and pass the int on. Every value shares the
 * upper sixteen bits 0x7f08, and the fields are declared in ascending name order with values that
 * also rise strictly in that same order, which guarantees no two names share a value. Because each
 * field is a static final int with a constant initializer, Java inlines the literal into every
 * class that reads it, so a changed value here only reaches callers once they are recompiled too.
 */
package app.resources;

/**
 * Declared final and given no explicit constructor, so Java supplies a public no-argument
 * constructor. An instance would carry no state of its own, and every member is reached statically
 * as DrawableRes.name.
 */
public final class DrawableRes {
    /**
     * Lowest value in the table: 0x7f08027d is 2131231357 in decimal. That is below
     * Integer.MAX_VALUE (2147483647) because the top byte 0x7f leaves the sign bit clear, so every
     * field here is a positive int and compares and sorts in plain numeric order.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=0x7f08027d;
    public static final int abc_action_bar_item_background_material=0x7f08027e;
    public static final int abc_btn_borderless_material=0x7f08027f;
    public static final int abc_btn_check_material=0x7f080280;
    public static final int abc_btn_check_material_anim=0x7f080281;
    public static final int abc_btn_check_to_on_mtrl_000=0x7f080282;
    public static final int abc_btn_check_to_on_mtrl_015=0x7f080283;
    public static final int abc_btn_colored_material=0x7f080284;
    public static final int abc_btn_default_mtrl_shape=0x7f080285;
    public static final int abc_btn_radio_material=0x7f080286;
    public static final int abc_btn_radio_material_anim=0x7f080287;
    public static final int abc_btn_radio_to_on_mtrl_000=0x7f080288;
    public static final int abc_btn_radio_to_on_mtrl_015=0x7f080289;
    public static final int abc_btn_switch_to_on_mtrl_00001=0x7f08028a;
    public static final int abc_btn_switch_to_on_mtrl_00012=0x7f08028b;
    public static final int abc_cab_background_internal_bg=0x7f08028c;
    public static final int abc_cab_background_top_material=0x7f08028d;
    public static final int abc_cab_background_top_mtrl_alpha=0x7f08028e;
    public static final int abc_control_background_material=0x7f08028f;
    public static final int abc_dialog_material_background=0x7f080290;
    public static final int abc_edit_text_material=0x7f080291;
    public static final int abc_ic_ab_back_material=0x7f080292;
    public static final int abc_ic_arrow_drop_right_black_24dp=0x7f080293;
    public static final int abc_ic_clear_material=0x7f080294;
    public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f080295;
    /**
     * Name order and value order agree throughout the class, as this pair shows:
     * abc_ic_commit_search_api_mtrl_alpha sorts before abc_ic_go_search_api_material, and
     * 0x7f080295 is one less than 0x7f080296. A field added out of step with this breaks the
     * pairing.
     */
    public static final int abc_ic_go_search_api_material=0x7f080296;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080297;
    public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080298;
    public static final int abc_ic_menu_overflow_material=0x7f080299;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f08029a;
    public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f08029b;
    public static final int abc_ic_menu_share_mtrl_alpha=0x7f08029c;
    public static final int abc_ic_search_api_material=0x7f08029d;
    public static final int abc_ic_star_black_16dp=0x7f08029e;
    public static final int abc_ic_star_black_36dp=0x7f08029f;
    public static final int abc_ic_star_black_48dp=0x7f0802a0;
    public static final int abc_ic_star_half_black_16dp=0x7f0802a1;
    public static final int abc_ic_star_half_black_36dp=0x7f0802a2;
    public static final int abc_ic_star_half_black_48dp=0x7f0802a3;
    public static final int abc_ic_voice_search_api_material=0x7f0802a4;
    public static final int abc_item_background_holo_dark=0x7f0802a5;
    public static final int abc_item_background_holo_light=0x7f0802a6;
    public static final int abc_list_divider_material=0x7f0802a7;
    public static final int abc_list_divider_mtrl_alpha=0x7f0802a8;
    public static final int abc_list_focused_holo=0x7f0802a9;
    public static final int abc_list_longpressed_holo=0x7f0802aa;
    public static final int abc_list_pressed_holo_dark=0x7f0802ab;
    public static final int abc_list_pressed_holo_light=0x7f0802ac;
    public static final int abc_list_selector_background_transition_holo_dark=0x7f0802ad;
    public static final int abc_list_selector_background_transition_holo_light=0x7f0802ae;
    public static final int abc_list_selector_disabled_holo_dark=0x7f0802af;
    public static final int abc_list_selector_disabled_holo_light=0x7f0802b0;
    public static final int abc_list_selector_holo_dark=0x7f0802b1;
    public static final int abc_list_selector_holo_light=0x7f0802b2;
    public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f0802b3;
    public static final int abc_popup_background_mtrl_mult=0x7f0802b4;
    public static final int abc_ratingbar_indicator_material=0x7f0802b5;
    public static final int abc_ratingbar_material=0x7f0802b6;
    public static final int abc_ratingbar_small_material=0x7f0802b7;
    public static final int abc_scrubber_control_off_mtrl_alpha=0x7f0802b8;
    public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f0802b9;
    public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f0802ba;
    public static final int abc_scrubber_primary_mtrl_alpha=0x7f0802bb;
    public static final int abc_scrubber_track_mtrl_alpha=0x7f0802bc;
    public static final int abc_seekbar_thumb_material=0x7f0802bd;
    public static final int abc_seekbar_tick_mark_material=0x7f0802be;
    public static final int abc_seekbar_track_material=0x7f0802bf;
    public static final int abc_spinner_mtrl_am_alpha=0x7f0802c0;
    public static final int abc_spinner_textfield_background_material=0x7f0802c1;
    public static final int abc_switch_thumb_material=0x7f0802c2;
    public static final int abc_switch_track_mtrl_alpha=0x7f0802c3;
    public static final int abc_tab_indicator_material=0x7f0802c4;
    public static final int abc_tab_indicator_mtrl_alpha=0x7f0802c5;
    public static final int abc_text_cursor_material=0x7f0802c6;
    public static final int abc_text_select_handle_left_mtrl_dark=0x7f0802c7;
    public static final int abc_text_select_handle_left_mtrl_light=0x7f0802c8;
    public static final int abc_text_select_handle_middle_mtrl_dark=0x7f0802c9;
    public static final int abc_text_select_handle_middle_mtrl_light=0x7f0802ca;
    public static final int abc_text_select_handle_right_mtrl_dark=0x7f0802cb;
    public static final int abc_text_select_handle_right_mtrl_light=0x7f0802cc;
    public static final int abc_textfield_activated_mtrl_alpha=0x7f0802cd;
    public static final int abc_textfield_default_mtrl_alpha=0x7f0802ce;
    public static final int abc_textfield_search_activated_mtrl_alpha=0x7f0802cf;
    public static final int abc_textfield_search_default_mtrl_alpha=0x7f0802d0;
    public static final int abc_textfield_search_material=0x7f0802d1;
    /**
     * Closes the abc_ run. The 86 fields from abc_ab_share_pack_mtrl_alpha through this one take
     * every value from 0x7f08027d to 0x7f0802d2 with none skipped, since 0x2d2 minus 0x27d is 85.
     */
    public static final int abc_vector_test=0x7f0802d2;
    public static final int avd_hide_password=0x7f0802d3;
    public static final int avd_show_password=0x7f0802d4;
    public static final int badge_red_circle=0x7f0802d5;
    public static final int bg_button_big_ripple=0x7f0802d6;
    /**
     * The sequence breaks here for the first time, jumping from 0x7f0802d6 to 0x7f0802d9. Code
     * must never reach one field by adding an offset to another: 0x7f0802d6 + 1 matches no field
     * in this class.
     */
    public static final int bg_button_big_ripple_orange=0x7f0802d9;
    public static final int bg_button_big_ripple_success=0x7f0802da;
    public static final int bg_button_big_ripple_white=0x7f0802db;
    public static final int bg_button_mid_ripple=0x7f0802dc;
    public static final int bg_button_small_ripple=0x7f0802dd;
    /**
     * Another break: bg_button_small_ripple holds 0x7f0802dd and this field holds 0x7f0802df, so
     * 0x7f0802de belongs to no name here.
     */
    public static final int bg_call=0x7f0802df;
    public static final int bg_call_text_distance=0x7f0802e0;
    public static final int bg_list_item=0x7f0802e3;
    public static final int bg_notice_gradient=0x7f0802e5;
    /**
     * The step from bg_notice_gradient at 0x7f0802e5 to this field at 0x7f0802ec is seven. The
     * checkbox and radio fields that follow run contiguously up to 0x7f0802f3.
     */
    public static final int btn_checkbox_checked_mtrl=0x7f0802ec;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f0802ed;
    public static final int btn_checkbox_unchecked_mtrl=0x7f0802ee;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f0802ef;
    public static final int btn_radio_off_mtrl=0x7f0802f0;
    public static final int btn_radio_off_to_on_mtrl_animation=0x7f0802f1;
    public static final int btn_radio_on_mtrl=0x7f0802f2;
    public static final int btn_radio_on_to_off_mtrl_animation=0x7f0802f3;
    public static final int chip_greeting=0x7f0802f5;
    public static final int chip_online=0x7f0802f8;
    /**
     * The step here is 22, from 0x7f0802f8 to 0x7f08030e. Any code that counts fields, or treats
     * the numeric range between two of them as a set of names, overcounts badly.
     */
    public static final int common_full_open_on_phone=0x7f08030e;
    /**
     * The 18 common_google_signin_btn fields run without a break from 0x7f08030f to 0x7f080320.
     * That follows from 0x320 minus 0x30f being 17, plus one for the first value.
     */
    public static final int common_google_signin_btn_icon_dark=0x7f08030f;
    public static final int common_google_signin_btn_icon_dark_focused=0x7f080310;
    public static final int common_google_signin_btn_icon_dark_normal=0x7f080311;
    public static final int common_google_signin_btn_icon_dark_normal_background=0x7f080312;
    public static final int common_google_signin_btn_icon_disabled=0x7f080313;
    public static final int common_google_signin_btn_icon_light=0x7f080314;
    public static final int common_google_signin_btn_icon_light_focused=0x7f080315;
    public static final int common_google_signin_btn_icon_light_normal=0x7f080316;
    public static final int common_google_signin_btn_icon_light_normal_background=0x7f080317;
    public static final int common_google_signin_btn_text_dark=0x7f080318;
    public static final int common_google_signin_btn_text_dark_focused=0x7f080319;
    public static final int common_google_signin_btn_text_dark_normal=0x7f08031a;
    public static final int common_google_signin_btn_text_dark_normal_background=0x7f08031b;
    public static final int common_google_signin_btn_text_disabled=0x7f08031c;
    public static final int common_google_signin_btn_text_light=0x7f08031d;
    public static final int common_google_signin_btn_text_light_focused=0x7f08031e;
    public static final int common_google_signin_btn_text_light_normal=0x7f08031f;
    public static final int common_google_signin_btn_text_light_normal_background=0x7f080320;
    /**
     * The design_ fields restart three values past the last signin field, at 0x7f080323 instead of
     * 0x7f080321, then run contiguously to 0x7f080328.
     */
    public static final int design_bottom_navigation_item_background=0x7f080323;
    public static final int design_fab_background=0x7f080324;
    public static final int design_ic_visibility=0x7f080325;
    public static final int design_ic_visibility_off=0x7f080326;
    public static final int design_password_eye=0x7f080327;
    public static final int design_snackbar_background=0x7f080328;
    /**
     * The step is ten here (0x7f080328 to 0x7f080332). The next break, to ic_arrow_back_black_24dp
     * at 0x7f08033c, is nine.
     */
    public static final int googleg_disabled_color_18=0x7f080332;
    public static final int googleg_standard_color_18=0x7f080333;
    public static final int ic_arrow_back_black_24dp=0x7f08033c;
    /**
     * Like every field here, this can serve as a case label in a switch over an int, because a
     * static final int with a constant initializer is a constant expression. Two labels drawn from
     * this class can never clash, since all values are distinct.
     */
    public static final int ic_call_answer=0x7f08033f;
    public static final int ic_call_answer_disable=0x7f080340;
    public static final int ic_call_answer_enable=0x7f080341;
    public static final int ic_call_handsfree=0x7f080343;
    public static final int ic_call_handsfree_active=0x7f080344;
    public static final int ic_call_handsfree_normal=0x7f080345;
    public static final int ic_call_location=0x7f080346;
    public static final int ic_call_mute=0x7f080347;
    public static final int ic_call_mute_active=0x7f080348;
    public static final int ic_call_mute_normal=0x7f080349;
    /**
     * The widest break before the mtrl_ fields: ic_call_mute_normal is 0x7f080349 and this field
     * is 0x7f08036f, a difference of 0x26, or 38.
     */
    public static final int ic_close_black_24dp=0x7f08036f;
    public static final int ic_done_white_48dp=0x7f08037e;
    public static final int ic_emoji_delete=0x7f080380;
    public static final int ic_hang_up=0x7f08038e;
    public static final int ic_menu_add_friend_selector=0x7f0803a4;
    public static final int ic_mtrl_checked_circle=0x7f0803a7;
    public static final int ic_mtrl_chip_checked_black=0x7f0803a8;
    public static final int ic_mtrl_chip_checked_circle=0x7f0803a9;
    public static final int ic_mtrl_chip_close_circle=0x7f0803aa;
    public static final int ic_open_panel=0x7f0803ae;
    public static final int ic_recommend_more=0x7f0803ba;
    public static final int ic_search_gray_60dp=0x7f0803bd;
    public static final int ic_send_call=0x7f0803be;
    public static final int ic_send_emoji=0x7f0803bf;
    public static final int ic_send_gift=0x7f0803c0;
    public static final int ic_send_location=0x7f0803c1;
    public static final int ic_send_message=0x7f0803c2;
    public static final int ic_send_photo=0x7f0803c3;
    public static final int ic_send_question=0x7f0803c4;
    public static final int ic_send_video_call=0x7f0803c5;
    public static final int ic_send_voice=0x7f0803c6;
    public static final int ic_ui_laoding=0x7f0803cd;
    public static final int ic_video_call_tiny=0x7f0803d0;
    public static final int ic_vip_tag=0x7f0803d4;
    /**
     * The six ic_voice_1 to ic_voice_3 left and right fields take the consecutive values
     * 0x7f0803d6 through 0x7f0803db, alternating left then right. An index computed as value minus
     * 0x7f0803d6 therefore runs 0 to 5 only within this run.
     */
    public static final int ic_voice_1_left=0x7f0803d6;
    public static final int ic_voice_1_right=0x7f0803d7;
    public static final int ic_voice_2_left=0x7f0803d8;
    public static final int ic_voice_2_right=0x7f0803d9;
    public static final int ic_voice_3_left=0x7f0803da;
    public static final int ic_voice_3_right=0x7f0803db;
    public static final int ic_voice_black_left_16dp=0x7f0803dc;
    public static final int ic_voice_call_circle=0x7f0803de;
    public static final int ic_voice_cancel_active=0x7f0803e0;
    public static final int ic_voice_cancel_idle=0x7f0803e1;
    public static final int ic_voice_left=0x7f0803e2;
    public static final int ic_voice_path=0x7f0803e3;
    public static final int ic_voice_right=0x7f0803e4;
    public static final int ic_voice_start_active=0x7f0803e5;
    public static final int ic_voice_start_cancel=0x7f0803e6;
    public static final int ic_voice_start_idle=0x7f0803e7;
    public static final int ic_voice_white_right_16dp=0x7f0803e8;
    /**
     * The step is 23 here, from ic_voice_white_right_16dp at 0x7f0803e8 to 0x7f0803ff. After it,
     * the mtrl_ fields and navigation_empty_icon are contiguous up to 0x7f080408.
     */
    public static final int mtrl_dialog_background=0x7f0803ff;
    public static final int mtrl_dropdown_arrow=0x7f080400;
    public static final int mtrl_ic_arrow_drop_down=0x7f080401;
    public static final int mtrl_ic_arrow_drop_up=0x7f080402;
    public static final int mtrl_ic_cancel=0x7f080403;
    public static final int mtrl_ic_error=0x7f080404;
    public static final int mtrl_popupmenu_background=0x7f080405;
    public static final int mtrl_popupmenu_background_dark=0x7f080406;
    public static final int mtrl_tabs_default_indicator=0x7f080407;
    public static final int navigation_empty_icon=0x7f080408;
    /**
     * The 13 notification and notify fields occupy 0x7f08040c through 0x7f080418 with no break.
     * online_green_dot then continues the run at 0x7f080419.
     */
    public static final int notification_action_background=0x7f08040c;
    public static final int notification_bg=0x7f08040d;
    public static final int notification_bg_low=0x7f08040e;
    public static final int notification_bg_low_normal=0x7f08040f;
    public static final int notification_bg_low_pressed=0x7f080410;
    public static final int notification_bg_normal=0x7f080411;
    public static final int notification_bg_normal_pressed=0x7f080412;
    public static final int notification_icon_background=0x7f080413;
    public static final int notification_small_icon=0x7f080414;
    public static final int notification_template_icon_bg=0x7f080415;
    public static final int notification_template_icon_low_bg=0x7f080416;
    public static final int notification_tile_bg=0x7f080417;
    public static final int notify_panel_notification_icon_bg=0x7f080418;
    public static final int online_green_dot=0x7f080419;
    /**
     * The ripple_ and shape_ fields from here on are sparse. Their values step by 6, 1, 4, 1, 1
     * and then 4 as far as shape_button_big_orange.
     */
    public static final int ripple_ask_gift_agree=0x7f08041f;
    public static final int ripple_button_big_white_redborder=0x7f080420;
    public static final int shape_ask_gift_bg_bottom=0x7f080424;
    public static final int shape_ask_gift_bg_top=0x7f080425;
    public static final int shape_ask_gift_bg_top_right=0x7f080426;
    public static final int shape_button_big_orange=0x7f08042a;
    public static final int shape_button_big_pink=0x7f08042b;
    public static final int shape_button_big_ripple=0x7f08042c;
    public static final int shape_button_mid=0x7f08042d;
    public static final int shape_button_mid_ripple=0x7f08042e;
    public static final int shape_button_small=0x7f08042f;
    public static final int shape_button_small_alpha=0x7f080430;
    public static final int shape_button_small_ripple=0x7f080431;
    /**
     * The step from shape_button_small_ripple at 0x7f080431 to this field at 0x7f08043a is nine.
     * The next two steps are two and seven.
     */
    public static final int shape_default=0x7f08043a;
    public static final int shape_edit_bg=0x7f08043c;
    public static final int shape_message_text_from=0x7f080443;
    public static final int shape_message_text_to=0x7f080444;
    public static final int test_custom_background=0x7f08044a;
    public static final int tooltip_frame_dark=0x7f08044b;
    /**
     * Highest value in the table: 0x7f08044c is 2131231820 in decimal. The span from 0x7f08027d to
     * here covers 464 possible values (0x44c minus 0x27d is 463, plus one), and 232 fields are
     * declared, so exactly half the span is named.
     */
    public static final int tooltip_frame_light=0x7f08044c;
}
