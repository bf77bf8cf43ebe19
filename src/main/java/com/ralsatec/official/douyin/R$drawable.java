/*
 * Maps drawable names to the fixed int IDs that the Android resource system uses to find those
 * images and shapes at runtime. The type holds only public static final int constants and has no
 * behavior, so there is no shared state and no order of calls to keep. Callers pass a field to a
 * resource lookup instead of using the number directly. Every value shown starts with 0x7f06, so
 * the whole table sits in one type block, and only the low bits tell entries apart. Fields are
 * listed by name, not by value, so no code may assume that neighboring fields have neighboring
 * IDs.
 */
package com.ralsatec.official.douyin;

/**
 * Declared final and given only static members, so the class works purely as a namespace that is
 * read statically and never extended.
 */
public final class R$drawable {

	/**
	 * The private constructor stops instantiation from outside the class, and because the class is
	 * final, no subclass can get around that.
	 */
	private R$drawable() {
	}

	/**
	 * Each field is a compile-time constant, so javac copies its value into every class that reads
	 * it. If a value here changes, each referencing class must be rebuilt, or it keeps the old
	 * number. Under the platform's 0xPPTTEEEE ID layout, 0x7f0600af splits into package 0x7f, type
	 * 0x06 and entry 0x00af, which is 175.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0600af;

	/**
	 * Values do not follow field order: the entry above is 0x7f0600af and this one is 0x7f060104,
	 * a jump of 0x55 (85). Code must never derive one ID by adding an offset to another.
	 */
	public static final int abc_action_bar_item_background_material = 0x7f060104;

	public static final int abc_btn_borderless_material = 0x7f060034;

	public static final int abc_btn_check_material = 0x7f060056;

	/**
	 * This numbered pair gets unrelated IDs: _000 is 0x7f060116 and _015 is the lower 0x7f0600e5.
	 * Walking a numbered series means naming each field, not stepping through values.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f060116;

	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f0600e5;

	public static final int abc_btn_colored_material = 0x7f06010e;

	public static final int abc_btn_default_mtrl_shape = 0x7f0600bb;

	public static final int abc_btn_radio_material = 0x7f06013c;

	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f060179;

	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f060175;

	/**
	 * Even these two close values, 0x7f060020 and 0x7f060027, have unrelated names between them in
	 * value order, for example abc_cab_background_top_material at 0x7f060024.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f060020;

	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f060027;

	public static final int abc_cab_background_internal_bg = 0x7f06007e;

	public static final int abc_cab_background_top_material = 0x7f060024;

	public static final int abc_cab_background_top_mtrl_alpha = 0x7f06013e;

	public static final int abc_control_background_material = 0x7f060147;

	public static final int abc_dialog_material_background = 0x7f0600f1;

	public static final int abc_edit_text_material = 0x7f06011f;

	public static final int abc_ic_ab_back_material = 0x7f0600ab;

	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f060124;

	public static final int abc_ic_clear_material = 0x7f06016b;

	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f06002b;

	public static final int abc_ic_go_search_api_material = 0x7f060030;

	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f0600f6;

	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f0600da;

	public static final int abc_ic_menu_overflow_material = 0x7f0600e8;

	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f06004d;

	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f0600ad;

	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f06006c;

	public static final int abc_ic_search_api_material = 0x7f060042;

	/**
	 * Each size variant of the star (16dp, 36dp, 48dp) and each half-star variant has its own ID.
	 * Choosing among them is up to the calling code; nothing in this table relates them.
	 */
	public static final int abc_ic_star_black_16dp = 0x7f06012d;

	public static final int abc_ic_star_black_36dp = 0x7f060029;

	public static final int abc_ic_star_black_48dp = 0x7f060162;

	public static final int abc_ic_star_half_black_16dp = 0x7f06006f;

	public static final int abc_ic_star_half_black_36dp = 0x7f060150;

	public static final int abc_ic_star_half_black_48dp = 0x7f06014e;

	public static final int abc_ic_voice_search_api_material = 0x7f060070;

	/**
	 * The dark and light variants land far apart, 0x7f060142 and 0x7f06001b. A dark/light switch
	 * must therefore pick between the two named fields; it cannot compute one ID from the other.
	 */
	public static final int abc_item_background_holo_dark = 0x7f060142;

