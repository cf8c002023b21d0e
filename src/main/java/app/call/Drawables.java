/*
 * Holds a flat table of named int constants, with one public static final field per name and no
 * methods or instance state. Callers read the fields by name. The values strictly increase from
 * the first field to the last and none repeats, though the sequence has jumps between groups. Most
 * fields are compile-time constants that javac copies into the code that reads them. Two are blank
 * finals set in the static initializer at the end, so reading either is a runtime field access
 * that first forces the class to initialize.
 */
package app.call;

/**
 * Declared final, so it cannot be subclassed. With no constructor written, Java supplies a public
 * no-argument one, but an instance carries nothing because every field is static. The constant
 * fields are inlined into callers at compile time, so a changed value here only reaches code that
 * is recompiled against the new class.
 */
public final class Drawables {

    /**
     * Opens a run of consecutive values: each field from here down to bg_button_big_ripple is
     * exactly one more than the field above it. The run goes from 2131231357 to 2131231446, ninety
     * names for ninety values.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131231357;

    public static final int abc_action_bar_item_background_material = 2131231358;

    public static final int abc_btn_borderless_material = 2131231359;

    public static final int abc_btn_check_material = 2131231360;

    public static final int abc_btn_check_material_anim = 2131231361;

    /**
     * Digits inside a name, such as 000 and 015 here or 00001 and 00012 below, are only part of
     * the name. They bear no relation to the value, which still steps by one from the field above.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131231362;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131231363;

    public static final int abc_btn_colored_material = 2131231364;

    public static final int abc_btn_default_mtrl_shape = 2131231365;

    public static final int abc_btn_radio_material = 2131231366;

    public static final int abc_btn_radio_material_anim = 2131231367;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131231368;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131231369;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131231370;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131231371;

    public static final int abc_cab_background_internal_bg = 2131231372;

    public static final int abc_cab_background_top_material = 2131231373;

    public static final int abc_cab_background_top_mtrl_alpha = 2131231374;

    public static final int abc_control_background_material = 2131231375;

    public static final int abc_dialog_material_background = 2131231376;

    public static final int abc_edit_text_material = 2131231377;

    public static final int abc_ic_ab_back_material = 2131231378;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131231379;

    public static final int abc_ic_clear_material = 2131231380;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131231381;

    public static final int abc_ic_go_search_api_material = 2131231382;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131231383;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131231384;

    public static final int abc_ic_menu_overflow_material = 2131231385;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131231386;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131231387;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131231388;

    public static final int abc_ic_search_api_material = 2131231389;

    public static final int abc_ic_star_black_16dp = 2131231390;

    public static final int abc_ic_star_black_36dp = 2131231391;

    public static final int abc_ic_star_black_48dp = 2131231392;

    public static final int abc_ic_star_half_black_16dp = 2131231393;

    public static final int abc_ic_star_half_black_36dp = 2131231394;

    public static final int abc_ic_star_half_black_48dp = 2131231395;

    public static final int abc_ic_voice_search_api_material = 2131231396;

    public static final int abc_item_background_holo_dark = 2131231397;

    public static final int abc_item_background_holo_light = 2131231398;

    public static final int abc_list_divider_material = 2131231399;

    public static final int abc_list_divider_mtrl_alpha = 2131231400;

    public static final int abc_list_focused_holo = 2131231401;

    public static final int abc_list_longpressed_holo = 2131231402;

    public static final int abc_list_pressed_holo_dark = 2131231403;

    public static final int abc_list_pressed_holo_light = 2131231404;

    public static final int abc_list_selector_background_transition_holo_dark = 2131231405;

    public static final int abc_list_selector_background_transition_holo_light = 2131231406;

    public static final int abc_list_selector_disabled_holo_dark = 2131231407;

    public static final int abc_list_selector_disabled_holo_light = 2131231408;

    public static final int abc_list_selector_holo_dark = 2131231409;

    public static final int abc_list_selector_holo_light = 2131231410;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231411;

    public static final int abc_popup_background_mtrl_mult = 2131231412;

    public static final int abc_ratingbar_indicator_material = 2131231413;

    public static final int abc_ratingbar_material = 2131231414;

    public static final int abc_ratingbar_small_material = 2131231415;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131231416;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231417;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231418;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131231419;

    public static final int abc_scrubber_track_mtrl_alpha = 2131231420;

    public static final int abc_seekbar_thumb_material = 2131231421;

    public static final int abc_seekbar_tick_mark_material = 2131231422;

    public static final int abc_seekbar_track_material = 2131231423;

    public static final int abc_spinner_mtrl_am_alpha = 2131231424;

    public static final int abc_spinner_textfield_background_material = 2131231425;

    public static final int abc_switch_thumb_material = 2131231426;

    public static final int abc_switch_track_mtrl_alpha = 2131231427;

    public static final int abc_tab_indicator_material = 2131231428;

    public static final int abc_tab_indicator_mtrl_alpha = 2131231429;

    public static final int abc_text_cursor_material = 2131231430;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131231431;

    public static final int abc_text_select_handle_left_mtrl_light = 2131231432;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131231433;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131231434;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131231435;

    public static final int abc_text_select_handle_right_mtrl_light = 2131231436;

    public static final int abc_textfield_activated_mtrl_alpha = 2131231437;

    public static final int abc_textfield_default_mtrl_alpha = 2131231438;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131231439;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131231440;

    public static final int abc_textfield_search_material = 2131231441;

    public static final int abc_vector_test = 2131231442;

    public static final int avd_hide_password = 2131231443;

    public static final int avd_show_password = 2131231444;

    public static final int badge_red_circle = 2131231445;

    public static final int bg_button_big_ripple = 2131231446;

    /**
     * The numbering jumps from 2131231446 to 2131231449 here, and similar jumps recur further
     * down. A value must therefore be taken from its field by name, not found by adding an offset
     * to a neighbour's value.
     */
    public static final int bg_button_big_ripple_orange = 2131231449;

