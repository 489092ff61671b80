/*
 * Maps the answer of the login and bind calls: data holds the logged-in account, its token, which
 * platforms it has bound, and its ad attribution.
 */
package com.zalnovio.sdk.bean;

import app.ui.dialog.BaseResponse;

/**
 * The answer of the login and bind calls: the account that is logged in.
 */
public class LoginResultBean extends BaseResponse {
    public DataBean data;

    public static class DataBean {
        public String account;
        public String token;
        public String show_account;
        public String pwd;
        public String mobile;
        public String type;
        public String reg_channel_id;
        /**
         * The new-user and is_bind_* flags are ints as parsed, not booleans.
         */
        public int new_game_user;
        public long new_game_user_regtime;
        public int is_bind_email;
        public int is_bind_facebook;
        public int is_bind_google;
        public int is_bind_mobile;
        public int is_bind_vk;
        public String ad_platform;
        public String ad_account_id;
        public String ad_plan_id;
        public String ad_creative_id;
        public String ad_material_id;
        public String ad_site;
        /**
         * Nested object carrying only the address; it stays null when the answer has no email.
         */
        public EmailBean email;

        public static class EmailBean {
            public String address;
        }
    }
}
