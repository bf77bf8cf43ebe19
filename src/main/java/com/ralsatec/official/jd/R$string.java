/*
 * Maps each name the app uses for a piece of text to a fixed int resource id, which Android's
 * Context.getString or Resources.getString turns into the text at run time. The class holds only
 * public static final int fields and a private constructor, so it keeps no mutable state and needs
 * no order of calls; a caller reads a field and passes its value to the resource lookup. Every
 * value lies between 2131427328 and 2131427826, so all of them share the high 16 bits 0x7F0B and
 * differ only in the low 16-bit entry index. The fields are compile-time constants, so javac
 * copies their values into the calling classes, and an id changed here reaches a caller only once
 * that caller is recompiled against the matching resource table.
 */
package com.ralsatec.official.jd;

/**
 * Final, with static members only, so nothing can subclass it and no instance state exists;
 * reading a field costs nothing at run time because javac has already folded the number into the
 * caller.
 */
public final class R$string {
   /**
    * Lowest id in the class, so it serves as the base for the entry index: 2131427328 is
    * 0x7F0B0000, index 0. For any other field, subtract this base, e.g. h5_url gives 2131427784 -
    * 2131427328 = 456, which is 0x7F0B01C8.
    */
   public static final int app_name = 2131427328;
   
   /**
    * Ids do not follow field order: h5_url at index 456 comes before brower_title at 204 and
    * net_no_connect at 76. A neighbour's id therefore says nothing about a new entry's id, which
    * has to come from the packaged resource table.
    */
   public static final int h5_url = 2131427784;
   
   /**
    * The lookup uses only this int. If the number is missing from the packaged table,
    * Resources.getString throws Resources.NotFoundException rather than returning null or empty
    * text, so a mismatched id fails at the first lookup.
    */
   public static final int brower_title = 2131427532;
   /**
    * The four net_ ids are unrelated numbers (indices 310, 447, 482 and 76). Code that picks a
    * network message must choose the field by name and cannot get the others by adding an offset
    * to net_connect_timeout.
    */
   public static final int net_connect_timeout = 2131427638;
   public static final int net_error = 2131427775;
   public static final int net_fatal_error = 2131427810;
   public static final int net_no_connect = 2131427404;
   /**
    * Index 317 (2131427645 - 2131427328). The field holds an id, not the text it names, so
    * comparing it with anything other than another id compares resource numbers, not content.
    */
   public static final int sdk_version = 2131427645;
   /**
    * Index 61, one of the lowest values. Because it is a constant expression, javac accepts it as
    * a case label in a switch over resource ids, which it would refuse for a non-final or computed
    * field.
    */
   public static final int status_bar_notification_info_overflow = 2131427389;
   /**
    * zzsdk_account (index 320) and zzsdk_account_center (index 71) share a name prefix but have no
    * numeric relation, so the names give no id range that code could loop over.
    */
   public static final int zzsdk_account = 2131427648;
   public static final int zzsdk_account_center = 2131427399;
   public static final int zzsdk_account_center_tips0_bold = 2131427770;
   public static final int zzsdk_account_center_tips0_normal = 2131427531;
   public static final int zzsdk_account_center_tips1_bold = 2131427634;
   public static final int zzsdk_account_center_tips1_normal = 2131427794;
   public static final int zzsdk_account_center_tips2_bold = 2131427481;
   public static final int zzsdk_account_center_tips2_normal = 2131427611;
   /**
    * The three delete tips are 361 for tips1, 360 for tips2 and 362 for tips3. Counting upward
    * from tips1 would skip tips2, and tips1 + 2, which is 2131427691, is
    * zzsdk_floatview_yml_detail_game_gift_content, so each tip has to be named on its own.
    */
   public static final int zzsdk_account_delete_continue = 2131427661;
   public static final int zzsdk_account_delete_tips1 = 2131427689;
   public static final int zzsdk_account_delete_tips2 = 2131427688;
   public static final int zzsdk_account_delete_tips3 = 2131427690;
   public static final int zzsdk_account_failed_tip = 2131427513;
   public static final int zzsdk_account_into_special_char = 2131427567;
   public static final int zzsdk_account_login = 2131427779;
   public static final int zzsdk_account_logout = 2131427519;
   public static final int zzsdk_account_manage = 2131427415;
   public static final int zzsdk_account_not_allow_phone_number = 2131427791;
   
