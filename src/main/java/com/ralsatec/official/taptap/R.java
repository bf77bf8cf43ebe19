package com.ralsatec.official.taptap;

public final class R {
    public static final class string {

        public static final int status_bar_notification_info_overflow = 0x7f0b003d;

        public static final int zzsdk_account = 0x7f0b0140;

        public static final int zzsdk_account_center = 0x7f0b0047;

        public static final int zzsdk_account_center_tips0_bold = 0x7f0b01ba;

        public static final int zzsdk_account_center_tips0_normal = 0x7f0b00cb;

        public static final int zzsdk_account_center_tips1_bold = 0x7f0b0132;

        public static final int zzsdk_account_center_tips1_normal = 0x7f0b01d2;

        public static final int zzsdk_account_center_tips2_bold = 0x7f0b0099;

        public static final int zzsdk_account_center_tips2_normal = 0x7f0b011b;

        public static final int zzsdk_account_delete_continue = 0x7f0b014d;

        public static final int zzsdk_account_delete_tips1 = 0x7f0b0169;

        public static final int zzsdk_account_delete_tips2 = 0x7f0b0168;

        public static final int zzsdk_account_delete_tips3 = 0x7f0b016a;

        public static final int zzsdk_account_failed_tip = 0x7f0b00b9;

        public static final int zzsdk_account_into_special_char = 0x7f0b00ef;

        public static final int zzsdk_account_login = 0x7f0b01c3;

        public static final int zzsdk_account_logout = 0x7f0b00bf;

        public static final int zzsdk_account_manage = 0x7f0b0057;

        public static final int zzsdk_account_not_allow_phone_number = 0x7f0b01cf;

        public static final int zzsdk_account_pwd_verify = 0x7f0b0059;

        public static final int zzsdk_account_reg = 0x7f0b005f;

        public static final int zzsdk_account_safe = 0x7f0b0157;

        public static final int zzsdk_account_save_album = 0x7f0b00bb;

        public static final int zzsdk_account_save_failed = 0x7f0b00a8;

        public static final int zzsdk_add_common_used = 0x7f0b00c2;

        public static final int zzsdk_add_new_account = 0x7f0b013c;

        public static final int zzsdk_agree_save_account_album = 0x7f0b0176;

        public static final int zzsdk_already_bind_phone = 0x7f0b016d;

        public static final int zzsdk_apply_time = 0x7f0b0138;

        public static final int zzsdk_auth_realname = 0x7f0b0049;

        public static final int zzsdk_auth_realname_done = 0x7f0b009e;

        public static final int zzsdk_auth_realname_failed = 0x7f0b01a7;

        public static final int zzsdk_auth_realname_gift = 0x7f0b00f9;

        public static final int zzsdk_auth_realname_receive_gift = 0x7f0b0179;

        public static final int zzsdk_auth_realname_succeed = 0x7f0b00dc;

        public static final int zzsdk_auto_login_tip = 0x7f0b0104;

        public static final int zzsdk_balance_desc = 0x7f0b00d5;

        public static final int zzsdk_bind_account = 0x7f0b00cd;

        public static final int zzsdk_bind_email = 0x7f0b0072;

        public static final int zzsdk_bind_email_next_tip = 0x7f0b0187;

        public static final int zzsdk_bind_email_send_fail = 0x7f0b01ea;

        public static final int zzsdk_bind_email_send_success = 0x7f0b0053;

        public static final int zzsdk_bind_email_tip = 0x7f0b0134;

        public static final int zzsdk_bind_failed = 0x7f0b0158;

        public static final int zzsdk_bind_new_phone_tip = 0x7f0b0196;

        public static final int zzsdk_bind_other_method = 0x7f0b0189;

        public static final int zzsdk_bind_phone = 0x7f0b01c1;

        public static final int zzsdk_bind_phone_get_gift = 0x7f0b01ab;

        public static final int zzsdk_bind_phone_now = 0x7f0b0117;

        public static final int zzsdk_bind_phone_succeed_tip = 0x7f0b0182;

        public static final int zzsdk_bind_phone_tip = 0x7f0b00d1;

        public static final int zzsdk_bind_success_relogin = 0x7f0b017c;