	public static final int abc_item_background_holo_light = 0x7f06001b;

	public static final int abc_list_divider_material = 0x7f06013a;

	public static final int abc_list_divider_mtrl_alpha = 0x7f06004e;

	public static final int abc_list_focused_holo = 0x7f0600b7;

	public static final int abc_list_longpressed_holo = 0x7f060026;

	public static final int abc_list_pressed_holo_dark = 0x7f0600f9;

	public static final int abc_list_pressed_holo_light = 0x7f0600c7;

	public static final int abc_list_selector_background_transition_holo_dark = 0x7f060169;

	public static final int abc_list_selector_background_transition_holo_light = 0x7f06017c;

	public static final int abc_list_selector_disabled_holo_dark = 0x7f060139;

	public static final int abc_list_selector_disabled_holo_light = 0x7f06002c;

	public static final int abc_list_selector_holo_dark = 0x7f06009f;

	public static final int abc_list_selector_holo_light = 0x7f060109;

	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f060082;

	public static final int abc_popup_background_mtrl_mult = 0x7f060119;

	public static final int abc_ratingbar_indicator_material = 0x7f060148;

	public static final int abc_ratingbar_material = 0x7f06006d;

	public static final int abc_ratingbar_small_material = 0x7f0600dd;

	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f060140;

	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f060131;

	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f060133;

	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f060060;

	public static final int abc_scrubber_track_mtrl_alpha = 0x7f06002d;

	/**
	 * The seekbar thumb, tick mark and track IDs (0x7f060181, 0x7f0600d1, 0x7f0600ba) fall in
	 * reverse of their name order, another case where sorting by value would scramble related
	 * entries.
	 */
	public static final int abc_seekbar_thumb_material = 0x7f060181;

	public static final int abc_seekbar_tick_mark_material = 0x7f0600d1;

	public static final int abc_seekbar_track_material = 0x7f0600ba;

	public static final int abc_spinner_mtrl_am_alpha = 0x7f060180;

	public static final int abc_spinner_textfield_background_material = 0x7f060059;

	public static final int abc_switch_thumb_material = 0x7f060177;

	public static final int abc_switch_track_mtrl_alpha = 0x7f060161;

	public static final int abc_tab_indicator_material = 0x7f06004f;

	public static final int abc_tab_indicator_mtrl_alpha = 0x7f0600d3;

	public static final int abc_text_cursor_material = 0x7f060151;

	public static final int abc_text_select_handle_left_mtrl_dark = 0x7f06004a;

	public static final int abc_text_select_handle_left_mtrl_light = 0x7f060095;

	public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f0600a7;

	public static final int abc_text_select_handle_middle_mtrl_light = 0x7f0600f7;

	public static final int abc_text_select_handle_right_mtrl_dark = 0x7f0600ef;

	public static final int abc_text_select_handle_right_mtrl_light = 0x7f06008a;

	public static final int abc_textfield_activated_mtrl_alpha = 0x7f0600b0;

	public static final int abc_textfield_default_mtrl_alpha = 0x7f06003f;

	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0600b9;

	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f060129;

	public static final int abc_textfield_search_material = 0x7f06003a;

	/**
	 * This is an ordinary constant like its neighbors, and any code that reads it has its value
	 * inlined in the same way.
	 */
	public static final int abc_vector_test = 0x7f060173;

	/**
	 * The dypay_ prefix starts a new name group, but its IDs mix with the abc_ ones: 0x7f0600ae
	 * here is one below abc_ab_share_pack_mtrl_alpha at 0x7f0600af. A name prefix therefore does
	 * not mark an ID range.
	 */
	public static final int dypay_bg_loading_view = 0x7f0600ae;

	public static final int dypay_bg_round_corner_btn = 0x7f060120;

	public static final int dypay_bg_stroke_corner_btn = 0x7f0600a9;

	public static final int dypay_icon_aweme = 0x7f060135;

	public static final int dypay_icon_titlebar_left_arrow = 0x7f060072;

	public static final int dypay_loading_dot = 0x7f0600c9;

	public static final int dypay_loading_dot_white = 0x7f060084;

	public static final int dypay_loading_icon = 0x7f06014f;