   /**
    * Index 89, full id 0x7F0B0059. Ids are compared with == on a plain int, which is exact,
    * without the equals and caching rules that apply to boxed Integer values.
    */
   public static final int zzsdk_account_pwd_verify = 2131427417;
   
   public static final int zzsdk_account_reg = 2131427423;
   public static final int zzsdk_account_safe = 2131427671;
   public static final int zzsdk_account_save_album = 2131427515;
   
   public static final int zzsdk_account_save_failed = 2131427496;
   public static final int zzsdk_add_common_used = 2131427522;
   public static final int zzsdk_add_new_account = 2131427644;
   public static final int zzsdk_agree_save_account_album = 2131427702;
   
   public static final int zzsdk_already_bind_phone = 2131427693;
   public static final int zzsdk_apply_time = 2131427640;
   /**
    * The auth_realname family is scattered: the base is 73, _done 158, _succeed 220, _gift 249,
    * _receive_gift 377 and _failed 423. Code that maps an outcome to a message needs an explicit
    * table or switch rather than arithmetic.
    */
   public static final int zzsdk_auth_realname = 2131427401;
   
   public static final int zzsdk_auth_realname_done = 2131427486;
   
   public static final int zzsdk_auth_realname_failed = 2131427751;
   public static final int zzsdk_auth_realname_gift = 2131427577;
   
   public static final int zzsdk_auth_realname_receive_gift = 2131427705;
   public static final int zzsdk_auth_realname_succeed = 2131427548;
   public static final int zzsdk_auto_login_tip = 2131427588;
   public static final int zzsdk_balance_desc = 2131427541;
   
   public static final int zzsdk_bind_account = 2131427533;
   public static final int zzsdk_bind_email = 2131427442;
   public static final int zzsdk_bind_email_next_tip = 2131427719;
   public static final int zzsdk_bind_email_send_fail = 2131427818;
   public static final int zzsdk_bind_email_send_success = 2131427411;
   public static final int zzsdk_bind_email_tip = 2131427636;
   public static final int zzsdk_bind_failed = 2131427672;
   public static final int zzsdk_bind_new_phone_tip = 2131427734;
   
   public static final int zzsdk_bind_other_method = 2131427721;
   /**
    * Index 449, two above net_error at 447. Being close in number implies no link in name or use,
    * because the numbering follows the resource table, not the fields here.
    */
   public static final int zzsdk_bind_phone = 2131427777;
   public static final int zzsdk_bind_phone_get_gift = 2131427755;
   public static final int zzsdk_bind_phone_now = 2131427607;
   public static final int zzsdk_bind_phone_succeed_tip = 2131427714;
   
   public static final int zzsdk_bind_phone_tip = 2131427537;
   public static final int zzsdk_bind_success_relogin = 2131427708;
   public static final int zzsdk_call_kf = 2131427615;
   
   public static final int zzsdk_call_kf_phone = 2131427625;
   public static final int zzsdk_call_you_later = 2131427621;
   /**
    * Index 313. javac binds callers to this identifier, while the lookup at run time uses only
    * 2131427641, so renaming the field alone changes nothing the user sees but breaks compilation
    * of every caller.
    */
   public static final int zzsdk_cancle = 2131427641;
   public static final int zzsdk_card_hint = 2131427772;
   public static final int zzsdk_cd_card = 2131427570;
   public static final int zzsdk_change_account = 2131427495;
   public static final int zzsdk_change_account_password = 2131427635;
   public static final int zzsdk_change_phone = 2131427668;
   public static final int zzsdk_change_phone_commit = 2131427575;
   public static final int zzsdk_change_phone_fail = 2131427630;
   public static final int zzsdk_change_phone_info = 2131427488;
   public static final int zzsdk_change_phone_success = 2131427558;
   public static final int zzsdk_check_phone_succeed = 2131427453;
   public static final int zzsdk_choose_pay_type = 2131427728;
   public static final int zzsdk_coin_name = 2131427603;
   public static final int zzsdk_common_privacy_policy = 2131427612;
   public static final int zzsdk_common_user_agreement = 2131427627;
   /**
    * zzsdk_confirm (index 229) and zzsdk_confirm_ (index 126) are separate ids whose names differ
    * only by a trailing underscore. Choosing the wrong one still compiles and shows the other
    * entry's text.
    */
   public static final int zzsdk_confirm = 2131427557;
   public static final int zzsdk_confirm_ = 2131427454;
   