        public static final int zzsdk_call_kf = 0x7f0b011f;

        public static final int zzsdk_call_kf_phone = 0x7f0b0129;

        public static final int zzsdk_call_you_later = 0x7f0b0125;

        public static final int zzsdk_cancle = 0x7f0b0139;

        public static final int zzsdk_card_hint = 0x7f0b01bc;

        public static final int zzsdk_cd_card = 0x7f0b00f2;

        public static final int zzsdk_change_account = 0x7f0b00a7;

        public static final int zzsdk_change_account_password = 0x7f0b0133;

        public static final int zzsdk_change_phone = 0x7f0b0154;

        public static final int zzsdk_change_phone_commit = 0x7f0b00f7;

        public static final int zzsdk_change_phone_fail = 0x7f0b012e;

        public static final int zzsdk_change_phone_info = 0x7f0b00a0;

        public static final int zzsdk_change_phone_success = 0x7f0b00e6;

        public static final int zzsdk_check_phone_succeed = 0x7f0b007d;

        public static final int zzsdk_choose_pay_type = 0x7f0b0190;

        public static final int zzsdk_coin_name = 0x7f0b0113;

        public static final int zzsdk_common_privacy_policy = 0x7f0b011c;

        public static final int zzsdk_common_user_agreement = 0x7f0b012b;

        public static final int zzsdk_confirm = 0x7f0b00e5;

        public static final int zzsdk_confirm_ = 0x7f0b007e;

        public static final int zzsdk_confirm_modify = 0x7f0b013a;

        public static final int zzsdk_confirm_reset_email = 0x7f0b01c9;

        public static final int zzsdk_confirm_reset_email_tip = 0x7f0b01aa;

        public static final int zzsdk_contact_kefu = 0x7f0b0178;

        public static final int zzsdk_copy_public_wechat = 0x7f0b01c7;

        public static final int zzsdk_count_down = 0x7f0b00c8;

        public static final int zzsdk_current_phone_number = 0x7f0b00a6;

        public static final int zzsdk_delete_account = 0x7f0b01a3;

        public static final int zzsdk_delete_tip = 0x7f0b01b6;

        public static final int zzsdk_email_forget_pwd_tip = 0x7f0b008f;

        public static final int zzsdk_encounter_problem = 0x7f0b013e;

        public static final int zzsdk_encounter_problems = 0x7f0b00b7;

        public static final int zzsdk_enter_game = 0x7f0b0118;

        public static final int zzsdk_execute_time = 0x7f0b012f;

        public static final int zzsdk_exit_game = 0x7f0b01dd;

        public static final int zzsdk_exit_game_recommendation_download = 0x7f0b019e;

        public static final int zzsdk_exit_game_recommendation_start_game = 0x7f0b01ae;

        public static final int zzsdk_exit_game_tip = 0x7f0b005b;

        public static final int zzsdk_exit_pass_card = 0x7f0b00ca;

        public static final int zzsdk_exit_tip = 0x7f0b00b5;

        public static final int zzsdk_find_pwd_tip = 0x7f0b00ec;

        public static final int zzsdk_findpwd_people = 0x7f0b01d0;

        public static final int zzsdk_findpwd_people2 = 0x7f0b01a0;

        public static final int zzsdk_finish_and_enter_game = 0x7f0b006c;

        public static final int zzsdk_finish_in_game = 0x7f0b006e;

        public static final int zzsdk_finish_register = 0x7f0b00e1;

        public static final int zzsdk_floatview_bind_phone = 0x7f0b0180;

        public static final int zzsdk_floatview_bind_phone_gift = 0x7f0b0079;

        public static final int zzsdk_floatview_click_check = 0x7f0b00e8;

        public static final int zzsdk_floatview_click_shrink = 0x7f0b01d1;

        public static final int zzsdk_floatview_club = 0x7f0b01b1;

        public static final int zzsdk_floatview_confirm_get_gift = 0x7f0b01cb;

        public static final int zzsdk_floatview_current_phone = 0x7f0b0188;

        public static final int zzsdk_floatview_drag_hide = 0x7f0b0131;

        public static final int zzsdk_floatview_fgr_no_data = 0x7f0b00ad;

