/*
 * Robolectric tests of the SDK's session paths as a game calls them: init and config, privacy
 * consent, visitor and e-mail login, logout, switch, event tracking, the e-mail code request and
 * push messages. clean() resets static state that earlier tests may have set in the ad managers,
 * ApiClient, Constants and the dialog list. reset() restores the failure switch, the static
 * callbacks, the socket and the login flag. Results are read from the heard list filled by this
 * class's listeners, from the Screens fields, and from what SdkEndpoints and SocketEndpoint
 * recorded.
 */
package app.account.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.eltelio.NPC.MainActivity;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.callback.AwInitListener;
import com.zalnovio.sdk.callback.AwPrivacyListener;
import com.zalnovio.sdk.callback.EmailVerifyCodeCallback;
import com.zalnovio.sdk.ui.view.verifycode.PhoneCode;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import admob.AdMobManager;
import ads.bridge.MaxAdManager;
import analytics.LoginSession;
import analytics.SdkInitializer;
import app.auth.api.ApiClient;
import app.floatball.FloatBallLifecycle;
import app.ui.dialog.BaseDialog;
import cn.thinkingdata.analytics.TDAnalytics;
import socket.SocketManager;
import standin.SdkEndpoints;
import standin.SocketEndpoint;
import standin.StandInServer;
import testsupport.Loop;
import transport.SocketTask;