   public static final int zzsdk_confirm_modify = 2131427642;
   public static final int zzsdk_confirm_reset_email = 2131427785;
   public static final int zzsdk_confirm_reset_email_tip = 2131427754;
   public static final int zzsdk_contact_kefu = 2131427704;
   public static final int zzsdk_copy_public_wechat = 2131427783;
   /**
    * Index 200. In hex the full id is 0x7F0B00C8, where the shared 0x7F0B prefix and the entry
    * index 0xC8 are easy to read off when matching a logged number back to this field.
    */
   public static final int zzsdk_count_down = 2131427528;
   public static final int zzsdk_current_phone_number = 2131427494;
   
   public static final int zzsdk_delete_account = 2131427747;
   public static final int zzsdk_delete_tip = 2131427766;
   public static final int zzsdk_email_forget_pwd_tip = 2131427471;
   public static final int zzsdk_encounter_problem = 2131427646;
   public static final int zzsdk_encounter_problems = 2131427511;
   
   public static final int zzsdk_enter_game = 2131427608;
   public static final int zzsdk_execute_time = 2131427631;
   /**
    * The exit fields are distinct ids: exit_game is 477, exit_game_tip 91, exit_tip 181, and the
    * two recommendation entries 414 and 430. No single one stands in for the others.
    */
   public static final int zzsdk_exit_game = 2131427805;
   public static final int zzsdk_exit_game_recommendation_download = 2131427742;
   public static final int zzsdk_exit_game_recommendation_start_game = 2131427758;
   public static final int zzsdk_exit_game_tip = 2131427419;
   public static final int zzsdk_exit_pass_card = 2131427530;
   public static final int zzsdk_exit_tip = 2131427509;
   
