/*
 * Stand-in for the SDK's account, payment and report servers: part of StandInServer. Not the real service.
 * Everything lives under /sdk/: the config (getSdkConfig), the account API (api/), the pay API (pay/), the
 * JSON reports (report/, the user's token in the "token" header), the v3 event upload (event/v3) and the
 * privacy pages (page/). Accounts, tokens, bindings, codes, orders and game data are kept in memory.
 * Answers are {"code":200,"msg":..,"data":..}; any other code is an error.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MD5Util;

import org.xxtea.XXTEA;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class SdkEndpoints {
    /** The code of a successful answer (the client's RxSchedulers.SUCCESS_CODE). */
    static final int OK = 200;
    /** The one app the stand-in knows: the manifest's AW_APP_ID and AW_APP_KEY. */
    static final String APP_ID = "1001";
    static final String APP_KEY = "standin-app-key";
    /** The event upload's alias and key (the config sends the key XXTEA-encrypted with the app key). */
    static final String DC_ALIAS = "standin";
    static final String DC_KEY = "standin-dc-key";
    static final String[] PLATFORMS = {"LOGIN_FACEBOOK", "LOGIN_GOOGLE", "LOGIN_EMAIL", "LOGIN_VK"};

    /** Tests only: the config answers an error while set. */
    public static volatile boolean failConfig;
    /** Tests only: the JSON reports answer an error (and are not kept) while set. */
    public static volatile boolean failReports;

    private static final class Account {
        final String id;
        final String channelId;
        final long regTime = System.currentTimeMillis() / 1000;
        final Map<String, String> bindings = new LinkedHashMap<>();
        final Map<String, String> gameConfig = new HashMap<>();
        String token;
        String pwd;
        String alias;
        String mobile;
        String userData;

        Account(String id, String channelId) {
            this.id = id;
            this.channelId = channelId;
        }
    }

    private static final class Order {
        final String id;
        final Account account;
        final Map<String, String> params;
        int status;

        Order(String id, Account account, Map<String, String> params) {
            this.id = id;
            this.account = account;
            this.params = params;
        }
    }

    private static final class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final Object LOCK = new Object();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Account> byIdentity = new HashMap<>();
    private static final Map<String, Account> byToken = new HashMap<>();
    private static final List<Account> accounts = new ArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Order> orders = new LinkedHashMap<>();
    private static final Map<String, List<Object>> received = new HashMap<>();
    private static int lastId = 100000;

    private SdkEndpoints() {
    }

    static void register(HttpServer server) {
        server.createContext("/sdk/", SdkEndpoints::handle);
        UserCenterPage.register(server);
    }

    /** Tests only: what reached a path ("api/activeReport", "report/createRoleReport", "event/v3"...): form maps or JSON. */
    public static List<Object> received(String path) {
        synchronized (LOCK) {
            return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
        }
    }

    /** Tests only: the last code sent to an e-mail address or phone. */
    public static String code(String emailOrPhone) {
        synchronized (LOCK) {
            return codes.get(emailOrPhone);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/sdk/".length());
        String body = StandInServer.readBody(exchange);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/sdk/";
        if (path.startsWith("page/")) {
            StandInServer.respond(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>" + path.substring(5) + "</h1></body></html>");
            return;
        }
        Object answer;
        synchronized (LOCK) {
            try {
                if (path.equals("event/v3")) {
                    StandInServer.respond(exchange, events(exchange.getRequestHeaders().getFirst("code"), body), "text/plain", "");
                    return;
                } else if (path.startsWith("report/")) {
                    answer = report(path, exchange.getRequestHeaders().getFirst("token"), JSON.parseObject(body));
                } else {
                    Map<String, String> params = StandInServer.parseForm(body);
                    params.putAll(StandInServer.parseForm(exchange.getRequestURI().getRawQuery()));
                    answer = form(path, params, base);
                }
                if (answer == null) {
                    StandInServer.respond(exchange, 404, "text/plain", "no such endpoint");
                    return;
                }
            } catch (Fail f) {
                answer = envelope(f.code, f.getMessage(), null);
            } catch (RuntimeException e) {
                answer = envelope(400, "bad request: " + e, null);
            }
        }
        StandInServer.respond(exchange, 200, "application/json; charset=utf-8",
                JSON.toJSONString(answer, com.alibaba.fastjson.serializer.SerializerFeature.DisableCircularReferenceDetect));
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return envelope(OK, "ok", data);
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    private static void keep(String path, Object what) {
        received.computeIfAbsent(path, k -> new ArrayList<>()).add(what);
    }

    /** The sign the client makes: md5 of the key-sorted "k=v&.." of every other parameter, then the app key. */
    private static void checkSign(Map<String, String> p) throws Fail {
        Map<String, String> unsigned = new HashMap<>(p);
        String sign = unsigned.remove("sign");
        if (!APP_ID.equals(p.get("app_id"))) {
            throw new Fail(403, "unknown app");
        }
        if (sign == null || !sign.equals(MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(unsigned)) + APP_KEY))) {
            throw new Fail(403, "sign error");
        }
    }

    private static Account user(String token) throws Fail {
        Account a = token == null ? null : byToken.get(token);
        if (a == null) {
            throw new Fail(401, "login expired");
        }
        return a;
    }

    private static String newCode() {
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }

    private static void useCode(String to, String code) throws Fail {
        if (to == null || code == null || !code.equals(codes.get(to))) {
            throw new Fail(1001, "wrong verification code");
        }
        codes.remove(to);
    }

    /** The identity a login or bind names; e-mail needs the code sent to the address. */
    private static String identity(Map<String, String> p) throws Fail {
        String type = p.get("login_type");
        String session = p.get("session_id");
        if (type == null || Kits.Empty.check(session)) {
            throw new Fail(400, "login_type and session_id are needed");
        }
        if (type.equals("LOGIN_EMAIL")) {
            useCode(session, p.get("captcha"));
        }
        return type + ":" + session;
    }

    private static Map<String, Object> userData(Account a, String type, boolean created) {
        Map<String, Object> m = map("account", a.id, "show_account", a.alias == null ? a.id : a.alias, "token", a.token,
                "type", type, "reg_channel_id", a.channelId, "new_game_user", created ? 1 : 0,
                "new_game_user_regtime", a.regTime, "mobile", a.mobile,
                "email", map("address", a.bindings.get("LOGIN_EMAIL")), "is_bind_mobile", a.mobile == null ? 0 : 1);
        for (String platform : PLATFORMS) {
            m.put("is_bind_" + platform.substring(6).toLowerCase(), a.bindings.containsKey(platform) ? 1 : 0);
        }
        return m;
    }

    private static void bind(Account a, String identity) throws Fail {
        Account owner = byIdentity.get(identity);
        if (owner != null && owner != a) {
            throw new Fail(1002, "already bound to another account");
        }
        String type = identity.substring(0, identity.indexOf(':'));
        String old = a.bindings.put(type, identity.substring(type.length() + 1));
        if (old != null) {
            byIdentity.remove(type + ":" + old);
        }
        byIdentity.put(identity, a);
    }

    private static void forget(Account a) {
        byToken.remove(a.token);
        a.token = null;
    }

    private static Object form(String path, Map<String, String> p, String base) throws Fail {
        switch (path) {
            case "getSdkConfig":
                checkSign(p);
                if (failConfig) {
                    throw new Fail(500, "config unavailable");
                }
                return ok(config(base));
            case "api/channelLogin": {
                checkSign(p);
                keep(path, p);
                String identity = identity(p);
                Account a = byIdentity.get(identity);
                boolean created = a == null;
                if (created) {
                    a = new Account(String.valueOf(++lastId), p.get("channel_id"));
                    accounts.add(a);
                    bind(a, identity);
                }
                forget(a);
                a.token = UUID.randomUUID().toString().replace("-", "");
                byToken.put(a.token, a);
                return ok(userData(a, p.get("login_type"), created));
            }
            case "api/userBind":
            case "api/saveProgress": {
                checkSign(p);
                Account a = user(p.get("token"));
                bind(a, identity(p));
                return ok(userData(a, p.get("login_type"), false));
            }
            case "api/unbinding": {
                checkSign(p);
                Account a = user(p.get("token"));
                String identity = identity(p);
                if (byIdentity.get(identity) != a) {
                    throw new Fail(1003, "not bound");
                }
                a.bindings.remove(p.get("login_type"));
                byIdentity.remove(identity);
                return ok(null);
            }
            case "api/accountBindInfo": {
                checkSign(p);
                Account a = user(p.get("token"));
                List<Object> list = new ArrayList<>();
                for (String platform : PLATFORMS) {
                    list.add(map("type", platform, "is_bind", a.bindings.containsKey(platform) ? 1 : 0));
                }
                return ok(list);
            }
            case "api/sendEmailVerifyCode":
            case "api/sendVerifyCodeFindPwd": {
                checkSign(p);
                String to = path.endsWith("FindPwd") ? phone(p) : p.get("email");
                if (Kits.Empty.check(to)) {
                    throw new Fail(400, "no address");
                }
                codes.put(to, newCode());
                return ok(null);
            }
            case "api/forgetPwd": {
                checkSign(p);
                Account a = user(p.get("token"));
                String phone = phone(p);
                useCode(phone, p.get("captcha"));
                a.mobile = phone;
                a.pwd = p.get("new_pwd");
                return ok(null);
            }
            case "api/setAlias":
                user(p.get("token")).alias = p.get("alias");
                keep(path, p);
                return ok(null);
            case "api/alterPW": {
                Account a = user(p.get("token"));
                if (a.pwd != null && !a.pwd.equals(p.get("old_pwd"))) {
                    throw new Fail(1004, "wrong password");
                }
                if (p.get("new_pwd") == null || !p.get("new_pwd").equals(p.get("re_pwd"))) {
                    throw new Fail(1005, "the new passwords differ");
                }
                a.pwd = p.get("new_pwd");
                keep(path, p);
                return ok(null);
            }
            case "api/accountLogOff": {
                checkSign(p);
                Account a = user(p.get("token"));
                forget(a);
                for (Map.Entry<String, String> b : a.bindings.entrySet()) {
                    byIdentity.remove(b.getKey() + ":" + b.getValue());
                }
                a.bindings.clear();
                accounts.remove(a);
                return ok(null);
            }
            case "api/logout":
                checkSign(p);
                keep(path, p);
                forget(user(p.get("token")));
                return ok(null);
            case "api/getPrivacyAndReg":
                checkSign(p);
                return ok(List.of(map("type", "PRIVACY", "url", base + "page/privacy"),
                        map("type", "GDPR", "url", base + "page/gdpr"), map("type", "REG", "url", base + "page/reg")));
            case "api/activeReport":
            case "api/adjustDataReport":
            case "api/pushNotification":
                checkSign(p);
                if (path.endsWith("pushNotification")) {
                    user(p.get("token"));
                }
                keep(path, p);
                return ok(path.endsWith("adjustDataReport") ? map() : null);
            case "api/inviteShare": {
                Account a = user(p.get("token"));
                keep(path, p);
                return ok(map("invite_code", "IV" + a.id, "extra_info", p.get("extra_info")));
            }
            case "api/getFacebookFriends": {
                Account a = user(p.get("token"));
                List<Object> friends = new ArrayList<>();
                for (Account other : accounts) {
                    if (other != a && other.bindings.containsKey("LOGIN_FACEBOOK")) {
                        friends.add(map("account", other.id, "name", other.alias == null ? other.id : other.alias));
                    }
                }
                return ok(friends);
            }
            case "api/googlePayNotifyServer": {
                if (Kits.Empty.check(p.get("signedData")) || Kits.Empty.check(p.get("sign"))) {
                    throw new Fail(400, "no receipt");
                }
                byte[] signedData = Base64.getDecoder().decode(p.get("signedData"));
                // A receipt passes when sign is the Base64 SHA-256 digest of signedData, unlike
                // Google Play purchases, whose signature is an RSA signature checked with the
                // app's public key.
                if (!p.get("sign").equals(Base64.getEncoder().encodeToString(sha256(signedData)))) {
                    throw new Fail(1007, "receipt signature mismatch");
                }
                JSONObject receipt = JSON.parseObject(new String(signedData, StandardCharsets.UTF_8));
                Order order = orders.get(receipt.getString("obfuscatedProfileId"));
                if (order == null) {
                    throw new Fail(1006, "no such order");
                }
                if (receipt.getIntValue("purchaseState") == 0) {
                    order.status = 1;
                }
                keep(path, receipt);
                return ok(null);
            }
            case "pay/getPayResult": {
                checkSign(p);
                Account a = user(p.get("token"));
                Order order = new Order("SO" + (++lastId), a, p);
                orders.put(order.id, order);
                return ok(map("order_id", order.id));
            }
            case "pay/queryGameIndent":
                checkSign(p);
                for (Order order : orders.values()) {
                    if (order.params.get("out_trade_no") != null && order.params.get("out_trade_no").equals(p.get("out_trade_no"))) {
                        return ok(map("status", order.status));
                    }
                }
                throw new Fail(1006, "no such order");
            case "pay/queryGameSubsIndent": {
                checkSign(p);
                Account a = user(p.get("token"));
                List<Object> subs = new ArrayList<>();
                for (Order order : orders.values()) {
                    if (order.account == a && order.status != 0 && "subs".equals(order.params.get("order_type"))) {
                        subs.add(map("order_id", order.id, "item_id", order.params.get("item_id"),
                                "out_trade_no", order.params.get("out_trade_no"), "status", order.status));
                    }
                }
                return ok(subs);
            }
            default:
                return null;
        }
    }

    /** The billing stand-in's purchase signature is the SHA-256 digest of the purchase JSON. */
    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The phone of a password reset: the one sent, else the account's. */
    private static String phone(Map<String, String> p) throws Fail {
        String phone = p.get("phone");
        return phone != null ? phone : user(p.get("token")).mobile;
    }

    /** JSON reports: 202 role, 203 ad, 10090 prop exchange, 204-207 game data (the body's data is a string). */
    private static Object report(String path, String token, JSONObject body) throws Fail {
        if (failReports) {
            throw new Fail(500, "report store unavailable");
        }
        if (body == null) {
            throw new Fail(400, "no body");
        }
        String data = body.getString("data");
        switch (path) {
            case "report/createRoleReport":
            case "report/adReport":
                if (body.getIntValue("type") != (path.endsWith("adReport") ? 203 : 202) || data == null) {
                    throw new Fail(400, "bad report");
                }
                keep(path, body);
                return ok(null);
            case "report/exchangeGameProp":
                user(token);
                keep(path, body);
                return ok(map("params", data));
            case "report/saveUserGameData":
                user(token).userData = data;
                return ok(map("data", data));
            case "report/getUserGameData":
                return ok(map("data", user(token).userData));
            case "report/saveGameConfigData":
            case "report/getGameConfigData": {
                Account a = user(token);
                JSONObject entry = data == null ? null : JSON.parseObject(data);
                if (entry == null || entry.getString("key") == null) {
                    throw new Fail(400, "no key");
                }
                String key = entry.getString("key");
                if (path.endsWith("saveGameConfigData")) {
                    a.gameConfig.put(key, entry.getString("value"));
                }
                return ok(map("key", key, "value", a.gameConfig.get(key)));
            }
            default:
                return null;
        }
    }

    /** The v3 event upload: code = base64("alias_seconds_" + md5("alias_seconds_" + body + "_" + dc key)). */
    private static int events(String code, String body) {
        String decoded = code == null ? "" : new String(Base64.getDecoder().decode(code), StandardCharsets.UTF_8);
        int cut = decoded.lastIndexOf('_') + 1;
        if (!decoded.startsWith(DC_ALIAS + "_") || cut == 0
                || !decoded.substring(cut).equals(MD5Util.md5Encode(decoded.substring(0, cut) + body + "_" + DC_KEY))) {
            return 403;
        }
        JSONArray batches = JSON.parseArray(body);
        keep("event/v3", batches);
        return 200;
    }

    private static Map<String, Object> config(String base) {
        Map<String, Object> ids = map("default", "stand-in-unit");
        return map("is_privacy_modal", 1, "is_firebase", 1, "is_facebook", 1, "jump_login", 0, "is_role_report", 1,
                "is_client_ad_report", 1, "is_crash_log", 0, "is_ump", 0, "is_socket_log", 0,
                "login_type", List.of("LOGIN_VISITOR", "LOGIN_EMAIL", "LOGIN_FACEBOOK", "LOGIN_GOOGLE", "LOGIN_VK"),
                "fb_user_permission", List.of("public_profile", "email"),
                "alias", DC_ALIAS,
                "kefu", map("fb", "https://www.facebook.com/standin", "email", "support@standin.invalid", "phone", ""),
                "link", List.of(map("key", "Agreement", "url", base + "page/reg"), map("key", "Privacy", "url", base + "page/privacy")),
                "domain", map("API_BASE_URL_PHP", base + "api/", "PAY_URL", base + "pay/",
                        "EVENT_URL_V3", base + "event/v3", "SDK_REPORT_URL", base + "report/"),
                "dc", map("alias", DC_ALIAS, "key", XXTEA.encryptToBase64String(DC_KEY, APP_KEY)),
                "pay_no", map("google", 1),
                "thinking", map("shushu", map("APPID", "standin-td", "SERVER_URL", base + "td")),
                "af", map("share_template_id", "stin", "android_key", "standin-af-key"),
                "adjust", map("client", map("bootstrap", "adj_boot", "reg", "adj_reg", "login", "adj_login", "charge_ok", "adj_pay",
                        "event_new_pay", "adj_new_pay", "ad_reward", "adj_ad", "apptoken", "standin-adjust"), "dc", map("levelup", "adj_levelup")),
                "login_param", map("googleServerClientId", "standin-google-client"),
                "channel_ad", "admob",
                "channel_ads", map("admob", map("rewardedAd", ids, "interstitialAd", ids, "bannerAd", ids),
                        "max", map("rewardedAd", ids, "interstitialAd", ids, "bannerAd", ids)));
    }
}