        public static final int zzsdk_floatview_fgr_no_gift = 0x7f0b014a;

        public static final int zzsdk_floatview_fgr_no_received_gift = 0x7f0b0045;

        public static final int zzsdk_floatview_friend_game_record = 0x7f0b019c;

        public static final int zzsdk_floatview_friend_game_record_friend_name = 0x7f0b0109;

        public static final int zzsdk_floatview_friend_game_record_phone = 0x7f0b0153;

        public static final int zzsdk_floatview_friend_game_record_server_name = 0x7f0b0145;

        public static final int zzsdk_floatview_get_contacts_failed = 0x7f0b005a;

        public static final int zzsdk_floatview_get_gift = 0x7f0b0043;

        public static final int zzsdk_floatview_get_gift_and_code_copy_success = 0x7f0b0096;

        public static final int zzsdk_floatview_get_gift_item_status_receive = 0x7f0b004b;

        public static final int zzsdk_floatview_get_gift_item_status_received = 0x7f0b008a;

        public static final int zzsdk_floatview_get_gift_item_status_view = 0x7f0b0194;

        public static final int zzsdk_floatview_get_gift_status_fail = 0x7f0b00bc;

        public static final int zzsdk_floatview_gift = 0x7f0b01e5;

        public static final int zzsdk_floatview_gift_charge_amount = 0x7f0b015e;

        public static final int zzsdk_floatview_gift_code_copy_success = 0x7f0b010d;

        public static final int zzsdk_floatview_gift_content = 0x7f0b0141;

        public static final int zzsdk_floatview_gift_deadline = 0x7f0b00fa;

        public static final int zzsdk_floatview_gift_device_receive_limit = 0x7f0b00b4;

        public static final int zzsdk_floatview_gift_instructions = 0x7f0b0156;

        public static final int zzsdk_floatview_gift_pick_condition = 0x7f0b00da;

        public static final int zzsdk_floatview_gift_pick_failed = 0x7f0b003f;

        public static final int zzsdk_floatview_gift_pick_success = 0x7f0b0151;

        public static final int zzsdk_floatview_gift_pick_time = 0x7f0b0065;

        public static final int zzsdk_floatview_gift_rmb = 0x7f0b007c;

        public static final int zzsdk_floatview_gift_uid_receive_limit = 0x7f0b00b6;

        public static final int zzsdk_floatview_gift_value = 0x7f0b0147;

        public static final int zzsdk_floatview_has_new_gift = 0x7f0b0078;

        public static final int zzsdk_floatview_look_more = 0x7f0b0114;

        public static final int zzsdk_floatview_mine = 0x7f0b01b3;

        public static final int zzsdk_floatview_my_gift = 0x7f0b01d6;

        public static final int zzsdk_floatview_my_gift_copy = 0x7f0b0052;

        public static final int zzsdk_floatview_not_show_again = 0x7f0b0126;

        public static final int zzsdk_floatview_setting_display_to_friend = 0x7f0b0120;

        public static final int zzsdk_floatview_setting_relogin_show_float = 0x7f0b0105;

        public static final int zzsdk_floatview_setting_show_floatview = 0x7f0b012a;

        public static final int zzsdk_floatview_share = 0x7f0b01c0;

        public static final int zzsdk_floatview_verify_gift = 0x7f0b0103;

        public static final int zzsdk_floatview_wiki = 0x7f0b016c;

        public static final int zzsdk_floatview_wiki_upper = 0x7f0b018a;

        public static final int zzsdk_floatview_yml_detail_game_gift_code = 0x7f0b0068;

        public static final int zzsdk_floatview_yml_detail_game_gift_condition = 0x7f0b0121;

        public static final int zzsdk_floatview_yml_detail_game_gift_content = 0x7f0b016b;

        public static final int zzsdk_floatview_yml_detail_game_gift_deadline = 0x7f0b01e9;

        public static final int zzsdk_floatview_yml_detail_game_gift_download = 0x7f0b014f;

        public static final int zzsdk_floatview_yml_detail_game_gift_download_game = 0x7f0b01b4;

        public static final int zzsdk_floatview_yml_detail_game_gift_inactivated = 0x7f0b00d3;

        public static final int zzsdk_floatview_yml_detail_game_gift_name = 0x7f0b00fb;