   public static final int zzsdk_find_pwd_tip = 2131427564;
   public static final int zzsdk_findpwd_people = 2131427792;
   public static final int zzsdk_findpwd_people2 = 2131427744;
   public static final int zzsdk_finish_and_enter_game = 2131427436;
   public static final int zzsdk_finish_in_game = 2131427438;
   public static final int zzsdk_finish_register = 2131427553;
   /**
    * The floatview fields run from index 63 (gift_pick_failed) to 489
    * (yml_detail_game_gift_deadline). Even a pair as close in name as floatview_bind_phone (384)
    * and floatview_bind_phone_gift (121) is far apart in number.
    */
   public static final int zzsdk_floatview_bind_phone = 2131427712;
   public static final int zzsdk_floatview_bind_phone_gift = 2131427449;
   public static final int zzsdk_floatview_click_check = 2131427560;
   public static final int zzsdk_floatview_click_shrink = 2131427793;
   public static final int zzsdk_floatview_club = 2131427761;
   public static final int zzsdk_floatview_confirm_get_gift = 2131427787;
   public static final int zzsdk_floatview_current_phone = 2131427720;
   public static final int zzsdk_floatview_drag_hide = 2131427633;
   public static final int zzsdk_floatview_fgr_no_data = 2131427501;
   public static final int zzsdk_floatview_fgr_no_gift = 2131427658;
   public static final int zzsdk_floatview_fgr_no_received_gift = 2131427397;
   public static final int zzsdk_floatview_friend_game_record = 2131427740;
   public static final int zzsdk_floatview_friend_game_record_friend_name = 2131427593;
   public static final int zzsdk_floatview_friend_game_record_phone = 2131427667;
   public static final int zzsdk_floatview_friend_game_record_server_name = 2131427653;
   public static final int zzsdk_floatview_get_contacts_failed = 2131427418;
   public static final int zzsdk_floatview_get_gift = 2131427395;
   public static final int zzsdk_floatview_get_gift_and_code_copy_success = 2131427478;
   public static final int zzsdk_floatview_get_gift_item_status_receive = 2131427403;
   public static final int zzsdk_floatview_get_gift_item_status_received = 2131427466;
   public static final int zzsdk_floatview_get_gift_item_status_view = 2131427732;
   public static final int zzsdk_floatview_get_gift_status_fail = 2131427516;
   public static final int zzsdk_floatview_gift = 2131427813;
   public static final int zzsdk_floatview_gift_charge_amount = 2131427678;
   public static final int zzsdk_floatview_gift_code_copy_success = 2131427597;
   public static final int zzsdk_floatview_gift_content = 2131427649;
   public static final int zzsdk_floatview_gift_deadline = 2131427578;
   public static final int zzsdk_floatview_gift_device_receive_limit = 2131427508;
   public static final int zzsdk_floatview_gift_instructions = 2131427670;
   public static final int zzsdk_floatview_gift_pick_condition = 2131427546;
   public static final int zzsdk_floatview_gift_pick_failed = 2131427391;
   public static final int zzsdk_floatview_gift_pick_success = 2131427665;
   public static final int zzsdk_floatview_gift_pick_time = 2131427429;
   public static final int zzsdk_floatview_gift_rmb = 2131427452;
   public static final int zzsdk_floatview_gift_uid_receive_limit = 2131427510;
   public static final int zzsdk_floatview_gift_value = 2131427655;
   public static final int zzsdk_floatview_has_new_gift = 2131427448;
   public static final int zzsdk_floatview_look_more = 2131427604;
   public static final int zzsdk_floatview_mine = 2131427763;
   public static final int zzsdk_floatview_my_gift = 2131427798;
   public static final int zzsdk_floatview_my_gift_copy = 2131427410;
   public static final int zzsdk_floatview_not_show_again = 2131427622;
   public static final int zzsdk_floatview_setting_display_to_friend = 2131427616;
   public static final int zzsdk_floatview_setting_relogin_show_float = 2131427589;
   public static final int zzsdk_floatview_setting_show_floatview = 2131427626;
   public static final int zzsdk_floatview_share = 2131427776;
   public static final int zzsdk_floatview_verify_gift = 2131427587;
   public static final int zzsdk_floatview_wiki = 2131427692;
   public static final int zzsdk_floatview_wiki_upper = 2131427722;
   public static final int zzsdk_floatview_yml_detail_game_gift_code = 2131427432;
   public static final int zzsdk_floatview_yml_detail_game_gift_condition = 2131427617;
   public static final int zzsdk_floatview_yml_detail_game_gift_content = 2131427691;
   public static final int zzsdk_floatview_yml_detail_game_gift_deadline = 2131427817;
   public static final int zzsdk_floatview_yml_detail_game_gift_download = 2131427663;
   public static final int zzsdk_floatview_yml_detail_game_gift_download_game = 2131427764;
   public static final int zzsdk_floatview_yml_detail_game_gift_inactivated = 2131427539;
   public static final int zzsdk_floatview_yml_detail_game_gift_name = 2131427579;
   public static final int zzsdk_floatview_yml_detail_game_gift_open_web_page = 2131427392;
   public static final int zzsdk_floatview_yml_detail_game_gift_tips = 2131427463;
   public static final int zzsdk_floatview_yml_detail_game_gift_title = 2131427717;
   public static final int zzsdk_floatview_yml_detail_game_gift_value = 2131427482;
   public static final int zzsdk_floatview_yml_detail_game_introduction = 2131427741;
   public static final int zzsdk_floatview_yml_detail_game_video = 2131427771;
   public static final int zzsdk_floatview_yml_detail_null_introduction = 2131427412;
   public static final int zzsdk_floatview_you_may_like = 2131427756;
   /**
    * forget_pwd is 128, forget_pwd_tip 355 and found_pwd 149. A title and its tip are separate
    * lookups, so a screen that needs both makes two getString calls.
    */
   public static final int zzsdk_forget_pwd = 2131427456;
   public static final int zzsdk_forget_pwd_tip = 2131427683;
   public static final int zzsdk_found_pwd = 2131427477;
   public static final int zzsdk_game_account = 2131427517;
   public static final int zzsdk_get_audio_code = 2131427542;
   public static final int zzsdk_get_audio_code_tip = 2131427585;
   /**
    * get_code (411), get_code_succeed (175) and get_code_time_ (418) resolve on their own. The
    * trailing underscore in the last name is part of the identifier that callers must match.
    */
   public static final int zzsdk_get_code = 2131427739;
   public static final int zzsdk_get_code_succeed = 2131427503;
   public static final int zzsdk_get_code_time_ = 2131427746;
   public static final int zzsdk_get_contact_failed = 2131427424;
   public static final int zzsdk_get_email_code_succeed = 2131427782;
   
