package com.zenmelin.longtuapplication;

public final class R {
    private R() {}

    public static final class anim {
        public static final int ltbase_in_anim = 0x7f010022;
        public static final int ltbase_loading_anim = 0x7f010023;
        public static final int ltbase_out_anim = 0x7f010024;

        private anim() {}
    }

    public static final class color {
        public static final int ltbase_blue_deep = 0x7f050067;
        public static final int ltbase_blue_light = 0x7f050068;
        public static final int ltbase_blue_line = 0x7f050069;
        public static final int ltbase_color_1eb9ee = 0x7f05006a;
        public static final int ltbase_color_28bab7b7 = 0x7f05006b;
        public static final int ltbase_color_333333 = 0x7f05006c;
        public static final int ltbase_color_434343 = 0x7f05006d;
        public static final int ltbase_color_636161 = 0x7f05006e;
        public static final int ltbase_color_737373 = 0x7f05006f;
        public static final int ltbase_color_D7D7D7 = 0x7f050070;
        public static final int ltbase_color_FF605F = 0x7f050071;
        public static final int ltbase_color_FF6060 = 0x7f050072;
        public static final int ltbase_color_ad0f14 = 0x7f050073;
        public static final int ltbase_color_black = 0x7f050074;
        public static final int ltbase_color_c9c9c9 = 0x7f050075;
        public static final int ltbase_color_dd2025 = 0x7f050077;
        public static final int ltbase_color_eaeaeaea = 0x7f050078;
        public static final int ltbase_color_ebebeb = 0x7f050079;
        public static final int ltbase_color_f2eaeaea = 0x7f05007a;
        public static final int ltbase_color_f5f5f5 = 0x7f05007b;
        public static final int ltbase_color_f8b551 = 0x7f05007c;
        public static final int ltbase_color_reg = 0x7f05007d;
        public static final int ltbase_color_transparent = 0x7f050082;
        public static final int ltbase_color_white = 0x7f050083;

        private color() {}
    }

    public static final class dimen {
        public static final int ltbase_autologin_minheight = 0x7f06007c;
        public static final int ltbase_autologin_minwidth = 0x7f06007d;
        public static final int ltbase_autologin_textsize15 = 0x7f06007e;
        public static final int ltbase_autologin_textsize24 = 0x7f06007f;
        public static final int ltbase_floatview_iconsize_h = 0x7f060080;
        public static final int ltbase_floatview_iconsize_w = 0x7f060081;
        public static final int ltbase_login_button_height = 0x7f060082;
        public static final int ltbase_login_button_text_size = 0x7f060083;
        public static final int ltbase_login_findpwd_icon_size = 0x7f060084;
        public static final int ltbase_login_findpwd_text_size = 0x7f060085;
        public static final int ltbase_login_height = 0x7f060086;
        public static final int ltbase_login_input_edit_size = 0x7f060087;
        public static final int ltbase_login_input_height = 0x7f060088;
        public static final int ltbase_login_input_icon_marginRight = 0x7f060089;
        public static final int ltbase_login_input_icon_marginleft = 0x7f06008a;
        public static final int ltbase_login_interval_marginTop = 0x7f06008b;
        public static final int ltbase_login_marginleft = 0x7f06008c;
        public static final int ltbase_login_ui_pulllist_can_bt_height = 0x7f06008d;
        public static final int ltbase_login_ui_pulllist_height = 0x7f06008e;
        public static final int ltbase_login_ui_pulllist_icon_size = 0x7f06008f;
        public static final int ltbase_login_ui_pulllist_textsize18 = 0x7f060090;
        public static final int ltbase_login_ui_pulllist_textsize20 = 0x7f060091;
        public static final int ltbase_login_ui_pulllist_width = 0x7f060092;
        public static final int ltbase_login_width = 0x7f060093;
        public static final int ltbase_ui_tip_textSize_12 = 0x7f060094;
        public static final int ltbase_ui_tip_textSize_14 = 0x7f060095;
        public static final int ltbase_ui_tip_textSize_15 = 0x7f060096;
        public static final int ltbase_ui_tip_textSize_16 = 0x7f060097;
        public static final int ltbase_ui_tip_textSize_18 = 0x7f060098;
        public static final int ltbase_ui_tip_textSize_18sp = 0x7f060099;
        public static final int ltbase_ui_tip_textSize_19sp = 0x7f06009a;
        public static final int ltbase_ui_tip_textSize_20 = 0x7f06009b;
        public static final int ltbase_ui_tip_textSize_22 = 0x7f06009c;
        public static final int ltbase_webview_tab_update_icon_marginLeft = 0x7f06009d;