	public static final int dypay_scroll_thumb = 0x7f0600a6;

	/**
	 * From here through notify_panel_notification_icon_bg, the twelve IDs run consecutively from
	 * 0x7f06000f up to 0x7f06001a, in the same order as the names. Even where the two orders
	 * happen to agree, code should still refer to each field by name.
	 */
	public static final int notification_action_background = 0x7f06000f;

	public static final int notification_bg = 0x7f060010;

	public static final int notification_bg_low = 0x7f060011;

	public static final int notification_bg_low_normal = 0x7f060012;

	public static final int notification_bg_low_pressed = 0x7f060013;

	public static final int notification_bg_normal = 0x7f060014;

	public static final int notification_bg_normal_pressed = 0x7f060015;

	public static final int notification_icon_background = 0x7f060016;

	public static final int notification_template_icon_bg = 0x7f060017;

	public static final int notification_template_icon_low_bg = 0x7f060018;

	public static final int notification_tile_bg = 0x7f060019;

	public static final int notify_panel_notification_icon_bg = 0x7f06001a;

	/**
	 * The dark and light frames differ by 0x47 (0x7f060076 minus 0x7f06002f), so the pair cannot
	 * be treated as base plus one.
	 */
	public static final int tooltip_frame_dark = 0x7f06002f;

	public static final int tooltip_frame_light = 0x7f060076;

	/**
	 * The zzsdk_ prefix starts the largest name group in the table. Its entries are spread across
	 * the whole 0x7f06 block rather than kept in a range of their own.
	 */
	public static final int zzsdk_announcement_check = 0x7f060043;

	public static final int zzsdk_announcement_selector = 0x7f060048;

	public static final int zzsdk_announcement_uncheck = 0x7f060134;

	public static final int zzsdk_bind_phone_btn = 0x7f0600b2;

	public static final int zzsdk_custom_color = 0x7f0600bf;

	public static final int zzsdk_customer_item_style = 0x7f06007b;

	/**
	 * The four default_role_head variants (phone, portrait, qq, weixin) each have a separate ID,
	 * from 0x7f06006b up to 0x7f060186. Any per-variant choice has to map each case to its named
	 * field.
	 */
	public static final int zzsdk_default_role_head_phone = 0x7f060110;

	public static final int zzsdk_default_role_head_portrait = 0x7f06006b;

	public static final int zzsdk_default_role_head_qq = 0x7f060186;

	public static final int zzsdk_default_role_head_weixin = 0x7f06015f;

	public static final int zzsdk_dialog_variable_underline = 0x7f060170;

	/**
	 * Within the dl_ group, each default/selected pair has split IDs, for example lock_default at
	 * 0x7f0600aa and lock_selected at 0x7f06016c. A state change has to swap in the other named
	 * field.
	 */
	public static final int zzsdk_dl_bg = 0x7f060088;

	public static final int zzsdk_dl_cursor_red = 0x7f060128;

	public static final int zzsdk_dl_info_icon = 0x7f0600c2;

	public static final int zzsdk_dl_input_selected = 0x7f0600e6;

	public static final int zzsdk_dl_land = 0x7f060031;

	public static final int zzsdk_dl_lock_default = 0x7f0600aa;

	public static final int zzsdk_dl_lock_selected = 0x7f06016c;

	public static final int zzsdk_dl_user_default = 0x7f060074;

	public static final int zzsdk_dl_user_selected = 0x7f060061;

	/**
	 * The indicator and its checked and uncheck variants are three separate entries (0x7f0600f2,
	 * 0x7f06012a, 0x7f060108). Each must be referenced on its own.
	 */
	public static final int zzsdk_exit_game_indicator = 0x7f0600f2;

	public static final int zzsdk_exit_game_indicator_checked = 0x7f06012a;

	public static final int zzsdk_exit_game_indicator_uncheck = 0x7f060108;

	public static final int zzsdk_exit_game_next = 0x7f06013d;

	public static final int zzsdk_exit_game_pre = 0x7f060091;

	public static final int zzsdk_exit_game_recommendation_bg = 0x7f06016d;

	/**
	 * The long floatview_ run shares only a name prefix. Among its first six entries alone, values
	 * range from 0x7f060051 to 0x7f0600d8.
	 */
	public static final int zzsdk_floatview_abl_gift_arrow_bottom = 0x7f060051;