   public static final int zzsdk_get_info_fail = 2131427781;
   public static final int zzsdk_get_sms_code = 2131427431;
   public static final int zzsdk_get_voice_code_failed = 2131427582;
   /**
    * Each label has its own hint id: code 323 with hint 290, idcard 467 with hint 100, name 78
    * with hint 262, phone 219 with hint 233. Swapping a pair compiles but shows the wrong text in
    * the wrong place.
    */
   public static final int zzsdk_gift_realname_code = 2131427651;
   public static final int zzsdk_gift_realname_code_hint = 2131427618;
   public static final int zzsdk_gift_realname_idcard = 2131427795;
   public static final int zzsdk_gift_realname_idcard_hint = 2131427428;
   
   public static final int zzsdk_gift_realname_name = 2131427406;
   public static final int zzsdk_gift_realname_name_hint = 2131427590;
   public static final int zzsdk_gift_realname_phone = 2131427547;
   public static final int zzsdk_gift_realname_phone_hint = 2131427561;
   
   public static final int zzsdk_gift_realname_reg = 2131427639;
   public static final int zzsdk_gift_realname_success_tip = 2131427713;
   public static final int zzsdk_gift_realname_tip = 2131427527;
   public static final int zzsdk_gift_realname_tip_2 = 2131427815;
   public static final int zzsdk_gift_realname_title = 2131427591;
   public static final int zzsdk_go_real_name = 2131427443;
   /**
    * The help fields are center 296, dialing 241, support 142 and version 86. Index 86 is
    * 2131427414 - 2131427328, a quick check on the subtraction rule.
    */
   public static final int zzsdk_help_center = 2131427624;
   public static final int zzsdk_help_dialing = 2131427569;
   
   public static final int zzsdk_help_support = 2131427470;
   public static final int zzsdk_help_version = 2131427414;
   public static final int zzsdk_hero_entertainment_privacy_policy = 2131427657;
   
   public static final int zzsdk_hero_entertainment_user_agreement = 2131427632;
   public static final int zzsdk_hide = 2131427629;
   public static final int zzsdk_hint_edit_account = 2131427660;
   /**
    * Index 496, second highest after zzsdk_logout_sub_account_tips at 498. A new entry's id cannot
    * be guessed as the next number after these, because the order here does not match the resource
    * table.
    */
   public static final int zzsdk_hint_edit_card_num = 2131427824;
   public static final int zzsdk_hint_edit_email = 2131427674;
   public static final int zzsdk_hint_edit_name = 2131427523;
   public static final int zzsdk_hint_edit_new_pwd = 2131427580;
   public static final int zzsdk_hint_edit_phone = 2131427545;
   public static final int zzsdk_hint_edit_phone_code = 2131427760;
   public static final int zzsdk_hint_edit_pwd = 2131427434;
   public static final int zzsdk_hykb = 2131427656;
   public static final int zzsdk_i_consider_again = 2131427650;
   /**
    * zzsdk_i_know (240), zzsdk_i_know2 (483) and zzsdk_i_know2_with_count_down (440) are three
    * independent entries. The numeric suffix only sets the names apart and says nothing about the
    * ids.
    */
   public static final int zzsdk_i_know = 2131427568;
   public static final int zzsdk_i_know2 = 2131427811;
   