/** The session jobs (init and config, login, switch, logout, events, e-mail code) as a game drives them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SessionFlowTest {
    /** What the game's listeners heard, in order. */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void clean() {
        StandInServer.start();
        for (BaseDialog d : FloatBallLifecycle.dialogs) {
            d.dismiss();
        }
        FloatBallLifecycle.dialogs.clear();
        // The ad id maps and the event URL are emptied so the init test can only see values filled
        // by this run's config.
        AdMobManager.rewardedAdIds = new HashMap<>();
        MaxAdManager.rewardedAdUnitIds = new HashMap<>();
        ApiClient.eventV3Url = null;
        Constants.FIREBASE_TOKEN = null;
        analytics.AnalyticsReporter.sdkInitialized = false;
    }

    @After
    public void reset() {
        SdkEndpoints.failConfig = false;
        AwInSDK.awPrivacyListener = null;
        AwInSDK.emailVerifyCodeCallback = null;
        AwInSDK.mMessageReceivedListener = null;
        // The connection a login opens is closed so that it does not keep sending frames during
        // the next test.
        SocketManager.getInstance().disconnect();
        LoginSession.loggedIn = false;
    }

    /** Starts the game's activity and the SDK with a listener that records the init results. */
    private void init() {
        // Unlike Screens.start(), nothing here answers the privacy dialog; each test decides
        // whether to agree or reject.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AwInSDK.getInstance().setAwInitListener(new AwInitListener() {
            @Override
            public void initSDKSuccess(String channelId) {
                heard.add("init " + channelId);
            }

            @Override
            public void initSDKFailed(String errMsg) {
                heard.add("init failed");
            }
        });
        AwInSDK.getInstance().setAwPrivacyListener(new AwPrivacyListener() {
            @Override
            public void onAgree() {
                heard.add("agree");
            }

            @Override
            public void onReject() {
                heard.add("reject");
            }
        });
        AwInSDK.getInstance().initSDK(activity);
    }

    @Test
    public void initLoadsTheConfigIntoItsReadersAndTheFirstStartAsksForPrivacy() {
        // The count is taken before init, so the wait below needs a new active report from this
        // run.
        int activeReports = SdkEndpoints.received("api/activeReport").size();
        init();
        // The listener records "init " plus the channel id, so this waits for success with channel
        // 2001.
        Loop.until(() -> heard.contains("init 2001"));
        Loop.until(() -> SdkEndpoints.received("api/activeReport").size() > activeReports);
        // Each reader of the config got its values: the ad ids under "default", both ad managers
        // started, the event URL, the tracker's app token and the push token.
        assertEquals("stand-in-unit", AdMobManager.rewardedAdIds.get("default"));
        assertEquals("stand-in-unit", MaxAdManager.rewardedAdUnitIds.get("default"));
        assertTrue(AdMobManager.initialized && MaxAdManager.sdkInitialized);
        assertTrue(ApiClient.eventV3Url.endsWith("/sdk/event/v3"));
        assertEquals("standin-adjust", Adjust.config.appToken);
        assertNotNull(Constants.FIREBASE_TOKEN);

        BaseDialog privacy = Screens.showing(PrivacyAgreementDialog.class);
        // Before the player agrees, no config is stored in SPUtils.
        assertNull(SPUtils.getSdkConfig());
        Screens.click(privacy, "tv_agree");
        Loop.until(() -> heard.contains("agree"));
        // Agreeing stores the config and closes the dialog.
        assertNotNull(SPUtils.getSdkConfig());
        assertFalse(privacy.isShowing());
    }

    @Test
    public void rejectingPrivacyTellsThePrivacyListener() {
        init();
        // The dialog ends the process 2 s after a reject: the clock is not moved on here.
        Screens.click(Screens.showing(PrivacyAgreementDialog.class), "tv_reject");
        // The reject reaches the listener, and the config stays unsaved.
        Loop.until(() -> heard.contains("reject"));
        assertNull(SPUtils.getSdkConfig());
    }

    @Test
    public void aFailingConfigLoadRetriesOnceThenTheRetryDialogLoadsIt() {
        // With the config endpoint failing, init fails twice, on the first load and on one retry,
        // before the retry dialog appears; heard must hold exactly those two entries.
        SdkEndpoints.failConfig = true;
        init();
        BaseDialog retry = Screens.showing(RetryConfigDialog.class);
        assertEquals(List.of("init failed", "init failed"), heard);

        SdkEndpoints.failConfig = false;
        // tv_regain loads the config again now that the switch is off, and success leaves the
        // retry counter at 0.
        Screens.click(retry, "tv_regain");
        Loop.until(() -> heard.contains("init 2001"));
        assertEquals(0, SdkInitializer.retryCount);
    }

    @Test
    public void aLinkWithAnEmptyKeyLeavesTheRestOfTheConfigApplied() {
        // Only mActivity is set here; applyConfig is called directly, without init.
        AwInSDK.mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SdkConfigBean.DataBean config = new SdkConfigBean.DataBean();
        // This link has no key set, so applyConfig must pass over it and still apply the Privacy
        // link and the event URL that follow.
        SdkConfigBean.DataBean.LinkBean empty = new SdkConfigBean.DataBean.LinkBean();
        empty.url = "http://127.0.0.1:18765/sdk/page/none";
        SdkConfigBean.DataBean.LinkBean privacy = new SdkConfigBean.DataBean.LinkBean();
        privacy.key = "Privacy";
        privacy.url = "http://127.0.0.1:18765/sdk/page/privacy";
        config.link = List.of(empty, privacy);
        config.domain = new SdkConfigBean.DataBean.DomainBean();
        config.domain.EVENT_URL_V3 = "http://127.0.0.1:18765/sdk/event/v3";
        SdkInitializer.applyConfig(config);
        assertEquals(privacy.url, Constants.PRIVACY_URL);
        assertEquals(config.domain.EVENT_URL_V3, ApiClient.eventV3Url);
    }

    @Test
    public void visitorLoginGivesTheServersAccountThenOpensTheLongConnection() {
        Screens s = Screens.start().visitor();
        // The visitor login request names its type and uses Constants.OAID as the session id.
        Map<?, ?> request = last("api/channelLogin");
        assertEquals("LOGIN_VISITOR", request.get("login_type"));
        assertEquals(Constants.OAID, request.get("session_id"));
        assertEquals(s.loggedIn.account, SPUtils.getUserInfo().account);
        assertEquals(s.loggedIn.token, SPUtils.getToken());
        // Both the logged-in flag and the visitor flag are set, and the login dialog has closed.
        assertTrue(LoginSession.loggedIn && LoginSession.visitorLogin);
        assertNull(Screens.find(LoginDialog.class));

        // One second later the session's connection opens: login frame, then heartbeats with answers.
        Loop.advance(1000);
        // The account is matched as an exact JSON pair inside a frame starting "18 ", so a login
        // frame for another account does not count.
        String account = s.loggedIn.account;
        Loop.until(() -> frames("18 ").stream().anyMatch(f -> f.contains("\"account\":\"" + account + "\"")));
        Loop.until(() -> !frames("100 ").isEmpty());
        // isConnected returns the connection object, or null when there is none; a
        // lastHeartbeatAnswer above 0 means the server answered a heartbeat.
        Loop.until(() -> SocketManager.getInstance().isConnected() != null
                && ((SocketTask) SocketManager.getInstance().isConnected()).lastHeartbeatAnswer > 0);
    }

    @Test
    public void emailCodeLoginUsesTheCodeTheServerSent() {
        Screens s = Screens.start();
        AwInSDK.getInstance().startLogin();
        Screens.click(Screens.row(Screens.showing(LoginDialog.class), "aw_email"), null);
        BaseDialog email = Screens.showing(EmailLoginAction.class);
        // nanoTime makes the address new on each run, so the server holds no earlier account or
        // code for it.
        String address = "session-" + System.nanoTime() + "@example.com";
        ((android.widget.EditText) Screens.view(email, "et_phone")).setText(address);
        Screens.click(email, "tv_next");
        Loop.until(() -> SdkEndpoints.code(address) != null);
        ((PhoneCode) Screens.view(email, "et_code")).setText(SdkEndpoints.code(address));
        Loop.until(() -> s.loggedIn != null);
        // An e-mail login sends the address as the session id, the account comes back already
        // bound to that e-mail, and the visitor flag stays off.
        assertEquals(address, last("api/channelLogin").get("session_id"));
        assertEquals(1, s.loggedIn.is_bind_email);
        assertFalse(LoginSession.visitorLogin);
        assertNull(Screens.find(EmailLoginAction.class));
    }

    @Test
    public void logoutTellsOnLogoutAndForgetsTheUserButALocalLogoutIsSilent() {
        Screens s = Screens.start().visitor();
        // The token is read before logout, which clears it from storage.
        String token = SPUtils.getToken();
        AwInSDK.getInstance().logout(true);
        Loop.until(() -> s.loggedOut != null);
        // logout(true) reports type 2 and clears both the stored user and the session flag.
        assertEquals(2, (int) s.loggedOut);
        assertNull(SPUtils.getUserInfo());
        assertFalse(LoginSession.loggedIn);
        // The server's logout runs alongside the local one: wait for this token's request.
        Loop.until(() -> !SdkEndpoints.received("api/logout").isEmpty() && token.equals(last("api/logout").get("token")));

        // The fields are cleared so that the second visitor login is waited for and a silent
        // logout can be checked for the absence of a callback.
        s.loggedOut = null;
        s.loggedIn = null;
        s.visitor();
        AwInSDK.getInstance().logout(false);
        // Settling gives a late onLogout time to arrive; none may arrive.
        Loop.settle(300);
        assertNull(s.loggedOut);
        assertNull(SPUtils.getUserInfo());
    }

    @Test
    public void switchAccountLogsOutThenOpensTheLogin() {
        Screens s = Screens.start().visitor();
        AwInSDK.getInstance().switchAccount();
        Screens.click(Screens.showing(SwitchAccountDialog.class), "tv_confirm");
        Loop.until(() -> s.loggedOut != null);
        // A switch reports logout type 1, not the 2 that logout(true) gives, and then reopens the
        // login dialog.
        assertEquals(1, (int) s.loggedOut);
        assertNull(SPUtils.getUserInfo());
        Screens.showing(LoginDialog.class);
    }

    @Test
    public void aGameEventReachesTheTrackers() {
        // Its upload (v3) is ReportManagerTest's.
        Screens.start().visitor();
        AwInSDK.getInstance().platformEventReport("session_test_event", new HashMap<>(Collections.singletonMap("k", "v")));
        // The tracker's record is checked through its text form, which starts with the event name
        // followed by the properties as JSON.
        assertTrue(TDAnalytics.calls.stream().anyMatch(c -> c.startsWith("track session_test_event {\"k\":\"v\"")));

        // Adjust gets the config's token for a mapped name.
        Map<String, Object> level = new HashMap<>();
        level.put("level", 3);
        // The config maps levelup to the token adj_levelup, and the integer 3 arrives as the
        // string "3" among the callback parameters.
        AwInSDK.getInstance().platformEventReport("levelup", level);
        AdjustEvent sent = Adjust.events.get(Adjust.events.size() - 1);
        assertEquals("adj_levelup", sent.eventToken);
        assertEquals("3", sent.callbackParameters.get("level"));
    }

    @Test
    public void theEmailCodeRequestReachesTheServerAndTheCallback() {
        Screens.start();
        AwInSDK.getInstance().setEmailVerifyCodeCallback(new EmailVerifyCodeCallback() {
            @Override
            public void onSuccess() {
                heard.add("code sent");
            }

            @Override
            public void onFail(String msg) {
                heard.add("code failed");
            }
        });
        String address = "code-" + System.nanoTime() + "@example.com";
        AwInSDK.getInstance().sendEmailVerifyCode(address);
        Loop.until(() -> heard.contains("code sent"));
        // The server kept a code for the address once the callback reported success.
        assertNotNull(SdkEndpoints.code(address));
    }

    @Test
    public void pushNotificationSendsThePushTokenAndANotificationReachesTheListener() {
        Screens.start().visitor();
        AwInSDK.getInstance().pushNotification("Hi", "there");
        // The title check picks this test's request out of any earlier ones, and the request
        // carries the push token from Constants.
        Loop.until(() -> !SdkEndpoints.received("api/pushNotification").isEmpty()
                && "Hi".equals(last("api/pushNotification").get("title")));
        assertEquals(Constants.FIREBASE_TOKEN, last("api/pushNotification").get("registration_token"));

        // A game activity created with a title extra passes it to the listener during setup.
        AwInSDK.getInstance().setMessageReceivedListener(m -> heard.add("message " + m.bundle.getString("title")));
        ActivityController<MainActivity> game =
                Robolectric.buildActivity(MainActivity.class, new android.content.Intent().putExtra("title", "news")).setup();
        assertTrue(heard.contains("message news"));
        // tapped while the game runs: the notification's intent comes through onNewIntent
        game.pause().newIntent(new android.content.Intent().putExtra("title", "later")).resume();
        // The new intent reaches the same listener with its own title.
        assertTrue(heard.contains("message later"));
    }

    /**
     * Callers make sure at least one body was received first; with none, get(-1) throws.
     */
    private static Map<?, ?> last(String path) {
        List<Object> all = SdkEndpoints.received(path);
        return (Map<?, ?>) all.get(all.size() - 1);
    }

    /**
     * Matching frames are copied while holding the lock on SocketEndpoint.received, so frames
     * added meanwhile cannot disturb the loop, and the copy can then be read freely.
     */
    private static List<String> frames(String prefix) {
        synchronized (SocketEndpoint.received) {
            List<String> found = new CopyOnWriteArrayList<>();
            for (String f : SocketEndpoint.received) {
                if (f.startsWith(prefix)) {
                    found.add(f);
                }
            }
            return found;
        }
    }
}
