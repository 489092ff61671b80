/*
 * Stand-in for the LT layer's servers (notices, gift codes, statistics): part of StandInServer.
 * Requests and answers are DES-encrypted as LTSDKUtils does it, with the desKey setting of src/main/assets/ltgame.cfg.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenmelin.sdk.base.utils.LTSDKUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LtEndpoints {
    /** Gift codes the server knows, with the package each one gives. */
    static final Map<String, String> GIFT_CODES = Map.of("LTWELCOME", "pkg_welcome_1001", "LTVIP7", "pkg_vip_2002");
    /** The notices each game server has (login, activity); a server not named has none. */
    static final Map<String, Set<String>> NOTICES = Map.of("s9", Set.of("login", "activity"));
    /** Gift-code failure: the code is unknown. */
    static final int RESET_GIFT_UNKNOWN = 21185;

    /** Every statistics event received, in order of arrival (tests read it). */
    public static final List<JSONObject> statistics = new CopyOnWriteArrayList<>();

    private LtEndpoints() {
    }

    static void register(HttpServer server) {
        server.createContext("/lt/statistics", ex -> safely(ex, () -> {
            JSONArray logs = new JSONArray(StandInServer.parseForm(StandInServer.readBody(ex)).get("logs"));
            for (int i = 0; i < logs.length(); i++) {
                statistics.add(logs.getJSONObject(i));
            }
            StandInServer.respond(ex, 200, "application/json", "{\"code\":0}");
        }));
        server.createContext("/api/sdk/notice/status.htm", ex -> safely(ex, () -> {
            String key = desKey();
            JSONObject req = new JSONObject(LTSDKUtils.DecryptByDESFromStringKey(
                    StandInServer.parseForm(StandInServer.readBody(ex)).get("secretStr"), key));
            String page = "http://" + ex.getRequestHeaders().getFirst("Host") + "/lt/notice/page?serverId=" + req.optString("serverId");
            Set<String> notices = NOTICES.getOrDefault(req.optString("serverId"), Set.of());
            JSONObject data = new JSONObject().put("loginNoticePopupType", "0");
            for (String type : new String[]{"login", "activity"}) {
                data.put(type + "NoticeStatus", notices.contains(type))
                        .put(type + "NoticePageUrl", notices.contains(type) ? page + "&type=" + type : "");
            }
            JSONObject answer = new JSONObject().put("desc", "ok").put("status", "0").put("reset", "0").put("data", data);
            StandInServer.respond(ex, 200, "text/plain", LTSDKUtils.EncryptByDESFromStringKey(answer.toString(), key));
        }));
        server.createContext("/lt/notice/page", ex -> safely(ex, () -> {
            Map<String, String> q = StandInServer.parseForm(ex.getRequestURI().getRawQuery());
            StandInServer.respond(ex, 200, "text/html; charset=utf-8", "<html><body><h3>Notice (" + q.get("type")
                    + ")</h3><p>Server " + q.get("serverId") + "</p><a href=\"?event=close\">Close</a></body></html>");
        }));
        server.createContext("/lt/billing/gameClient/main.do", ex -> safely(ex, () -> {
            Map<String, String> form = StandInServer.parseForm(StandInServer.readBody(ex));
            String requestKey = LTSDKUtils.DecryptByDESFromStringKey(form.get("dk"), desKey());
            JSONObject req = new JSONObject(LTSDKUtils.DecryptByDESFromStringKey(form.get("jsonStr"), requestKey));
            JSONObject common = new JSONObject().put("status", 1).put("reset", 26000).put("desc", "unsupported");
            JSONObject options = new JSONObject();
            if ("0008".equals(req.getJSONObject("common").optString("interfaceId"))) {
                String pkg = GIFT_CODES.get(req.getJSONObject("options").optString("gamecode"));
                if (pkg != null) {
                    common.put("status", 0).put("reset", 21000).put("desc", "ok");
                    options.put("packageId", pkg);
                } else {
                    common.put("status", 1).put("reset", RESET_GIFT_UNKNOWN).put("desc", "unknown gift code");
                }
            }
            String answer = new JSONObject().put("common", common).put("options", options).toString();
            StandInServer.respond(ex, 200, "text/plain", LTSDKUtils.EncryptByDESFromStringKey(answer, requestKey));
        }));
    }

    /** The default DES key: the desKey setting of the app's ltgame.cfg. */
    static String desKey() throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/ltgame.cfg")) {
            p.load(in);
        }
        return p.getProperty("desKey");
    }

    private interface Handler {
        void handle() throws Exception;
    }

    /** Runs a handler; a request it can't read gets 400. */
    private static void safely(HttpExchange ex, Handler h) throws IOException {
        try {
            h.handle();
        } catch (Exception e) {
            StandInServer.respond(ex, 400, "text/plain", String.valueOf(e));
        }
    }
}