   public static final int zzsdk_i_know2_with_count_down = 2131427768;
   public static final int zzsdk_idcard_rule = 2131427700;
   public static final int zzsdk_info_contact = 2131427823;
   public static final int zzsdk_info_idcard = 2131427733;
   public static final int zzsdk_info_notes = 2131427574;
   public static final int zzsdk_info_realname = 2131427526;
   public static final int zzsdk_input_email = 2131427573;
   public static final int zzsdk_install_failed = 2131427457;
   public static final int zzsdk_kf_email = 2131427696;
   public static final int zzsdk_kf_phone = 2131427550;
   public static final int zzsdk_kf_qq = 2131427598;
   public static final int zzsdk_kf_wechat = 2131427804;
   public static final int zzsdk_kindly_reminder = 2131427698;
   public static final int zzsdk_kindly_reminder_tip = 2131427750;
   public static final int zzsdk_last_apply_time = 2131427439;
   /**
    * last_login at 309 and last_login2 at 132 show that a suffixed name can carry a lower id than
    * its base, so ordering by id does not give ordering by name.
    */
   public static final int zzsdk_last_login = 2131427637;
   public static final int zzsdk_last_login2 = 2131427460;
   public static final int zzsdk_later = 2131427586;
   public static final int zzsdk_loading_hard = 2131427662;
   public static final int zzsdk_login = 2131427762;
   public static final int zzsdk_login_game = 2131427707;
   public static final int zzsdk_login_no_pwd = 2131427759;
   public static final int zzsdk_login_no_pwd_error = 2131427572;
   public static final int zzsdk_login_no_pwd_input_phone = 2131427584;
   public static final int zzsdk_login_the_phone = 2131427413;
   public static final int zzsdk_logout_pass_card = 2131427521;
   
   public static final int zzsdk_logout_pass_card_tips = 2131427697;
   /**
    * Highest id in the class: 2131427826 is 0x7F0B01F2, index 498. It is below Integer.MAX_VALUE
    * (2147483647), so every id here is positive as a Java int.
    */
   public static final int zzsdk_logout_sub_account_tips = 2131427826;
   public static final int zzsdk_logoutint_notice = 2131427459;
   public static final int zzsdk_miss_account_warn = 2131427679;
   public static final int zzsdk_modify_failed = 2131427507;
   /**
    * modify_pwd is 72, while modify_pwd_loading (171) and modity_pwd_loading (390) have names one
    * letter apart and ids that differ. Neither is an alias of the other, so callers get the entry
    * whose exact identifier they use.
    */
   public static final int zzsdk_modify_pwd = 2131427400;
   public static final int zzsdk_modify_pwd_loading = 2131427499;
   public static final int zzsdk_modify_real_name = 2131427592;
   public static final int zzsdk_modify_real_name_info = 2131427820;
   public static final int zzsdk_modify_success = 2131427725;
   public static final int zzsdk_modity_pwd_loading = 2131427718;
   public static final int zzsdk_more_game = 2131427609;
   public static final int zzsdk_more_pay_type = 2131427484;
   
   public static final int zzsdk_network_error_retry_login = 2131427731;
   public static final int zzsdk_next_step = 2131427807;
   public static final int zzsdk_next_time = 2131427433;
   public static final int zzsdk_no_bind_phone = 2131427408;
   public static final int zzsdk_no_phone_tip = 2131427555;
   public static final int zzsdk_no_upgrade_account = 2131427735;
   public static final int zzsdk_not_get_code = 2131427430;
   public static final int zzsdk_not_select_login_account = 2131427476;
   public static final int zzsdk_other_login = 2131427669;
   public static final int zzsdk_other_method = 2131427737;
   /**
    * zzsdk_password (98), zzsdk_password_digits (469) and zzsdk_password_tip (462) are separate
    * ids. A form that shows all three does three lookups that have no numeric link.
    */
   public static final int zzsdk_password = 2131427426;
   public static final int zzsdk_password_digits = 2131427797;
   public static final int zzsdk_password_tip = 2131427790;
   public static final int zzsdk_pay_amount = 2131427706;
   public static final int zzsdk_people_appeal = 2131427514;
   