    public static final int bg_button_big_ripple_success = 2131231450;

    public static final int bg_button_big_ripple_white = 2131231451;

    public static final int bg_button_mid_ripple = 2131231452;

    public static final int bg_button_small_ripple = 2131231453;

    /**
     * Declared without an initializer, so it is a blank final that the static block at the bottom
     * sets to 2131231455. That makes it not a constant expression: it cannot serve as a case label
     * in a switch, it is not inlined into callers, and each read fetches the value at run time
     * after class initialization. Java also requires the static block to assign it exactly once,
     * or the class does not compile.
     */
    public static final int bg_call;

    /**
     * Resumes at 2131231456, one above the 2131231455 that the static block gives bg_call, so the
     * ascending order holds across the blank final too.
     */
    public static final int bg_call_text_distance = 2131231456;

    public static final int bg_list_item = 2131231459;

    public static final int bg_notice_gradient = 2131231461;

    /**
     * Jumps by seven from bg_notice_gradient at 2131231461. The four checkbox entries and four
     * radio entries that follow are again consecutive, 2131231468 through 2131231475.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231468;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231469;

    public static final int btn_checkbox_unchecked_mtrl = 2131231470;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231471;

    public static final int btn_radio_off_mtrl = 2131231472;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131231473;

    public static final int btn_radio_on_mtrl = 2131231474;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131231475;

    /**
     * The two chip entries are not adjacent in value: chip_greeting takes 2131231477 and
     * chip_online takes 2131231480.
     */
    public static final int chip_greeting = 2131231477;

    public static final int chip_online = 2131231480;

    public static final int common_full_open_on_phone = 2131231502;

    /**
     * Starts eighteen consecutive values, 2131231503 to 2131231520, one per name down to
     * common_google_signin_btn_text_light_normal_background. The run begins a single step above
     * common_full_open_on_phone.
     */
    public static final int common_google_signin_btn_icon_dark = 2131231503;

    public static final int common_google_signin_btn_icon_dark_focused = 2131231504;

    public static final int common_google_signin_btn_icon_dark_normal = 2131231505;

    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231506;

    public static final int common_google_signin_btn_icon_disabled = 2131231507;

    public static final int common_google_signin_btn_icon_light = 2131231508;

    public static final int common_google_signin_btn_icon_light_focused = 2131231509;

    public static final int common_google_signin_btn_icon_light_normal = 2131231510;

    public static final int common_google_signin_btn_icon_light_normal_background = 2131231511;

    public static final int common_google_signin_btn_text_dark = 2131231512;

    public static final int common_google_signin_btn_text_dark_focused = 2131231513;