	public static final int zzsdk_floatview_abl_gift_arrow_top = 0x7f0600d8;

	public static final int zzsdk_floatview_all_corner = 0x7f06009a;

	public static final int zzsdk_floatview_arrow_bottom = 0x7f060073;

	public static final int zzsdk_floatview_back = 0x7f060053;

	public static final int zzsdk_floatview_bindphone2 = 0x7f06017e;

	public static final int zzsdk_floatview_cert2 = 0x7f060081;

	public static final int zzsdk_floatview_close = 0x7f060054;

	public static final int zzsdk_floatview_close2 = 0x7f06002e;

	public static final int zzsdk_floatview_club = 0x7f06003e;

	public static final int zzsdk_floatview_club_selected = 0x7f060168;

	public static final int zzsdk_floatview_corner = 0x7f060118;

	public static final int zzsdk_floatview_game_record2 = 0x7f060176;

	public static final int zzsdk_floatview_gift = 0x7f060089;

	public static final int zzsdk_floatview_gift_receive_shape = 0x7f06014b;

	public static final int zzsdk_floatview_gift_received_shape = 0x7f060092;

	public static final int zzsdk_floatview_gift_selected = 0x7f06004b;

	public static final int zzsdk_floatview_gift_view_shape = 0x7f060160;

	public static final int zzsdk_floatview_go = 0x7f0600d7;

	public static final int zzsdk_floatview_input_edittext_bg = 0x7f060093;

	public static final int zzsdk_floatview_listview_divider = 0x7f06003d;

	/**
	 * The portrait tab entry sorts before the plain tab entry because 'p' comes before 's' in
	 * "portrait_selected" versus "selected". Field order is plain character order of the names.
	 */
	public static final int zzsdk_floatview_main_tab_portrait_selected = 0x7f060040;

	public static final int zzsdk_floatview_main_tab_selected = 0x7f060071;

	public static final int zzsdk_floatview_mine = 0x7f060041;

	public static final int zzsdk_floatview_mine_selected = 0x7f0600e9;

	public static final int zzsdk_floatview_mine_yml_gift = 0x7f060045;

	public static final int zzsdk_floatview_no_data = 0x7f06005e;

	public static final int zzsdk_floatview_no_gift = 0x7f06008f;

	public static final int zzsdk_floatview_popup_close = 0x7f06010b;

	public static final int zzsdk_floatview_progress_bg_color = 0x7f060052;

	public static final int zzsdk_floatview_progress_progress = 0x7f060185;

	public static final int zzsdk_floatview_progress_style = 0x7f06012b;

	public static final int zzsdk_floatview_prompt_left = 0x7f0600b4;

	public static final int zzsdk_floatview_prompt_right = 0x7f060036;

	public static final int zzsdk_floatview_recommend_game = 0x7f0600f8;

	public static final int zzsdk_floatview_recommend_game_item_bg = 0x7f06006e;

	public static final int zzsdk_floatview_recommend_game_selected = 0x7f060115;

	public static final int zzsdk_floatview_red_dot = 0x7f0600fd;

	public static final int zzsdk_floatview_right_bottom_corner = 0x7f060069;

	public static final int zzsdk_floatview_setting2 = 0x7f060075;

	public static final int zzsdk_floatview_setting_arrow = 0x7f0600ea;

	public static final int zzsdk_floatview_shake = 0x7f060123;

	public static final int zzsdk_floatview_shape_dash_line = 0x7f060163;

	public static final int zzsdk_floatview_share = 0x7f060101;

	public static final int zzsdk_floatview_share_selected = 0x7f060077;

	/**
	 * For the floatview switch, thumb and track each have off, on and selector entries, six IDs in
	 * all with no arithmetic link between them (thumb_off 0x7f06015e, thumb_selector 0x7f0600ac).
	 */
	public static final int zzsdk_floatview_switch_thumb_off = 0x7f06015e;

	public static final int zzsdk_floatview_switch_thumb_on = 0x7f060172;

	public static final int zzsdk_floatview_switch_thumb_selector = 0x7f0600ac;

	public static final int zzsdk_floatview_switch_track_off = 0x7f06014c;