        private dimen() {}
    }

    public static final class drawable {
        public static final int ltbase_account_ui_loginwelcome_bg = 0x7f0700e7;
        public static final int ltbase_button_1eb9ee_background = 0x7f0700e8;
        public static final int ltbase_button_737373_background = 0x7f0700e9;
        public static final int ltbase_button_ad0f14_background = 0x7f0700ea;
        public static final int ltbase_button_dd2025_background = 0x7f0700f1;
        public static final int ltbase_button_ff6060_background = 0x7f0700f3;
        public static final int ltbase_button_login_switch_bg = 0x7f0700f4;
        public static final int ltbase_button_login_switch_down = 0x7f0700f5;
        public static final int ltbase_button_login_switch_up = 0x7f0700f6;
        public static final int ltbase_button_red_bg = 0x7f0700f7;
        public static final int ltbase_float_click = 0x7f0700f8;
        public static final int ltbase_float_delete_on = 0x7f0700f9;
        public static final int ltbase_float_delete_up = 0x7f0700fa;
        public static final int ltbase_float_launcher_bd = 0x7f0700fb;
        public static final int ltbase_float_left_new = 0x7f0700fc;
        public static final int ltbase_float_on = 0x7f0700fd;
        public static final int ltbase_float_on_left = 0x7f0700fe;
        public static final int ltbase_float_on_left_new = 0x7f0700ff;
        public static final int ltbase_float_on_right = 0x7f070100;
        public static final int ltbase_float_on_rigth_new = 0x7f070101;
        public static final int ltbase_float_rigth_new = 0x7f070102;
        public static final int ltbase_floatview_account = 0x7f070103;
        public static final int ltbase_floatview_agreement = 0x7f070104;
        public static final int ltbase_floatview_customer = 0x7f070105;
        public static final int ltbase_floatview_forum = 0x7f070106;
        public static final int ltbase_floatview_logout = 0x7f070107;
        public static final int ltbase_floatview_notice = 0x7f070108;
        public static final int ltbase_floatview_switch = 0x7f070109;
        public static final int ltbase_loading = 0x7f07010a;
        public static final int ltbase_loading_dialog_bg = 0x7f07010b;
        public static final int ltbase_localagreent_background = 0x7f07010d;
        public static final int ltbase_localagreent_btn_background = 0x7f07010e;
        public static final int ltbase_nativenotice_bg = 0x7f07010f;
        public static final int ltbase_nativenotice_close = 0x7f070110;
        public static final int ltbase_swittchbutton_d7d7d7_background = 0x7f070111;
        public static final int ltbase_ui_account_icon_customer = 0x7f070112;
        public static final int ltbase_ui_closebtn = 0x7f070114;
        public static final int ltbase_ui_redtipbox_bottom_background = 0x7f070116;
        public static final int ltbase_ui_redtipbox_content_background = 0x7f070117;
        public static final int ltbase_ui_redtipbox_top_background = 0x7f070118;
        public static final int ltbase_ui_tipbox_background = 0x7f070119;
        public static final int ltbase_ui_webview_tab_close_bg = 0x7f07011a;
        public static final int ltbase_ui_webview_tab_update_bg = 0x7f07011b;
        public static final int ltbase_updata_tipbox_background = 0x7f07011c;
        public static final int ltbase_update_bg = 0x7f07011d;
        public static final int ltbase_update_line = 0x7f07011e;
        public static final int ltbase_update_loading_bg = 0x7f07011f;
        public static final int ltbase_update_loading_line = 0x7f070120;
        public static final int ltbase_webviewtab_back = 0x7f070121;
        public static final int ltbase_webviewtab_back_bg = 0x7f070122;
        public static final int ltbase_webviewtab_back_down = 0x7f070123;
        public static final int ltbase_webviewtab_back_up = 0x7f070124;
        public static final int ltbase_webviewtab_bottom_bg = 0x7f070125;
        public static final int ltbase_webviewtab_forward = 0x7f070126;
        public static final int ltbase_webviewtab_forward_bg = 0x7f070127;
        public static final int ltbase_webviewtab_forward_down = 0x7f070128;
        public static final int ltbase_webviewtab_forward_up = 0x7f070129;