        public static final int zzsdk_floatview_yml_detail_game_gift_open_web_page = 0x7f0b0040;

        public static final int zzsdk_floatview_yml_detail_game_gift_tips = 0x7f0b0087;

        public static final int zzsdk_floatview_yml_detail_game_gift_title = 0x7f0b0185;

        public static final int zzsdk_floatview_yml_detail_game_gift_value = 0x7f0b009a;

        public static final int zzsdk_floatview_yml_detail_game_introduction = 0x7f0b019d;

        public static final int zzsdk_floatview_yml_detail_game_video = 0x7f0b01bb;

        public static final int zzsdk_floatview_yml_detail_null_introduction = 0x7f0b0054;

        public static final int zzsdk_floatview_you_may_like = 0x7f0b01ac;

        public static final int zzsdk_forget_pwd = 0x7f0b0080;

        public static final int zzsdk_forget_pwd_tip = 0x7f0b0163;

        public static final int zzsdk_found_pwd = 0x7f0b0095;

        public static final int zzsdk_game_account = 0x7f0b00bd;

        public static final int zzsdk_get_audio_code = 0x7f0b00d6;

        public static final int zzsdk_get_audio_code_tip = 0x7f0b0101;

        public static final int zzsdk_get_code = 0x7f0b019b;

        public static final int zzsdk_get_code_succeed = 0x7f0b00af;

        public static final int zzsdk_get_code_time_ = 0x7f0b01a2;

        public static final int zzsdk_get_contact_failed = 0x7f0b0060;

        public static final int zzsdk_get_email_code_succeed = 0x7f0b01c6;

        public static final int zzsdk_get_info_fail = 0x7f0b01c5;

        public static final int zzsdk_get_sms_code = 0x7f0b0067;

        public static final int zzsdk_get_voice_code_failed = 0x7f0b00fe;

        public static final int zzsdk_gift_realname_code = 0x7f0b0143;

        public static final int zzsdk_gift_realname_code_hint = 0x7f0b0122;

        public static final int zzsdk_gift_realname_idcard = 0x7f0b01d3;

        public static final int zzsdk_gift_realname_idcard_hint = 0x7f0b0064;

        public static final int zzsdk_gift_realname_name = 0x7f0b004e;

        public static final int zzsdk_gift_realname_name_hint = 0x7f0b0106;

        public static final int zzsdk_gift_realname_phone = 0x7f0b00db;

        public static final int zzsdk_gift_realname_phone_hint = 0x7f0b00e9;

        public static final int zzsdk_gift_realname_reg = 0x7f0b0137;

        public static final int zzsdk_gift_realname_success_tip = 0x7f0b0181;

        public static final int zzsdk_gift_realname_tip = 0x7f0b00c7;

        public static final int zzsdk_gift_realname_tip_2 = 0x7f0b01e7;

        public static final int zzsdk_gift_realname_title = 0x7f0b0107;

        public static final int zzsdk_go_real_name = 0x7f0b0073;

        public static final int zzsdk_help_center = 0x7f0b0128;

        public static final int zzsdk_help_dialing = 0x7f0b00f1;

        public static final int zzsdk_help_support = 0x7f0b008e;

        public static final int zzsdk_help_version = 0x7f0b0056;

        public static final int zzsdk_hero_entertainment_privacy_policy = 0x7f0b0149;

        public static final int zzsdk_hero_entertainment_user_agreement = 0x7f0b0130;

        public static final int zzsdk_hide = 0x7f0b012d;

        public static final int zzsdk_hint_edit_account = 0x7f0b014c;

        public static final int zzsdk_hint_edit_card_num = 0x7f0b01f0;

        public static final int zzsdk_hint_edit_email = 0x7f0b015a;

        public static final int zzsdk_hint_edit_name = 0x7f0b00c3;

        public static final int zzsdk_hint_edit_new_pwd = 0x7f0b00fc;

        public static final int zzsdk_hint_edit_phone = 0x7f0b00d9;

        public static final int zzsdk_hint_edit_phone_code = 0x7f0b01b0;

        public static final int zzsdk_hint_edit_pwd = 0x7f0b006a;

        public static final int zzsdk_hykb = 0x7f0b0148;

