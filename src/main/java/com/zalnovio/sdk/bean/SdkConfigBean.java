/*
 * Maps the config server's answer (code and msg from BaseResponse, plus data) onto nested
 * public-field classes whose field names match the JSON keys. DataBean holds the switches, lists
 * and per-service sections; each section is its own static class, and the parser fills whichever
 * keys are present, leaving the rest null or 0.
 */
package com.zalnovio.sdk.bean;

import app.ui.dialog.BaseResponse;
import java.util.HashMap;
import java.util.List;

/**
 * The SDK's configuration as the config server gives it.
 */
public class SdkConfigBean extends BaseResponse {
    public DataBean data;

    public static class DataBean {
        /**
         * The switches arrive as int fields; turning them into booleans is left to where they are
         * read.
         */
        public int is_privacy_modal;
        public int is_firebase;
        public int is_facebook;
        public int jump_login;
        public int is_role_report;
        public int is_client_ad_report;
        public int is_crash_log;
        public int is_ump;
        public int is_socket_log;
        public List<String> login_type;
        public List<String> fb_user_permission;
        public String alias;
        public KefuBean kefu;
        public List<LinkBean> link;
        public DomainBean domain;
        public DCBean dc;
        public PayNoBean pay_no;
        public TDBean thinking;
        public AFBean af;
        public AdjustBean adjust;
        public LoginParamBean login_param;
        /**
         * Kept untyped as Object, so any JSON shape is accepted here; the typed ad ids come
         * through channel_ads.
         */
        public Object channel_ad;
        public AdBean channel_ads;

        public static class KefuBean {
            public String fb;
            public String email;
            public String phone;
        }

        public static class LinkBean {
            public String key;
            public String url;
        }

        /**
         * Field names are the JSON keys, upper-case as given.
         */
        public static class DomainBean {
            public String API_BASE_URL_PHP;
            public String PAY_URL;
            public String EVENT_URL_V3;
            public String SDK_REPORT_URL;
        }

        public static class DCBean {
            public String alias;
            public String key;
        }

        public static class PayNoBean {
            /**
             * Untyped Object, so whatever the server sends under google is kept as parsed.
             */
            public Object google;
        }

        public static class TDBean {
            public TDclient shushu;

            public static class TDclient {
                public String APPID;
                public String SERVER_URL;
            }
        }

        public static class AFBean {
            public String share_template_id;
            public String android_key;
        }

        public static class AdjustBean {
            public ClientBean client;
            /**
             * A plain string-to-string map, so keys may be added without changing this class.
             */
            public HashMap<String, String> dc;

            /**
             * One string per event key, plus the app token.
             */
            public static class ClientBean {
                public String bootstrap;
                public String reg;
                public String login;
                public String charge_ok;
                public String event_new_pay;
                public String ad_reward;
                public String apptoken;
            }
        }

        public static class LoginParamBean {
            public String googleServerClientId;
        }

        /**
         * admob and max each carry one string map for each ad kind that AdType names: rewarded,
         * interstitial and banner.
         */
        public static class AdBean {
            public admobBean admob;
            public maxBean max;

            public static class admobBean {
                public HashMap<String, String> rewardedAd;
                public HashMap<String, String> interstitialAd;
                public HashMap<String, String> bannerAd;
            }

            public static class maxBean {
                public HashMap<String, String> rewardedAd;
                public HashMap<String, String> interstitialAd;
                public HashMap<String, String> bannerAd;
            }
        }
    }
}