	public static final int zzsdk_floatview_switch_track_on = 0x7f060157;

	public static final int zzsdk_floatview_switch_track_selector = 0x7f060184;

	public static final int zzsdk_floatview_top_corner = 0x7f06005f;

	public static final int zzsdk_floatview_underline = 0x7f060127;

	public static final int zzsdk_floatview_upgrade_account = 0x7f0600d9;

	public static final int zzsdk_floatview_upgrade_account_tip = 0x7f060047;

	public static final int zzsdk_floatview_video_back = 0x7f060141;

	public static final int zzsdk_floatview_wiki = 0x7f0600cb;

	public static final int zzsdk_floatview_wiki_selected = 0x7f06004c;

	public static final int zzsdk_floatview_yml_gift_download_btn_bg = 0x7f060137;

	public static final int zzsdk_horizontal_scroll_bar = 0x7f06005d;

	public static final int zzsdk_horizontal_scroll_bar_bg = 0x7f060049;

	/**
	 * zzsdk_ic_a_safe comes before zzsdk_ic_account_center because '_' (0x5F) sorts below any
	 * lowercase letter, which keeps "a_" ahead of "ac".
	 */
	public static final int zzsdk_ic_a_safe = 0x7f060032;

	public static final int zzsdk_ic_account_center = 0x7f06009e;

	public static final int zzsdk_ic_account_logout = 0x7f0600c1;

	public static final int zzsdk_ic_account_manage = 0x7f060065;

	public static final int zzsdk_ic_account_problem = 0x7f0600f0;

	public static final int zzsdk_ic_account_without_phone = 0x7f06016f;

	public static final int zzsdk_ic_account_without_phone_ultra = 0x7f0600c4;

	public static final int zzsdk_ic_add_account = 0x7f060144;

	public static final int zzsdk_ic_allow_down = 0x7f06010f;

	public static final int zzsdk_ic_back = 0x7f06009d;

	public static final int zzsdk_ic_back_white = 0x7f0600a1;

	public static final int zzsdk_ic_big_tick = 0x7f060143;

	public static final int zzsdk_ic_bind_email = 0x7f060154;

	public static final int zzsdk_ic_call = 0x7f060152;

	public static final int zzsdk_ic_change_password = 0x7f06012c;

	public static final int zzsdk_ic_change_phone = 0x7f0600c3;

	public static final int zzsdk_ic_circle_suggest = 0x7f060079;

	public static final int zzsdk_ic_close = 0x7f060035;

	public static final int zzsdk_ic_close_eye = 0x7f060096;

	public static final int zzsdk_ic_close_white = 0x7f0600c0;

	public static final int zzsdk_ic_code = 0x7f0600e2;

	public static final int zzsdk_ic_contact_kf = 0x7f06011e;

	public static final int zzsdk_ic_default_game = 0x7f06011c;

	public static final int zzsdk_ic_del = 0x7f0600d4;

	public static final int zzsdk_ic_del_white = 0x7f0600fc;

	public static final int zzsdk_ic_delete = 0x7f060156;

	public static final int zzsdk_ic_delete_account = 0x7f06016a;

	/**
	 * Names such as disobserve_btn_nromal are the only link between calling code and the resource.
	 * Renaming a field here means updating every reference to that exact name.
	 */
	public static final int zzsdk_ic_disobserve_btn_nromal = 0x7f06008b;

	public static final int zzsdk_ic_disobserve_nromal = 0x7f0600dc;

	public static final int zzsdk_ic_email = 0x7f0600e0;

	public static final int zzsdk_ic_email_send_success = 0x7f06009b;

	public static final int zzsdk_ic_email_verfy = 0x7f060166;

	public static final int zzsdk_ic_exclamatory_mark = 0x7f0600ed;

	public static final int zzsdk_ic_forget_pwd = 0x7f060126;

	public static final int zzsdk_ic_head = 0x7f0600e1;

	public static final int zzsdk_ic_head_ultra = 0x7f060090;

	public static final int zzsdk_ic_help_center = 0x7f06007c;

	public static final int zzsdk_ic_help_qq = 0x7f0600a0;

	public static final int zzsdk_ic_hykb = 0x7f060164;