        public static final int zzsdk_i_consider_again = 0x7f0b0142;

        public static final int zzsdk_i_know = 0x7f0b00f0;

        public static final int zzsdk_i_know2 = 0x7f0b01e3;

        public static final int zzsdk_i_know2_with_count_down = 0x7f0b01b8;

        public static final int zzsdk_idcard_rule = 0x7f0b0174;

        public static final int zzsdk_info_contact = 0x7f0b01ef;

        public static final int zzsdk_info_idcard = 0x7f0b0195;

        public static final int zzsdk_info_notes = 0x7f0b00f6;

        public static final int zzsdk_info_realname = 0x7f0b00c6;

        public static final int zzsdk_input_email = 0x7f0b00f5;

        public static final int zzsdk_install_failed = 0x7f0b0081;

        public static final int zzsdk_kf_email = 0x7f0b0170;

        public static final int zzsdk_kf_phone = 0x7f0b00de;

        public static final int zzsdk_kf_qq = 0x7f0b010e;

        public static final int zzsdk_kf_wechat = 0x7f0b01dc;

        public static final int zzsdk_kindly_reminder = 0x7f0b0172;

        public static final int zzsdk_kindly_reminder_tip = 0x7f0b01a6;

        public static final int zzsdk_last_apply_time = 0x7f0b006f;

        public static final int zzsdk_last_login = 0x7f0b0135;

        public static final int zzsdk_last_login2 = 0x7f0b0084;

        public static final int zzsdk_later = 0x7f0b0102;

        public static final int zzsdk_loading_hard = 0x7f0b014e;

        public static final int zzsdk_login = 0x7f0b01b2;

        public static final int zzsdk_login_game = 0x7f0b017b;

        public static final int zzsdk_login_no_pwd = 0x7f0b01af;

        public static final int zzsdk_login_no_pwd_error = 0x7f0b00f4;

        public static final int zzsdk_login_no_pwd_input_phone = 0x7f0b0100;

        public static final int zzsdk_login_the_phone = 0x7f0b0055;

        public static final int zzsdk_logout_pass_card = 0x7f0b00c1;

        public static final int zzsdk_logout_pass_card_tips = 0x7f0b0171;

        public static final int zzsdk_logout_sub_account_tips = 0x7f0b01f2;

        public static final int zzsdk_logoutint_notice = 0x7f0b0083;

        public static final int zzsdk_miss_account_warn = 0x7f0b015f;

        public static final int zzsdk_modify_failed = 0x7f0b00b3;

        public static final int zzsdk_modify_pwd = 0x7f0b0048;

        public static final int zzsdk_modify_pwd_loading = 0x7f0b00ab;

        public static final int zzsdk_modify_real_name = 0x7f0b0108;

        public static final int zzsdk_modify_real_name_info = 0x7f0b01ec;

        public static final int zzsdk_modify_success = 0x7f0b018d;

        public static final int zzsdk_modity_pwd_loading = 0x7f0b0186;

        public static final int zzsdk_more_game = 0x7f0b0119;

        public static final int zzsdk_more_pay_type = 0x7f0b009c;

        public static final int zzsdk_network_error_retry_login = 0x7f0b0193;

        public static final int zzsdk_next_step = 0x7f0b01df;

        public static final int zzsdk_next_time = 0x7f0b0069;

        public static final int zzsdk_no_bind_phone = 0x7f0b0050;

        public static final int zzsdk_no_phone_tip = 0x7f0b00e3;

        public static final int zzsdk_no_upgrade_account = 0x7f0b0197;

        public static final int zzsdk_not_get_code = 0x7f0b0066;

        public static final int zzsdk_not_select_login_account = 0x7f0b0094;

        public static final int zzsdk_other_login = 0x7f0b0155;

        public static final int zzsdk_other_method = 0x7f0b0199;

        public static final int zzsdk_password = 0x7f0b0062;

        public static final int zzsdk_password_digits = 0x7f0b01d5;

        public static final int zzsdk_password_tip = 0x7f0b01ce;

        public static final int zzsdk_pay_amount = 0x7f0b017a;

        public static final int zzsdk_people_appeal = 0x7f0b00ba;