   public static final int zzsdk_phone_account = 2131427405;
   public static final int zzsdk_phone_bind = 2131427468;
   public static final int zzsdk_phone_login = 2131427808;
   public static final int zzsdk_phone_number_is_err = 2131427677;
   public static final int zzsdk_phone_number_verify = 2131427743;
   public static final int zzsdk_phone_reg = 2131427435;
   public static final int zzsdk_phone_same = 2131427525;
   public static final int zzsdk_platform_accout = 2131427529;
   public static final int zzsdk_platform_accout_common = 2131427398;
   public static final int zzsdk_play_account_reg = 2131427469;
   public static final int zzsdk_please_input_code = 2131427444;
   public static final int zzsdk_please_input_email_code = 2131427543;
   public static final int zzsdk_problem_account = 2131427701;
   public static final int zzsdk_problem_recharge = 2131427524;
   public static final int zzsdk_props = 2131427623;
   public static final int zzsdk_protocol = 2131427767;
   /**
    * The agree and refuse choices are 237 and 152. The other protocol entries range from 109
    * (hint) to 493 (title), so code should not rely on the protocol ids falling in a contiguous
    * block.
    */
   public static final int zzsdk_protocol_agree = 2131427565;
   public static final int zzsdk_protocol_common = 2131427451;
   public static final int zzsdk_protocol_content = 2131427595;
   public static final int zzsdk_protocol_hint = 2131427437;
   public static final int zzsdk_protocol_name = 2131427485;
   public static final int zzsdk_protocol_public_hint = 2131427620;
   public static final int zzsdk_protocol_refuse = 2131427480;
   public static final int zzsdk_protocol_shake_prompt = 2131427447;
   public static final int zzsdk_protocol_title = 2131427821;
   public static final int zzsdk_protocol_ultra = 2131427628;
   public static final int zzsdk_pwd_not_same = 2131427676;
   public static final int zzsdk_qq = 2131427520;
   public static final int zzsdk_quick_game = 2131427806;
   public static final int zzsdk_quick_login = 2131427726;
   /**
    * zzsdk_real_name (437) and zzsdk_realname (178) differ only by an underscore and are different
    * entries, like the confirm pair above.
    */
   public static final int zzsdk_real_name = 2131427765;
   public static final int zzsdk_real_name_hint = 2131427800;
   public static final int zzsdk_real_name_protocol = 2131427664;
   public static final int zzsdk_real_name_reg = 2131427551;
   
   public static final int zzsdk_real_name_reg_des = 2131427556;
   public static final int zzsdk_realname = 2131427506;
   public static final int zzsdk_realname_info = 2131427465;
   public static final int zzsdk_realname_tip2 = 2131427774;
   public static final int zzsdk_realname_title = 2131427458;
   public static final int zzsdk_receive = 2131427619;
   public static final int zzsdk_recharge_instructions = 2131427610;
   public static final int zzsdk_recharge_money = 2131427614;
   public static final int zzsdk_recommend = 2131427605;
   /**
    * The register outcomes are separate ids: register 184, register_account 473, register_failed
    * 338 and register_success 234. An outcome flag has to pick between success and failure
    * explicitly.
    */
   public static final int zzsdk_register = 2131427512;
   public static final int zzsdk_register_account = 2131427801;
   public static final int zzsdk_register_failed = 2131427666;
   
   public static final int zzsdk_register_success = 2131427562;
   public static final int zzsdk_request_err_tip = 2131427647;
   public static final int zzsdk_resend_code = 2131427796;
   public static final int zzsdk_reset_email = 2131427819;
   public static final int zzsdk_role_id = 2131427479;
   public static final int zzsdk_save_account_to_phone = 2131427769;
   public static final int zzsdk_save_pic_loading = 2131427695;
   public static final int zzsdk_security_verify = 2131427643;
   
   public static final int zzsdk_select_login_type = 2131427425;
   public static final int zzsdk_select_sub_account = 2131427814;
   public static final int zzsdk_send_active_email = 2131427421;
   public static final int zzsdk_send_email_code = 2131427749;
   public static final int zzsdk_send_message_to = 2131427596;
   public static final int zzsdk_send_register = 2131427441;
   public static final int zzsdk_set_account_password = 2131427462;
   public static final int zzsdk_set_account_tip = 2131427715;
   public static final int zzsdk_set_bind_email = 2131427500;
   public static final int zzsdk_set_login_name = 2131427536;
   public static final int zzsdk_set_new_password = 2131427788;
   public static final int zzsdk_set_password = 2131427723;
   public static final int zzsdk_sina = 2131427724;
   public static final int zzsdk_sub_tip = 2131427601;
   public static final int zzsdk_submit_certify = 2131427809;
   public static final int zzsdk_sure_delete = 2131427490;
   public static final int zzsdk_surplus_time = 2131427422;
   public static final int zzsdk_the_month_surplus = 2131427799;
   /**
    * zzsdk_tip (66) and zzsdk_tishi (216) are distinct entries, and so is
    * zzsdk_tip_bind_email_send (146). None of them is derived from another.
    */
   public static final int zzsdk_tip = 2131427394;
   