    public static final int common_google_signin_btn_text_dark_normal = 2131231514;

    public static final int common_google_signin_btn_text_dark_normal_background = 2131231515;

    public static final int common_google_signin_btn_text_disabled = 2131231516;

    public static final int common_google_signin_btn_text_light = 2131231517;

    public static final int common_google_signin_btn_text_light_focused = 2131231518;

    public static final int common_google_signin_btn_text_light_normal = 2131231519;

    public static final int common_google_signin_btn_text_light_normal_background = 2131231520;

    /**
     * The six design_ names take consecutive values 2131231523 to 2131231528, after a gap from the
     * previous group.
     */
    public static final int design_bottom_navigation_item_background = 2131231523;

    public static final int design_fab_background = 2131231524;

    public static final int design_ic_visibility = 2131231525;

    public static final int design_ic_visibility_off = 2131231526;

    public static final int design_password_eye = 2131231527;

    public static final int design_snackbar_background = 2131231528;

    public static final int googleg_disabled_color_18 = 2131231538;

    public static final int googleg_standard_color_18 = 2131231539;

    public static final int ic_arrow_back_black_24dp = 2131231548;

    /**
     * ic_call_answer and its two variants take 2131231551 to 2131231553. The sequence then skips
     * one value before the handsfree group, which starts at 2131231555.
     */
    public static final int ic_call_answer = 2131231551;

    public static final int ic_call_answer_disable = 2131231552;

    public static final int ic_call_answer_enable = 2131231553;

    public static final int ic_call_handsfree = 2131231555;

    public static final int ic_call_handsfree_active = 2131231556;

    public static final int ic_call_handsfree_normal = 2131231557;

    public static final int ic_call_location = 2131231558;

    public static final int ic_call_mute = 2131231559;

    public static final int ic_call_mute_active = 2131231560;

    public static final int ic_call_mute_normal = 2131231561;

    /**
     * A wide jump, from 2131231561 to 2131231599, separates this entry from the call icons above.
     */
    public static final int ic_close_black_24dp = 2131231599;

    public static final int ic_done_white_48dp = 2131231614;

    public static final int ic_emoji_delete = 2131231616;

    public static final int ic_hang_up = 2131231630;

    public static final int ic_menu_add_friend_selector = 2131231652;

    public static final int ic_mtrl_checked_circle = 2131231655;

    public static final int ic_mtrl_chip_checked_black = 2131231656;

    public static final int ic_mtrl_chip_checked_circle = 2131231657;

    public static final int ic_mtrl_chip_close_circle = 2131231658;

    public static final int ic_open_panel = 2131231662;

    public static final int ic_picture_in_picture_alt_32 = 2131231669;

    /**
     * The second blank final, set to 2131231674 in the static block. That places it between
     * ic_picture_in_picture_alt_32 at 2131231669 and ic_search_gray_60dp at 2131231677. The same
     * limits apply as for bg_call: it is not a switch case label and is not inlined at compile
     * time.
     */
    public static final int ic_recommend_more;

    public static final int ic_search_gray_60dp = 2131231677;

    /**
     * ic_send_call through ic_send_voice are nine consecutive values, 2131231678 to 2131231686.
     */
    public static final int ic_send_call = 2131231678;

    public static final int ic_send_emoji = 2131231679;

    public static final int ic_send_gift = 2131231680;

    public static final int ic_send_location = 2131231681;

    public static final int ic_send_message = 2131231682;

    public static final int ic_send_photo = 2131231683;

    public static final int ic_send_question = 2131231684;

    public static final int ic_send_video_call = 2131231685;

    public static final int ic_send_voice = 2131231686;

    public static final int ic_ui_laoding = 2131231693;

    public static final int ic_video_call_tiny = 2131231696;

    public static final int ic_vip_tag = 2131231700;

    /**
     * The six numbered left and right voice entries and ic_voice_black_left_16dp form seven
     * consecutive values, 2131231702 to 2131231708.
     */
    public static final int ic_voice_1_left = 2131231702;

    public static final int ic_voice_1_right = 2131231703;

    public static final int ic_voice_2_left = 2131231704;

    public static final int ic_voice_2_right = 2131231705;

    public static final int ic_voice_3_left = 2131231706;

    public static final int ic_voice_3_right = 2131231707;

    public static final int ic_voice_black_left_16dp = 2131231708;