	public static final int zzsdk_ic_info = 0x7f060094;

	public static final int zzsdk_ic_item_phone = 0x7f06008e;

	public static final int zzsdk_ic_item_qq = 0x7f0600ff;

	public static final int zzsdk_ic_item_sina = 0x7f06003c;

	public static final int zzsdk_ic_item_user = 0x7f0600b8;

	public static final int zzsdk_ic_item_wechat = 0x7f060083;

	public static final int zzsdk_ic_kf = 0x7f060098;

	public static final int zzsdk_ic_kl_close = 0x7f060067;

	public static final int zzsdk_ic_lock_default = 0x7f060132;

	public static final int zzsdk_ic_login_time = 0x7f060039;

	public static final int zzsdk_ic_logo = 0x7f060085;

	public static final int zzsdk_ic_logo_public = 0x7f060100;

	public static final int zzsdk_ic_message_verfy = 0x7f06005b;

	public static final int zzsdk_ic_modify_real_name = 0x7f060080;

	public static final int zzsdk_ic_observe_normal = 0x7f0600fe;

	public static final int zzsdk_ic_open_eye = 0x7f0600e4;

	public static final int zzsdk_ic_people_appeal = 0x7f060055;

	public static final int zzsdk_ic_people_appeal_jump = 0x7f060178;

	public static final int zzsdk_ic_phone = 0x7f060025;

	public static final int zzsdk_ic_protocol_gou = 0x7f0600ec;

	public static final int zzsdk_ic_protocol_uncheck = 0x7f06015d;

	public static final int zzsdk_ic_qq_without_phone = 0x7f0600eb;

	public static final int zzsdk_ic_question_mark = 0x7f0600c5;

	public static final int zzsdk_ic_quickgame_without_phone = 0x7f0600cd;

	public static final int zzsdk_ic_realname = 0x7f0600cf;

	public static final int zzsdk_ic_recharge_problem = 0x7f060037;

	public static final int zzsdk_ic_rm = 0x7f060086;

	public static final int zzsdk_ic_self = 0x7f0600d6;

	public static final int zzsdk_ic_set_password = 0x7f060155;

	public static final int zzsdk_ic_set_small_tick = 0x7f06003b;

	public static final int zzsdk_ic_taptap_without_phone = 0x7f06011b;

	public static final int zzsdk_ic_triangle_suggest = 0x7f0600a5;

	public static final int zzsdk_ic_ultra_help = 0x7f06017f;

	public static final int zzsdk_ic_ultra_logo = 0x7f060078;

	public static final int zzsdk_ic_upgrade_success = 0x7f060153;

	public static final int zzsdk_ic_user = 0x7f0600f3;

	public static final int zzsdk_ic_user_default = 0x7f0600d2;

	public static final int zzsdk_ic_wechat = 0x7f06013b;

	public static final int zzsdk_ic_wechat_without_phone = 0x7f060125;

	/**
	 * The zzsdk_icon_ group comes after the zzsdk_ic_ group because, in "ic_" versus "icon", '_'
	 * sorts before 'o'. The two groups are separate name sets even though both name icon-like
	 * resources.
	 */
	public static final int zzsdk_icon_account = 0x7f060058;

	public static final int zzsdk_icon_choose = 0x7f06014a;

	public static final int zzsdk_icon_copy = 0x7f06001c;

	public static final int zzsdk_icon_fail = 0x7f06007a;

	public static final int zzsdk_icon_kf = 0x7f0600a2;

	public static final int zzsdk_icon_modify_real_name_tip = 0x7f06015b;

	public static final int zzsdk_icon_more = 0x7f060106;

	public static final int zzsdk_icon_phone_number = 0x7f060068;

	public static final int zzsdk_icon_pwd = 0x7f060183;

	public static final int zzsdk_icon_success = 0x7f060066;

	public static final int zzsdk_icon_un_choose = 0x7f060146;

	public static final int zzsdk_icon_verification_code = 0x7f060138;

	public static final int zzsdk_input_edittext_bg = 0x7f060145;

	public static final int zzsdk_input_edittext_focus_bg = 0x7f06017a;

	public static final int zzsdk_last_login = 0x7f060182;

	public static final int zzsdk_loading_checked = 0x7f060174;