   public static final int zzsdk_tip_bind_email_send = 2131427474;
   public static final int zzsdk_tip_edit_email = 2131427491;
   public static final int zzsdk_tip_email_error = 2131427518;
   public static final int zzsdk_tip_tourist = 2131427738;
   public static final int zzsdk_tishi = 2131427544;
   public static final int zzsdk_today_surplus = 2131427710;
   public static final int zzsdk_tourist = 2131427654;
   public static final int zzsdk_tourist_account = 2131427786;
   public static final int zzsdk_tourist_remaining_time_not_enough = 2131427752;
   public static final int zzsdk_tourist_upgrade_account = 2131427748;
   public static final int zzsdk_tourist_upgrade_login_account = 2131427652;
   public static final int zzsdk_tourist_upgrade_success = 2131427727;
   public static final int zzsdk_tourist_upgrade_tip = 2131427687;
   /**
    * The agreement and privacy ids come in pairs: ultra 159 and 147, hero 304 and 329, common 299
    * and 284. Within a pair the agreement id is not always the higher one.
    */
   public static final int zzsdk_ultra_entertainment_privacy_policy = 2131427475;
   public static final int zzsdk_ultra_entertainment_user_agreement = 2131427487;
   
   public static final int zzsdk_un_logout_sub_account_tips = 2131427711;
   public static final int zzsdk_uname_login = 2131427673;
   public static final int zzsdk_uname_reg = 2131427681;
   public static final int zzsdk_unknown = 2131427549;
   public static final int zzsdk_up_account = 2131427594;
   public static final int zzsdk_up_current_login = 2131427493;
   public static final int zzsdk_up_my_game = 2131427483;
   public static final int zzsdk_up_suggest = 2131427563;
   public static final int zzsdk_up_tourist = 2131427492;
   /**
    * upgrade (425), upgrade_account (347), upgrade_account_colon (331) and upgrade_now (474) are
    * all independent, so appending a suffix to a name never corresponds to adding a fixed offset
    * to an id.
    */
   public static final int zzsdk_upgrade = 2131427753;
   public static final int zzsdk_upgrade_account = 2131427675;
   
   public static final int zzsdk_upgrade_account_colon = 2131427659;
   public static final int zzsdk_upgrade_account_tip = 2131427709;
   public static final int zzsdk_upgrade_now = 2131427802;
   public static final int zzsdk_user_platform = 2131427571;
   public static final int zzsdk_username_to_login_tip = 2131427420;
   
   /**
    * Index 206, right after zzsdk_bind_account at 205. This closeness in number follows from the
    * resource table and gives no reason to treat the two as related.
    */
   public static final int zzsdk_v_code_is_null = 2131427534;
   public static final int zzsdk_verify_email = 2131427816;
   public static final int zzsdk_verify_fail = 2131427789;
   public static final int zzsdk_verify_message = 2131427552;
   public static final int zzsdk_verify_self = 2131427686;
   public static final int zzsdk_wait = 2131427461;
   public static final int zzsdk_wechat = 2131427599;
   /**
    * zzsdk_wechat is 271 and zzsdk_wechat_not_install is 450, two lookups that are not linked by
    * any offset.
    */
   public static final int zzsdk_wechat_not_install = 2131427778;
   public static final int zzsdk_your_account = 2131427450;
   public static final int zzsdk_your_bind_email = 2131427745;
   /**
    * Index 207. The last field in the class is not the highest id, which is a last check that the
    * order of the fields does not follow the values.
    */
   public static final int zzsdk_your_password = 2131427535;
   /**
    * Private and empty, so no code outside the class can create an instance. Declaring it also
    * stops javac from adding the default public constructor.
    */
   private R$string() {}
}