        private drawable() {}
    }

    public static final class id {
        public static final int account_ui_autoloading_swittch = 0x7f080027;
        public static final int localagreement_btn = 0x7f0800e1;
        public static final int localagreement_cancel_btn = 0x7f0800e2;
        public static final int localagreement_checkbox = 0x7f0800e3;
        public static final int localagreement_msg = 0x7f0800e4;
        public static final int zenmelin_mAccountView = 0x7f0800e6;
        public static final int zenmelin_mAgreement = 0x7f0800e7;
        public static final int zenmelin_mCustomerview = 0x7f0800e8;
        public static final int zenmelin_mForumView = 0x7f0800e9;
        public static final int zenmelin_mLogoutView = 0x7f0800ea;
        public static final int zenmelin_mNoticeView = 0x7f0800eb;
        public static final int zenmelin_mSwitchView = 0x7f0800ec;
        public static final int ltbase_account_autoloading_username = 0x7f0800ed;
        public static final int ltbase_agreement_linearlayout = 0x7f0800ee;
        public static final int ltbase_baseview_baselayout = 0x7f0800ef;
        public static final int ltbase_float_launcher_img = 0x7f0800f0;
        public static final int ltbase_float_launcher_tv = 0x7f0800f1;
        public static final int ltbase_float_out = 0x7f0800f2;
        public static final int ltbase_loading = 0x7f0800f3;
        public static final int ltbase_loadingimg = 0x7f0800f4;
        public static final int ltbase_loadingmsg = 0x7f0800f5;
        public static final int ltbase_nativenotice_bg_layout = 0x7f0800f6;
        public static final int ltbase_nativenotice_layout = 0x7f0800f7;
        public static final int ltbase_nativenotice_webview = 0x7f0800f8;
        public static final int ltbase_redtipbox_ui_tip = 0x7f0800f9;
        public static final int ltbase_tab_back_icon = 0x7f0800fa;
        public static final int ltbase_tab_close_icon = 0x7f0800fb;
        public static final int ltbase_tab_forward_icon = 0x7f0800fc;
        public static final int ltbase_tab_update_icon = 0x7f0800fd;
        public static final int ltbase_tip_cancel_btn = 0x7f0800fe;
        public static final int ltbase_tip_close_btn = 0x7f0800ff;
        public static final int ltbase_tip_confirm_btn = 0x7f080100;
        public static final int ltbase_tip_linearlayout = 0x7f080101;
        public static final int ltbase_tip_msg = 0x7f080102;
        public static final int ltbase_ui_account_loading = 0x7f080103;
        public static final int ltbase_ui_loginwelcom_icon = 0x7f080104;
        public static final int ltbase_ui_loginwelcom_tip = 0x7f080105;
        public static final int ltbase_ui_loginwelcom_username = 0x7f080106;
        public static final int ltbase_ui_redtipbox_confirm_btn = 0x7f080107;
        public static final int ltbase_ui_redtipbox_content = 0x7f080108;
        public static final int ltbase_ui_webview = 0x7f080109;
        public static final int ltbase_ui_webview_closebtn = 0x7f08010a;
        public static final int ltbase_ui_webview_closelayout = 0x7f08010b;
        public static final int ltbase_ui_webview_tablayout = 0x7f08010c;
        public static final int ltbase_upadate_tv1 = 0x7f08010d;
        public static final int ltbase_upadate_tv2 = 0x7f08010e;
        public static final int ltbase_update_progress = 0x7f08010f;
        public static final int ltbase_video_view = 0x7f080110;

