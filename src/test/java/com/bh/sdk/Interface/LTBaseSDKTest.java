/*
 * Calls LTBaseSDK as a game would, on a plain Robolectric Activity, against the local server whose
 * received statistics events collect in LtEndpoints.statistics. setUp starts the server, binds the
 * SDK to the activity and runs a first init; tearDown resets the user, role and special attributes
 * held by the LTBaseDataCollector singleton so later tests see none of them. Most tests make an
 * SDK call and then use awaitEvent to poll for a statistics event by key and payload. The others
 * drive the SDK's dialogs through ShadowDialog and touch their views with Unity.touch.
 */
package com.bh.sdk.Interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.View;
import android.webkit.WebView;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.Listener.LTBaseGiftCodeListener;
import com.zenmelin.sdk.base.Listener.LTBaseSDKNoticeListener;
import com.zenmelin.sdk.base.nativeNotice.LTBaseNativeNoticeManage;
import com.zenmelin.sdk.base.bean.LTInitDataLocalInfo;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.LtEndpoints;
import standin.StandInServer;
import testsupport.Loop;
import testsupport.Unity;

/** The LT base layer as a game calls it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LTBaseSDKTest {
    private Activity activity;
    private LTBaseSDK sdk;

    @Before
    public void setUp() {
        // The server must be running before init contacts it.
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = LTBaseSDK.getInstance(activity);
        // A first init with empty ids; a test that needs particular ids runs init again.
        sdk.LTBaseSDKInit("1.0", "", "");
    }

    @After
    public void tearDown() {
        LTBaseDataCollector.getInstance().setUserInfo(new LTUserInfo());
        LTBaseDataCollector.getInstance().setRoleInfo(new LTRoleInfo());
        sdk.LTBaseSDKCleanSpecAttr();
    }

    @Test
    public void initReadsConfigAndSendsLaunchLog() throws Exception {
        // The launch event is found by serviceId 7777 so that the one sent from setUp is skipped;
        // getServiceId is still expected to answer 1001, not this argument.
        sdk.LTBaseSDKInit("1.0", "7777", null);

        JSONObject launch = awaitEvent("lauch", e -> "7777".equals(e.optString("serviceId")));
        assertEquals("2001", launch.getString("channelId"));
        // The launch log must carry the same session id as the init data the collector holds.
        assertEquals(LTBaseDataCollector.getInstance().getNetInitData().getSessionId(), launch.getString("sessionId"));
        assertEquals("1001", sdk.getServiceId());
    }

    @Test
    public void roleInfoBySendType() throws Exception {
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("abTest", "B");
        // These attributes are expected inside the value of the next role event, until
        // LTBaseSDKCleanSpecAttr removes them.
        sdk.LTBaseSDKSetSpecAttr(attrs);
        // Send type 2 produces a role-register event with id 6; matching on role level picks this
        // event out from those sent earlier.
        sdk.LTBaseSDKRoleInfoEvent(role("2", "r-1", "15", "2", "s1"));
        JSONObject register = awaitEvent("role-register", e -> "15".equals(value(e).optString("roleLevel")));
        assertEquals("6", register.getString("id"));
        assertEquals("2", value(register).getString("roleVipLevel"));
        assertEquals("B", value(register).getString("abTest"));

        sdk.LTBaseSDKCleanSpecAttr();
        // Send type 1 produces a role-login event with id 7 and stores the role in the collector.
        sdk.LTBaseSDKRoleInfoEvent(role("1", "r-1", "16", "2", "s1"));
        JSONObject login = awaitEvent("role-login", e -> "16".equals(value(e).optString("roleLevel")));
        assertEquals("7", login.getString("id"));
        assertFalse(value(login).has("abTest"));
        assertEquals("r-1", LTBaseDataCollector.getInstance().getRoleInfo().getRoleId());

        // Send type 3 clears the stored role id.
        sdk.LTBaseSDKRoleInfoEvent(role("3", "r-1", "16", "2", "s1"));
        assertNull(LTBaseDataCollector.getInstance().getRoleInfo().getRoleId());
    }

    @Test
    public void paymentEventCarriesStoredRole() throws Exception {
        sdk.LTBaseSDKLoginEvent("u-42", "player");
        sdk.LTBaseSDKRoleInfoEvent(role("1", "r-9", "30", "4", "s2"));
        // A null detail is expected to arrive as an empty string, while uid and the role fields
        // come from the earlier login and role events, not from these arguments.
        sdk.LTBaseSDKPaymentEvent("prop1", "Gems", "0.99", "2", "order-77", null, "2026-01-01 00:00:00", "1767225600");

        JSONObject pay = awaitEvent("order_create", e -> "order-77".equals(value(e).optString("orderId")));
        JSONObject v = value(pay);
        assertEquals("4014", pay.getString("id"));
        assertEquals("u-42", v.getString("uid"));
        assertEquals("r-9", v.getString("roleId"));
        assertEquals("30", v.getString("roleLevel"));
        assertEquals("4", v.getString("roleVipLevel"));
        assertEquals("s2", v.getString("gameserverId"));
        assertEquals("", v.getString("detail"));
    }

    @Test
    public void giftCodeExchange() {
        // Each case needs the one before it: without a login the code is 20001, with a login but
        // no role 20000, with both an empty code gives 21197, a known code succeeds and an unknown
        // one gives 21185.
        assertEquals("fail 20001", exchange("LTWELCOME"));
        sdk.LTBaseSDKLoginEvent("u-1", "player");
        assertEquals("fail 20000", exchange("LTWELCOME"));
        sdk.LTBaseSDKRoleInfoEvent(role("1", "r-1", "10", "0", "s1"));
        assertEquals("fail 21197", exchange(""));
        assertEquals("ok pkg_welcome_1001 ext-1", exchange("LTWELCOME"));
        assertEquals("fail 21185", exchange("NOSUCHCODE"));

        // the game's next activity (this one finished) carries the loading dialog
        activity.finish();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing the new activity to getInstance is what moves the SDK's dialogs onto it.
        LTBaseSDK.getInstance(next);
        assertEquals("fail 21185", exchange("NOSUCHCODE"));
        // Robolectric wraps the dialog's context, so the activity is its base context.
        assertSame(next, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void loginNoticeShowsServerPage() throws Exception {
        // Send type 0 with server s9; the notice page URL must carry that server id and
        // type=login.
        sdk.LTBaseSDKRoleInfoEvent(role("0", "r-1", "1", "0", "s9"));
        sdk.LTBaseOpenLoginNotice();

        int webId = LTRhelperUtil.getIdResIDByName(activity, "ltbase_nativenotice_webview");
        Loop.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(webId) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        String url = shadowOf((WebView) notice.findViewById(webId)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:" + StandInServer.PORT + "/lt/notice/page?serverId=s9&type=login"));

        // The close button must dismiss the dialog and log a notice-close event.
        Unity.touch(notice.findViewById(LTRhelperUtil.getIdResIDByName(activity, "ltbase_tip_close_btn")));
        assertFalse(notice.isShowing());
        awaitEvent("sdkclient_LOGIN_NOTICE_CLOSE", e -> true);

        // a game server that has no notice: the listener hears so
        List<String> heard = new CopyOnWriteArrayList<>();
        // A dynamic proxy records the name of every listener method called, so no method needs its
        // own body.
        sdk.LTBaseSetSDKNoticeListener((LTBaseSDKNoticeListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LTBaseSDKNoticeListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                }));
        // Server s1 has no notice, so the listener is expected to hear LTBaseSDKNoLoginNotice.
        sdk.LTBaseOpenLoginNotice("s1");
        Loop.until(() -> heard.contains("LTBaseSDKNoLoginNotice"));

        // the settings name the notice server without a path; then one that does not answer a first fetch
        LTInitDataLocalInfo local = LTBaseDataCollector.getInstance().getLocalInitData();
        String gscUrl = local.getGscUrl();
        int closedPort;
        // Binds a free port and closes it at once, so nothing listens on closedPort afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            // A base URL with no path must still lead to a notice.
            local.setGscUrl("http://127.0.0.1:" + StandInServer.PORT);
            new LTBaseNativeNoticeManage().showNotice("s9");
            Loop.until(() -> heard.contains("LTBaseSDKLoginNoticeStart"));
            ShadowDialog.getLatestDialog().dismiss();

            heard.clear();
            // A fetch that cannot connect is expected to end in LTBaseSDKNoLoginNotice, not in a
            // hang.
            local.setGscUrl("http://127.0.0.1:" + closedPort + "/lt/gsc");
            new LTBaseNativeNoticeManage().showNotice("s9");
            Loop.until(() -> heard.contains("LTBaseSDKNoLoginNotice"));
        } finally {
            // Restored in finally because the local init data is shared with every later test.
            local.setGscUrl(gscUrl);
        }
    }

    @Test
    public void openWebviewShowsPageWithTabBar() {
        String page = "http://127.0.0.1:" + StandInServer.PORT + "/lt/notice/page?type=web";
        // The page must load unchanged, with the tab bar visible, and its close icon must dismiss
        // the dialog.
        sdk.LTBaseSDKOpenWebview(page);

        int webId = LTRhelperUtil.getIdResIDByName(activity, "ltbase_ui_webview");
        Loop.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(webId) != null);
        Dialog web = ShadowDialog.getLatestDialog();
        assertEquals(page, shadowOf((WebView) web.findViewById(webId)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(LTRhelperUtil.getIdResIDByName(activity, "ltbase_ui_webview_tablayout")).getVisibility());

        Unity.touch(web.findViewById(LTRhelperUtil.getIdResIDByName(activity, "ltbase_tab_close_icon")));
        assertFalse(web.isShowing());
    }

    /**
     * Collects the listener's single answer and turns it into "ok <giftCode> <json>" or "fail
     * <code>".
     */
    private String exchange(String code) {
        List<String> result = new ArrayList<>();
        sdk.LTBaseSDKGiftCodeExchange(code, "http://game.example/deliver", "ext-1", new LTBaseGiftCodeListener() {
            @Override
            public void GiftCodeSuccess(String giftCode, String json) {
                result.add("ok " + giftCode + " " + json);
            }

            @Override
            public void GiftCodeFail(int c, String msg) {
                result.add("fail " + c);
            }
        });
        Loop.until(() -> !result.isEmpty());
        return result.get(0);
    }

    /**
     * Builds a role whose fields map one to one onto the arguments; the role name is always Hero.
     */
    private static LTRoleInfo role(String sendType, String id, String level, String vip, String serverId) {
        LTRoleInfo role = new LTRoleInfo();
        role.setSendtype(sendType);
        role.setPlayerid(id);
        role.setRoleName("Hero");
        role.setRolelevel(level);
        role.setViplevel(vip);
        role.setServerid(serverId);
        return role;
    }

    /**
     * Null when the event has no value object.
     */
    private static JSONObject value(JSONObject event) {
        return event.optJSONObject("value");
    }

    /**
     * Each poll scans every statistics event received so far and keeps the first one whose key
     * matches and that passes the predicate; the array lets the lambda hand it back.
     */
    private static JSONObject awaitEvent(String key, Predicate<JSONObject> match) {
        JSONObject[] found = new JSONObject[1];
        Loop.until(() -> {
            for (JSONObject e : LtEndpoints.statistics) {
                if (key.equals(e.optString("key")) && match.test(e)) {
                    found[0] = e;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
