/*
 * Robolectric tests for the SDK's server-backed game data, role reports and v3 event upload. Each
 * test starts from startAndLogIn(), which brings up StandInServer, clears the upload flags, runs
 * init and a visitor login through SdkBridge, and waits for a token. The callback helper turns any
 * callback interface into a proxy that writes "name.method:firstArg" into heard. awaitHeard waits
 * for such an entry and returns its value part. The tests compare those values with what
 * SdkEndpoints and SPUtils recorded.
 */
package app.auth.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltelio.NPC.MainActivity;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.GameReportData;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.callback.AwInitListener;
import com.zalnovio.sdk.callback.GameConfigDataCallback;
import com.zalnovio.sdk.callback.GameUserDataCallback;
import com.zalnovio.sdk.callback.SaveGameConfigDataCallback;
import com.zalnovio.sdk.callback.SaveUserGameDataCallback;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.account.api.SdkBridge;
import standin.SdkEndpoints;
import standin.StandInServer;
import testsupport.Loop;

/** Game data, reports and the v3 event upload, through AwInSDK against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {
    private final AwInSDK sdk = AwInSDK.getInstance();
    /** What the game's callbacks heard, as "name:value". */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void startAndLogIn() {
        StandInServer.start();
        // An upload of an earlier test's process may have been cut off midway: its flags start clear here.
        ReportManager.uploading = false;
        SdkBridge.uploading = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        sdk.setAwInitListener(new AwInitListener() {
            @Override
            public void initSDKSuccess(String channelId) {
                heard.add("init");
            }

            @Override
            public void initSDKFailed(String msg) {
            }
        });
        sdk.initSDK(activity);
        Loop.until(() -> heard.contains("init"));
        // showProgress with the visitor type logs in without going through the dialog; setup is
        // done once a non-empty token is stored.
        SdkBridge.showProgress("LOGIN_VISITOR");
        Loop.until(() -> !Kits.Empty.check(SPUtils.getToken()));
    }

    @After
    public void reset() {
        // The failure switch is restored so the next test talks to a working report store.
        SdkEndpoints.failReports = false;
    }

    private <T> T callback(Class<T> type, String name) {
        // Every method of the interface records its own name and first argument and returns null,
        // which suits void callbacks; any further arguments are ignored.
        return type.cast(java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    // args is null for a method without parameters, and such a call is recorded
                    // with an empty value.
                    heard.add(name + "." + method.getName() + ":" + (args == null ? "" : args[0]));
                    return null;
                }));
    }

    private String awaitHeard(String prefix) {
        Loop.until(() -> heard.stream().anyMatch(h -> h.startsWith(prefix)));
        // The first matching entry wins, so "getUser.onSuccess:{...}" with prefix
        // "getUser.onSuccess:" yields "{...}".
        return heard.stream().filter(h -> h.startsWith(prefix)).findFirst().get().substring(prefix.length());
    }

    @Test
    public void gameDataSavedThenReadBack() {
        sdk.saveUserGameData("{\"level\":7}", callback(SaveUserGameDataCallback.class, "saveUser"));
        awaitHeard("saveUser.onSuccess:");
        sdk.getUserGameData(callback(GameUserDataCallback.class, "getUser"));
        // The success value is JSON whose data field holds the saved string.
        assertEquals("{\"level\":7}", JSON.parseObject(awaitHeard("getUser.onSuccess:")).getString("data"));

        sdk.saveGameConfigData("music", "off", callback(SaveGameConfigDataCallback.class, "saveConfig"));
        awaitHeard("saveConfig.onSuccess:");
        sdk.getGameConfigData("music", callback(GameConfigDataCallback.class, "getConfig"));
        assertEquals("off", JSON.parseObject(awaitHeard("getConfig.onSuccess:")).getString("value"));

        sdk.exchangeGameProp("{\"prop\":3}", json -> heard.add("exchange:" + json));
        // The exchange answer carries the request back under params.
        assertEquals("{\"prop\":3}", JSON.parseObject(awaitHeard("exchange:")).getString("params"));
    }

    @Test
    public void serverErrorCodeReachesTheFailure() {
        SdkEndpoints.failReports = true;
        sdk.getGameConfigData("music", callback(GameConfigDataCallback.class, "getConfig"));
        // The server's message reaches onFailed, and no success is recorded.
        assertEquals("report store unavailable", awaitHeard("getConfig.onFailed:"));
        assertFalse(heard.stream().anyMatch(h -> h.startsWith("getConfig.onSuccess")));
    }

    @Test
    public void anExpiredVisitorSessionFailsTheCallThenLogsInAgain() {
        // Storing the token "expired" makes the next call fail with "login expired"; a visitor
        // login then runs again and stores a new token for the same account.
        LoginResultBean.DataBean user = SPUtils.getUserInfo();
        user.token = "expired";
        SPUtils.saveUserInfo(user);
        sdk.getUserGameData(callback(GameUserDataCallback.class, "getUser"));
        assertEquals("login expired", awaitHeard("getUser.onFailed:"));
        Loop.until(() -> !"expired".equals(SPUtils.getToken()) && !Kits.Empty.check(SPUtils.getToken()));
        assertEquals(user.account, SPUtils.getUserInfo().account);
    }

    @Test
    public void cachedEventsAreUploadedThenRemoved() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("k", "v");
        sdk.platformEventReport("net_test_event", properties);
        Loop.until(() -> uploaded("net_test_event") != null);
        assertEquals("v", uploaded("net_test_event").getJSONObject("properties").getString("k"));
        // The event is first cached, and after the upload its name leaves both the temporary and
        // the main stored lists.
        Loop.until(() -> !String.valueOf(SPUtils.getValue("aw_sdk_sp_user_event_v3_temporary")).contains("net_test_event"));
        assertFalse(String.valueOf(SPUtils.getValue("aw_sdk_sp_user_event_v3")).contains("net_test_event"));
    }

    /** The uploaded event of that name, or null. */
    private static JSONObject uploaded(String eventId) {
        // Each received body is a list of batches, each batch a JSON object whose events array may
        // be absent; the first event whose event_id matches is returned.
        for (Object batches : SdkEndpoints.received("event/v3")) {
            for (Object batch : (List<?>) batches) {
                List<?> events = ((JSONObject) batch).getJSONArray("events");
                for (Object e : events == null ? Collections.emptyList() : events) {
                    if (eventId.equals(((JSONObject) e).getString("event_id"))) {
                        return (JSONObject) e;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void failedReportIsKeptAndSentAgain() {
        SdkEndpoints.failReports = true;
        GameReportData role = new GameReportData();
        role.reportType = "levelup";
        role.nickName = "net_test_role";
        role.level = 12;
        role.serverId = "s-3";
        role.roleId = "r-12";
        sdk.gameReport(role);
        // While reports fail, the role report is kept under aw_sdk_sp_fail_events and nothing
        // reaches the server.
        Loop.until(() -> String.valueOf(SPUtils.getValue("aw_sdk_sp_fail_events")).contains("net_test_role"));
        assertEquals(0, roleReports("net_test_role"));

        SdkEndpoints.failReports = false;
        // retryFailEvent resends the kept report now that reports succeed; exactly one arrives,
        // and the stored failure is then removed.
        SPUtils.retryFailEvent();
        Loop.until(() -> roleReports("net_test_role") == 1);
        Loop.until(() -> !String.valueOf(SPUtils.getValue("aw_sdk_sp_fail_events")).contains("net_test_role"));
        assertTrue(roleReports("net_test_role") == 1);
        // with role reporting on (the config's is_role_report), the server and role are reported
        Map<?, ?> sent = SdkEndpoints.received("report/createRoleReport").stream()
                .map(body -> JSON.parseObject(((JSONObject) body).getString("data")))
                .filter(r -> "net_test_role".equals(r.get("nickname"))).findFirst().get();
        // The data field of the report body is a JSON string whose serverid and roleid carry the
        // role's serverId and roleId.
        assertEquals("s-3 r-12", sent.get("serverid") + " " + sent.get("roleid"));
    }

    /**
     * Counts received role reports whose data JSON has this nickname; each body must be a
     * JSONObject with a data string.
     */
    private static int roleReports(String nickname) {
        int n = 0;
        for (Object body : SdkEndpoints.received("report/createRoleReport")) {
            Map<?, ?> role = JSON.parseObject(((JSONObject) body).getString("data"));
            n += nickname.equals(role.get("nickname")) ? 1 : 0;
        }
        return n;
    }
}