        private id() {}
    }

    public static final class layout {
        public static final int ltbase_account_ui_autoloading = 0x7f0b005a;
        public static final int ltbase_account_ui_loginwelcome_bg = 0x7f0b005b;
        public static final int ltbase_float_launcher = 0x7f0b005c;
        public static final int ltbase_float_layout = 0x7f0b005d;
        public static final int ltbase_floatview_show = 0x7f0b005e;
        public static final int ltbase_loading = 0x7f0b005f;
        public static final int ltbase_localagreement_layout = 0x7f0b0060;
        public static final int ltbase_logo_video = 0x7f0b0061;
        public static final int ltbase_nativenotice_layout = 0x7f0b0062;
        public static final int ltbase_redtitle_tipview_layout = 0x7f0b0063;
        public static final int ltbase_tip = 0x7f0b0064;
        public static final int ltbase_tip_exit = 0x7f0b0065;
        public static final int ltbase_top_tip_layout = 0x7f0b0066;
        public static final int ltbase_ui_baseview_webview = 0x7f0b0067;
        public static final int ltbase_update_loading = 0x7f0b0068;

        private layout() {}
    }

    public static final class string {
        public static final int lt_utils_permissions_def_cancel = 0x7f0e00f9;
        public static final int lt_utils_permissions_def_content = 0x7f0e00fa;
        public static final int lt_utils_permissions_def_ensure = 0x7f0e00fb;
        public static final int lt_utils_permissions_def_title = 0x7f0e00fc;
        public static final int ltbase_LoginFail_Login_Cancel = 0x7f0e00fd;
        public static final int ltbase_LoginFail_Login_Error = 0x7f0e00fe;
        public static final int ltbase_agreement_agree_btn = 0x7f0e00ff;
        public static final int ltbase_agreement_agree_checkbox = 0x7f0e0100;
        public static final int ltbase_agreement_agree_tip = 0x7f0e0101;
        public static final int ltbase_agreement_agree_title = 0x7f0e0102;
        public static final int ltbase_agreement_refuse_btn = 0x7f0e0103;
        public static final int ltbase_basetipview_title_tips = 0x7f0e0104;
        public static final int ltbase_basewebview_loadurl_error_msg = 0x7f0e0105;
        public static final int ltbase_basewebview_tab_text_close = 0x7f0e0106;
        public static final int ltbase_basewebview_tab_text_update = 0x7f0e0107;
        public static final int ltbase_dialog_Exit_cancel = 0x7f0e0108;
        public static final int ltbase_dialog_Exit_confirm = 0x7f0e0109;
        public static final int ltbase_dialog_cancel = 0x7f0e010a;
        public static final int ltbase_dialog_confirm = 0x7f0e010b;
        public static final int ltbase_dialog_confirmpwd_string = 0x7f0e010c;
        public static final int ltbase_dialog_continue_tencent = 0x7f0e010d;
        public static final int ltbase_dialog_loading_tip_otherUser_AppleSign = 0x7f0e010e;
        public static final int ltbase_dialog_loading_tip_otherUser_FB = 0x7f0e010f;
        public static final int ltbase_dialog_loading_tip_otherUser_GOOGLE = 0x7f0e0110;
        public static final int ltbase_dialog_loading_tip_otherUser_Twitter = 0x7f0e0111;
        public static final int ltbase_dialog_loading_tip_tourist = 0x7f0e0112;
        public static final int ltbase_dialog_login_login_fail = 0x7f0e0113;
        public static final int ltbase_dialog_open = 0x7f0e0114;
        public static final int ltbase_dialog_update_title = 0x7f0e0115;
        public static final int ltbase_exit_msg = 0x7f0e0116;
        public static final int ltbase_exit_title = 0x7f0e0117;
        public static final int ltbase_float_colse = 0x7f0e0118;
        public static final int ltbase_float_la_cancel = 0x7f0e0119;
        public static final int ltbase_float_la_confirm = 0x7f0e011a;
        public static final int ltbase_float_la_tiptext = 0x7f0e011b;
        public static final int ltbase_float_la_titile = 0x7f0e011c;
        public static final int ltbase_float_msg = 0x7f0e011d;
        public static final int ltbase_float_ops = 0x7f0e011e;
        public static final int ltbase_float_tip = 0x7f0e011f;
        public static final int ltbase_float_user = 0x7f0e0120;
        public static final int ltbase_floatview_cfgerror = 0x7f0e0121;
        public static final int ltbase_game_errortip_order_tip = 0x7f0e0122;
        public static final int ltbase_http_error_nodata = 0x7f0e0123;
        public static final int ltbase_libao_21185 = 0x7f0e0124;
        public static final int ltbase_libao_21186 = 0x7f0e0125;
        public static final int ltbase_libao_21187 = 0x7f0e0126;
        public static final int ltbase_libao_21188 = 0x7f0e0127;
        public static final int ltbase_libao_21189 = 0x7f0e0128;
        public static final int ltbase_libao_21190 = 0x7f0e0129;
        public static final int ltbase_libao_21191 = 0x7f0e012a;
        public static final int ltbase_libao_21192 = 0x7f0e012b;
        public static final int ltbase_libao_21193 = 0x7f0e012c;
        public static final int ltbase_libao_21194 = 0x7f0e012d;
        public static final int ltbase_libao_21195 = 0x7f0e012e;
        public static final int ltbase_libao_21196 = 0x7f0e012f;
        public static final int ltbase_libao_21197 = 0x7f0e0130;
        public static final int ltbase_libao_21198 = 0x7f0e0131;
        public static final int ltbase_libao_21199 = 0x7f0e0132;
        public static final int ltbase_libao_21200 = 0x7f0e0133;
        public static final int ltbase_libao_21201 = 0x7f0e0134;
        public static final int ltbase_libao_21202 = 0x7f0e0135;
        public static final int ltbase_libao_21203 = 0x7f0e0136;
        public static final int ltbase_libao_21204 = 0x7f0e0137;
        public static final int ltbase_libao_21205 = 0x7f0e0138;
        public static final int ltbase_libao_21206 = 0x7f0e0139;
        public static final int ltbase_libao_21207 = 0x7f0e013a;
        public static final int ltbase_libao_21208 = 0x7f0e013b;
        public static final int ltbase_libao_21227 = 0x7f0e013c;
        public static final int ltbase_libao_21228 = 0x7f0e013d;
        public static final int ltbase_libao_21229 = 0x7f0e013e;
        public static final int ltbase_libao_23157 = 0x7f0e013f;
        public static final int ltbase_local_olanguage = 0x7f0e0140;
        public static final int ltbase_logingading_tip = 0x7f0e0141;
        public static final int ltbase_loginsuccess_loginwelcom_tip = 0x7f0e0142;
        public static final int ltbase_loginsuccess_tip = 0x7f0e0143;
        public static final int ltbase_net_login_loading = 0x7f0e0144;
        public static final int ltbase_net_logincheck_fail = 0x7f0e0145;
        public static final int ltbase_net_logincheck_loading = 0x7f0e0146;
        public static final int ltbase_net_usercenterurl_error = 0x7f0e0147;
        public static final int ltbase_not_install_qq = 0x7f0e0148;
        public static final int ltbase_not_install_weixin = 0x7f0e0149;
        public static final int ltbase_order_success = 0x7f0e014a;
        public static final int ltbase_pay_cancel = 0x7f0e014b;
        public static final int ltbase_pay_fail = 0x7f0e014c;
        public static final int ltbase_pay_fail_token_360 = 0x7f0e014d;
        public static final int ltbase_pay_success = 0x7f0e014e;
        public static final int ltbase_pay_success_prompt_tencent = 0x7f0e014f;
        public static final int ltbase_pay_success_tencent = 0x7f0e0150;
        public static final int ltbase_pay_webchath5_paydatanull = 0x7f0e0151;
        public static final int ltbase_pay_webchath5_qqdisable = 0x7f0e0152;
        public static final int ltbase_pay_webchath5_query = 0x7f0e0153;
        public static final int ltbase_pay_webchath5_query_retry = 0x7f0e0154;
        public static final int ltbase_pay_webchath5_querying = 0x7f0e0155;
        public static final int ltbase_pay_webchath5_wechatdisable = 0x7f0e0156;
        public static final int ltbase_service_permission_msg = 0x7f0e0157;
        public static final int ltbase_service_question_NOPermission_tip = 0x7f0e0158;
        public static final int ltbase_tip_account_notchinese_error = 0x7f0e0159;
        public static final int ltbase_tip_account_swittch_name_tip = 0x7f0e015a;
        public static final int ltbase_tip_accounturlerror = 0x7f0e015b;
        public static final int ltbase_tip_backgame = 0x7f0e015c;
        public static final int ltbase_tip_callbackerror = 0x7f0e015d;
        public static final int ltbase_tip_cfgerror = 0x7f0e015e;
        public static final int ltbase_tip_gameinfologin_noset = 0x7f0e015f;
        public static final int ltbase_tip_getcharginfoerror = 0x7f0e0160;
        public static final int ltbase_tip_gw_chargfail = 0x7f0e0161;
        public static final int ltbase_tip_gw_chargsuccess = 0x7f0e0162;
        public static final int ltbase_tip_gw_chargtype_disable = 0x7f0e0163;
        public static final int ltbase_tip_gw_payurlerror = 0x7f0e0164;
        public static final int ltbase_tip_lenovo_chargefail = 0x7f0e0165;
        public static final int ltbase_tip_loading = 0x7f0e0166;
        public static final int ltbase_tip_opennetwork = 0x7f0e0167;
        public static final int ltbase_tip_paramserror = 0x7f0e0168;
        public static final int ltbase_tip_pay_prepareing = 0x7f0e0169;
        public static final int ltbase_tip_paying = 0x7f0e016a;
        public static final int ltbase_tip_payurlerror = 0x7f0e016b;
        public static final int ltbase_tip_pbiderror = 0x7f0e016c;
        public static final int ltbase_tip_prasecharginfoerror = 0x7f0e016d;
        public static final int ltbase_tip_regist_account_error = 0x7f0e016e;
        public static final int ltbase_tip_regist_pwd_error = 0x7f0e016f;
        public static final int ltbase_tip_setgameinfoerror = 0x7f0e0170;
        public static final int ltbase_tip_setlog_true = 0x7f0e0171;
        public static final int ltbase_tip_title = 0x7f0e0172;
        public static final int ltbase_tip_useriderror = 0x7f0e0173;
        public static final int ltbase_unbalance_tencent = 0x7f0e0174;
        public static final int ltbase_update_exit = 0x7f0e0175;
        public static final int ltbase_update_later = 0x7f0e0176;
        public static final int ltbase_update_now = 0x7f0e0177;
        public static final int ltbase_update_text = 0x7f0e0178;
        public static final int ltbase_update_text_en = 0x7f0e0179;
        public static final int ltbase_update_tip_newworktype = 0x7f0e017a;
        public static final int ltbase_update_version_size = 0x7f0e017b;
        public static final int ltbase_wx_login_fail_tencent = 0x7f0e017c;
        public static final int ltbase_wx_refresh_ok_tencent = 0x7f0e017d;

        private string() {}
    }

    public static final class style {
        public static final int ltbase_LoginDialog = 0x7f0f017d;
        public static final int ltbase_dialog_style_nativenotice_notitle = 0x7f0f017e;
        public static final int ltbase_dialog_style_notitle = 0x7f0f017f;
        public static final int ltbase_loading_style = 0x7f0f0180;
        public static final int ltbase_logo_video_style = 0x7f0f0181;

        private style() {}
    }
}