    public static final int ic_voice_call_circle = 2131231710;

    /**
     * A run of nine consecutive values, 2131231712 to 2131231720, ends at
     * ic_voice_white_right_16dp.
     */
    public static final int ic_voice_cancel_active = 2131231712;

    public static final int ic_voice_cancel_idle = 2131231713;

    public static final int ic_voice_left = 2131231714;

    public static final int ic_voice_path = 2131231715;

    public static final int ic_voice_right = 2131231716;

    public static final int ic_voice_start_active = 2131231717;

    public static final int ic_voice_start_cancel = 2131231718;

    public static final int ic_voice_start_idle = 2131231719;

    public static final int ic_voice_white_right_16dp = 2131231720;

    /**
     * After a jump from 2131231720, ten consecutive values run from 2131231743 to
     * navigation_empty_icon at 2131231752.
     */
    public static final int mtrl_dialog_background = 2131231743;

    public static final int mtrl_dropdown_arrow = 2131231744;

    public static final int mtrl_ic_arrow_drop_down = 2131231745;

    public static final int mtrl_ic_arrow_drop_up = 2131231746;

    public static final int mtrl_ic_cancel = 2131231747;

    public static final int mtrl_ic_error = 2131231748;

    public static final int mtrl_popupmenu_background = 2131231749;

    public static final int mtrl_popupmenu_background_dark = 2131231750;

    public static final int mtrl_tabs_default_indicator = 2131231751;

    public static final int navigation_empty_icon = 2131231752;

    /**
     * The thirteen notification and panel names plus online_green_dot share consecutive values
     * 2131231756 to 2131231769.
     */
    public static final int notification_action_background = 2131231756;

    public static final int notification_bg = 2131231757;

    public static final int notification_bg_low = 2131231758;

    public static final int notification_bg_low_normal = 2131231759;

    public static final int notification_bg_low_pressed = 2131231760;

    public static final int notification_bg_normal = 2131231761;

    public static final int notification_bg_normal_pressed = 2131231762;

    public static final int notification_icon_background = 2131231763;

    public static final int notification_small_icon = 2131231764;

    public static final int notification_template_icon_bg = 2131231765;

    public static final int notification_template_icon_low_bg = 2131231766;

    public static final int notification_tile_bg = 2131231767;

    public static final int notify_panel_notification_icon_bg = 2131231768;

    public static final int online_green_dot = 2131231769;

    public static final int ripple_ask_gift_agree = 2131231775;

    public static final int ripple_button_big_white_redborder = 2131231776;

    public static final int shape_ask_gift_bg_bottom = 2131231780;

    public static final int shape_ask_gift_bg_top = 2131231781;

    public static final int shape_ask_gift_bg_top_right = 2131231782;

    /**
     * Nine consecutive values, 2131231786 to 2131231794, cover the button shapes through
     * shape_call_float_bg.
     */
    public static final int shape_button_big_orange = 2131231786;

    public static final int shape_button_big_pink = 2131231787;

    public static final int shape_button_big_ripple = 2131231788;

    public static final int shape_button_mid = 2131231789;

    public static final int shape_button_mid_ripple = 2131231790;

    public static final int shape_button_small = 2131231791;

    public static final int shape_button_small_alpha = 2131231792;

    public static final int shape_button_small_ripple = 2131231793;

    public static final int shape_call_float_bg = 2131231794;

    public static final int shape_default = 2131231802;

    public static final int shape_edit_bg = 2131231804;

    public static final int shape_message_text_from = 2131231811;

    public static final int shape_message_text_to = 2131231812;

    /**
     * The last three values, 2131231818 to 2131231820, are consecutive, and 2131231820 is the
     * largest in the table.
     */
    public static final int test_custom_background = 2131231818;

    public static final int tooltip_frame_dark = 2131231819;

    public static final int tooltip_frame_light = 2131231820;

    static {
        // Runs once, when the class is first initialized, for example on the first read of bg_call
        // or ic_recommend_more. A plain read of one of the inlined constants elsewhere does not
        // trigger it, since that read never touches this class at run time.
        bg_call = 2131231455;
        // Assigned independently of bg_call, so swapping these two lines changes nothing. Removing
        // either line would leave its blank final unassigned and stop compilation.
        ic_recommend_more = 2131231674;
    }
}