	public static final int zzsdk_loading_uncheck = 0x7f060167;

	public static final int zzsdk_login_history_bg = 0x7f0600b5;

	public static final int zzsdk_login_no_pwd_bg = 0x7f0600df;

	public static final int zzsdk_login_no_pwd_btn = 0x7f06012e;

	/**
	 * The logo_ entries, including the _ultra variants of platform and platform_account, each
	 * carry their own ID. Base and _ultra values (0x7f06005a against 0x7f0600d0) are not offset by
	 * a fixed amount.
	 */
	public static final int zzsdk_logo_hykb = 0x7f0600b6;

	public static final int zzsdk_logo_phone = 0x7f0600ce;

	public static final int zzsdk_logo_platform = 0x7f06005a;

	public static final int zzsdk_logo_platform_account = 0x7f060114;

	public static final int zzsdk_logo_platform_account_ultra = 0x7f06010a;

	public static final int zzsdk_logo_platform_ultra = 0x7f0600d0;

	public static final int zzsdk_logo_qq = 0x7f060121;

	public static final int zzsdk_logo_sina = 0x7f06002a;

	public static final int zzsdk_logo_tap = 0x7f0600bd;

	public static final int zzsdk_logo_tourist = 0x7f06007f;

	public static final int zzsdk_logo_wechat = 0x7f0600ee;

	public static final int zzsdk_more_pay = 0x7f0600bc;

	public static final int zzsdk_one_click_login_input = 0x7f0600fb;

	public static final int zzsdk_pay_bg = 0x7f060023;

	public static final int zzsdk_pay_list_scroll_bar = 0x7f060022;

	/**
	 * The payment pager has a normal and a select entry, 0x7f06005c and 0x7f060113. Any indicator
	 * that toggles between them must hold both field values.
	 */
	public static final int zzsdk_payment_pager_normal = 0x7f06005c;

	public static final int zzsdk_payment_pager_select = 0x7f060113;

	public static final int zzsdk_real_name_corner = 0x7f06014d;

	public static final int zzsdk_real_name_gift_bg = 0x7f060046;

	public static final int zzsdk_real_name_register_bg = 0x7f06006a;

	public static final int zzsdk_real_name_register_line = 0x7f06017d;

	public static final int zzsdk_real_name_tips_corner = 0x7f0600a4;

	public static final int zzsdk_red_dot = 0x7f060117;

	public static final int zzsdk_register_protocol_check_box = 0x7f06011d;

	public static final int zzsdk_retract_pay = 0x7f0600be;

	public static final int zzsdk_save_btn = 0x7f06015a;

	public static final int zzsdk_selector_dian = 0x7f060064;

	public static final int zzsdk_time_background = 0x7f060099;

	public static final int zzsdk_verify_code_gray = 0x7f060044;

	public static final int zzsdk_verify_code_input = 0x7f06015c;

	/**
	 * The video_view_ entries take IDs from 0x7f060062 up to 0x7f0600c8 and higher with no fixed
	 * spacing. This includes the thumb_dn and thumb_up pair, at 0x7f060111 and 0x7f0600f5.
	 */
	public static final int zzsdk_video_view_bg_bar = 0x7f0600c8;

	public static final int zzsdk_video_view_full_screen = 0x7f06011a;

	public static final int zzsdk_video_view_no_full_screen = 0x7f060159;

	public static final int zzsdk_video_view_play_static = 0x7f06009c;

	public static final int zzsdk_video_view_silence = 0x7f06007d;

	public static final int zzsdk_video_view_stop = 0x7f060112;

	public static final int zzsdk_video_view_thumb_bar = 0x7f060062;

	public static final int zzsdk_video_view_thumb_dn = 0x7f060111;

	public static final int zzsdk_video_view_thumb_up = 0x7f0600f5;

	public static final int zzsdk_video_view_time = 0x7f060171;

	public static final int zzsdk_video_view_voice = 0x7f060097;

	public static final int zzsdk_web_load_fail = 0x7f060158;

	/**
	 * This is the last field by name, but its value 0x7f0600e3 is in the middle of the range. The
	 * position of a field in this list says nothing about how large its ID is.
	 */
	public static final int zzsdk_webview_progress_style = 0x7f0600e3;
}