        public static final int zzsdk_phone_account = 0x7f0b004d;

        public static final int zzsdk_phone_bind = 0x7f0b008c;

        public static final int zzsdk_phone_login = 0x7f0b01e0;

        public static final int zzsdk_phone_number_is_err = 0x7f0b015d;

        public static final int zzsdk_phone_number_verify = 0x7f0b019f;

        public static final int zzsdk_phone_reg = 0x7f0b006b;

        public static final int zzsdk_phone_same = 0x7f0b00c5;

        public static final int zzsdk_platform_accout = 0x7f0b00c9;

        public static final int zzsdk_platform_accout_common = 0x7f0b0046;

        public static final int zzsdk_play_account_reg = 0x7f0b008d;

        public static final int zzsdk_please_input_code = 0x7f0b0074;

        public static final int zzsdk_please_input_email_code = 0x7f0b00d7;

        public static final int zzsdk_problem_account = 0x7f0b0175;

        public static final int zzsdk_problem_recharge = 0x7f0b00c4;

        public static final int zzsdk_props = 0x7f0b0127;

        public static final int zzsdk_protocol = 0x7f0b01b7;

        public static final int zzsdk_protocol_agree = 0x7f0b00ed;

        public static final int zzsdk_protocol_common = 0x7f0b007b;

        public static final int zzsdk_protocol_content = 0x7f0b010b;

        public static final int zzsdk_protocol_hint = 0x7f0b006d;

        public static final int zzsdk_protocol_name = 0x7f0b009d;

        public static final int zzsdk_protocol_public_hint = 0x7f0b0124;

        public static final int zzsdk_protocol_refuse = 0x7f0b0098;

        public static final int zzsdk_protocol_shake_prompt = 0x7f0b0077;

        public static final int zzsdk_protocol_title = 0x7f0b01ed;

        public static final int zzsdk_protocol_ultra = 0x7f0b012c;

        public static final int zzsdk_pwd_not_same = 0x7f0b015c;

        public static final int zzsdk_qq = 0x7f0b00c0;

        public static final int zzsdk_quick_game = 0x7f0b01de;

        public static final int zzsdk_quick_login = 0x7f0b018e;

        public static final int zzsdk_real_name = 0x7f0b01b5;

        public static final int zzsdk_real_name_hint = 0x7f0b01d8;

        public static final int zzsdk_real_name_protocol = 0x7f0b0150;

        public static final int zzsdk_real_name_reg = 0x7f0b00df;

        public static final int zzsdk_real_name_reg_des = 0x7f0b00e4;

        public static final int zzsdk_realname = 0x7f0b00b2;

        public static final int zzsdk_realname_info = 0x7f0b0089;

        public static final int zzsdk_realname_tip2 = 0x7f0b01be;

        public static final int zzsdk_realname_title = 0x7f0b0082;

        public static final int zzsdk_receive = 0x7f0b0123;

        public static final int zzsdk_recharge_instructions = 0x7f0b011a;

        public static final int zzsdk_recharge_money = 0x7f0b011e;

        public static final int zzsdk_recommend = 0x7f0b0115;

        public static final int zzsdk_register = 0x7f0b00b8;

        public static final int zzsdk_register_account = 0x7f0b01d9;

        public static final int zzsdk_register_failed = 0x7f0b0152;

        public static final int zzsdk_register_success = 0x7f0b00ea;

        public static final int zzsdk_request_err_tip = 0x7f0b013f;

        public static final int zzsdk_resend_code = 0x7f0b01d4;

        public static final int zzsdk_reset_email = 0x7f0b01eb;

        public static final int zzsdk_role_id = 0x7f0b0097;

        public static final int zzsdk_save_account_to_phone = 0x7f0b01b9;

        public static final int zzsdk_save_pic_loading = 0x7f0b016f;

        public static final int zzsdk_security_verify = 0x7f0b013b;

        public static final int zzsdk_select_login_type = 0x7f0b0061;

        public static final int zzsdk_select_sub_account = 0x7f0b01e6;

        public static final int zzsdk_send_active_email = 0x7f0b005d;

        public static final int zzsdk_send_email_code = 0x7f0b01a5;

        public static final int zzsdk_send_message_to = 0x7f0b010c;

        public static final int zzsdk_send_register = 0x7f0b0071;

        public static final int zzsdk_set_account_password = 0x7f0b0086;

        public static final int zzsdk_set_account_tip = 0x7f0b0183;

        public static final int zzsdk_set_bind_email = 0x7f0b00ac;

        public static final int zzsdk_set_login_name = 0x7f0b00d0;

        public static final int zzsdk_set_new_password = 0x7f0b01cc;

        public static final int zzsdk_set_password = 0x7f0b018b;

        public static final int zzsdk_sina = 0x7f0b018c;

        public static final int zzsdk_sub_tip = 0x7f0b0111;

        public static final int zzsdk_submit_certify = 0x7f0b01e1;

        public static final int zzsdk_sure_delete = 0x7f0b00a2;

        public static final int zzsdk_surplus_time = 0x7f0b005e;

        public static final int zzsdk_the_month_surplus = 0x7f0b01d7;

        public static final int zzsdk_tip = 0x7f0b0042;

        public static final int zzsdk_tip_bind_email_send = 0x7f0b0092;

        public static final int zzsdk_tip_edit_email = 0x7f0b00a3;

        public static final int zzsdk_tip_email_error = 0x7f0b00be;

        public static final int zzsdk_tip_tourist = 0x7f0b019a;

        public static final int zzsdk_tishi = 0x7f0b00d8;

        public static final int zzsdk_today_surplus = 0x7f0b017e;

        public static final int zzsdk_tourist = 0x7f0b0146;

        public static final int zzsdk_tourist_account = 0x7f0b01ca;

        public static final int zzsdk_tourist_remaining_time_not_enough = 0x7f0b01a8;

        public static final int zzsdk_tourist_upgrade_account = 0x7f0b01a4;

        public static final int zzsdk_tourist_upgrade_login_account = 0x7f0b0144;

        public static final int zzsdk_tourist_upgrade_success = 0x7f0b018f;

        public static final int zzsdk_tourist_upgrade_tip = 0x7f0b0167;

        public static final int zzsdk_ultra_entertainment_privacy_policy = 0x7f0b0093;

        public static final int zzsdk_ultra_entertainment_user_agreement = 0x7f0b009f;

        public static final int zzsdk_un_logout_sub_account_tips = 0x7f0b017f;

        public static final int zzsdk_uname_login = 0x7f0b0159;

        public static final int zzsdk_uname_reg = 0x7f0b0161;

        public static final int zzsdk_unknown = 0x7f0b00dd;

        public static final int zzsdk_up_account = 0x7f0b010a;

        public static final int zzsdk_up_current_login = 0x7f0b00a5;

        public static final int zzsdk_up_my_game = 0x7f0b009b;

        public static final int zzsdk_up_suggest = 0x7f0b00eb;

        public static final int zzsdk_up_tourist = 0x7f0b00a4;

        public static final int zzsdk_upgrade = 0x7f0b01a9;

        public static final int zzsdk_upgrade_account = 0x7f0b015b;

        public static final int zzsdk_upgrade_account_colon = 0x7f0b014b;

        public static final int zzsdk_upgrade_account_tip = 0x7f0b017d;

        public static final int zzsdk_upgrade_now = 0x7f0b01da;

        public static final int zzsdk_user_platform = 0x7f0b00f3;

        public static final int zzsdk_username_to_login_tip = 0x7f0b005c;

        public static final int zzsdk_v_code_is_null = 0x7f0b00ce;

        public static final int zzsdk_verify_email = 0x7f0b01e8;

        public static final int zzsdk_verify_fail = 0x7f0b01cd;

        public static final int zzsdk_verify_message = 0x7f0b00e0;

        public static final int zzsdk_verify_self = 0x7f0b0166;

        public static final int zzsdk_wait = 0x7f0b0085;

        public static final int zzsdk_wechat = 0x7f0b010f;

        public static final int zzsdk_wechat_not_install = 0x7f0b01c2;

        public static final int zzsdk_your_account = 0x7f0b007a;

        public static final int zzsdk_your_bind_email = 0x7f0b01a1;

        public static final int zzsdk_your_password = 0x7f0b00cf;

        private string() {}
    }

}
