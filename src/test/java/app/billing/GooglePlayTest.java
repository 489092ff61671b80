/*
 * Drives AwInSDK on a Robolectric MainActivity through Google Play purchases, local price lookups
 * and Google sign-in, with the SDK talking to the server started by StandInServer and to a
 * scripted BillingClient. setUp resets the shared singletons, registers listeners that turn each
 * callback into a string in events or a value in loggedIn and bound, and waits for the SDK's init.
 * The tests drive the SDK through the helpers googleSignIn, login, order and orderStatus, and use
 * Loop to wait on asynchronous answers. Server-side effects are read from SdkEndpoints as a count
 * of NOTICE requests taken before and after each step.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import com.android.billingclient.api.Purchase;
import com.eltelio.NPC.MainActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.callback.AwInitListener;
import com.zalnovio.sdk.callback.LoginListener;
import com.zalnovio.sdk.callback.PayListener;
import com.zalnovio.sdk.util.Base64Util;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.auth.api.ApiClient;
import standin.SdkEndpoints;
import standin.StandInServer;
import testsupport.Loop;
import testsupport.Unity;

/** Google Play purchases, local prices, order queries and Google sign-in, through AwInSDK against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayTest {
    /**
     * Endpoint path whose received requests show whether a purchase notice reached the server;
     * counts are compared as deltas because the list keeps requests from earlier tests.
     */
    private static final String NOTICE = "api/googlePayNotifyServer";
    /**
     * A process-wide instance, so the listeners set in setUp replace whatever an earlier test
     * registered.
     */
    private final AwInSDK sdk = AwInSDK.getInstance();
    /**
     * Callback log in the forms "init", "paid <cpOrderId> <orderId> <payType>", "cancelled
     * <cpOrderId>", "failed <cpOrderId>", "finished"; tests search it by prefix or exact text.
     */
    private final List<String> events = new ArrayList<>();
    private MainActivity activity;
    /**
     * Volatile so a value written by a login callback is seen by the polling in Loop.until.
     */
    private volatile LoginResultBean.DataBean loggedIn;
    /**
     * Set by onBindResult; stays null until a bind answers.
     */
    private volatile LoginResultBean.DataBean bound;

    @Before
    public void setUp() {
        // The server must be up before initSDK runs below.
        StandInServer.start();
        // Clears products and any queued purchase left by a previous test.
        BillingClient.reset();
        // Without this, the first pay of a test could be refused as a repeat of a tap from the
        // test before.
        Unity.resetTapGuard();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        sdk.setAwInitListener(new AwInitListener() {
            public void initSDKSuccess(String channelId) { events.add("init"); }
            public void initSDKFailed(String errMsg) { events.add("init failed " + errMsg); }
        });
        sdk.setLoginListener(new LoginListener() {
            public void onLoginSuccess(LoginResultBean.DataBean data) { loggedIn = data; }
            public void onLoginFail(String msg) { events.add("login failed " + msg); }
            public void onLogout(int type) { }
            public void onBindResult(LoginResultBean.DataBean data) { bound = data; }
        });
        sdk.setPayListener(new PayListener() {
            public void onPaySuccess(String cpOrderId, String orderId, String payType) { events.add("paid " + cpOrderId + " " + orderId + " " + payType); }
            public void onPayFail(String cpOrderId, String orderId, String errCode, String errMsg) { events.add("failed " + cpOrderId); }
            public void onPayCancel(String cpOrderId) { events.add("cancelled " + cpOrderId); }
        });
        sdk.setPayFinishListener(() -> events.add("finished"));
        // Init answers asynchronously; every test starts only after the "init" event has arrived.
        sdk.initSDK(activity);
        Loop.until(() -> events.contains("init"));
    }

    @After
    public void tearDown() {
        // Clears billing and sign-in state so the next test starts with no queued purchase and no
        // preset account.
        BillingClient.reset();
        GoogleSignIn.setNextAccount(null);
    }

    /** Gives the sign-in stand-in its account (null: cancel), starts the action, and hands the sign-in result back as the game's activity does. */
    private void googleSignIn(String idToken, Runnable start) {
        // The account is fixed here, before the action starts, because the sign-in result handed
        // back below carries no account of its own.
        GoogleSignIn.setNextAccount(idToken == null ? null : new GoogleSignInAccount(idToken));
        start.run();
        // Waits until the SDK has launched its sign-in activity; 869 is the request code it is
        // expected to use.
        Loop.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(869, started.requestCode);
        // RESULT_OK with an empty Intent is enough; what the SDK then reads comes from the account
        // set above.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
    }

    private String login() {
        // A fresh token per call; it is returned so a later sign-in (the unbind confirmation) can
        // use the same account.
        String token = "google-" + System.nanoTime();
        // Platform 2 is the one whose binding shows up as is_bind_google in the results.
        googleSignIn(token, () -> sdk.loginPlatform(2));
        Loop.until(() -> loggedIn != null);
        return token;
    }

    /**
     * Builds a one-unit order for gem_1, the product the payment test gives to BillingClient;
     * orderNum is the game's order id that later comes back as cpOrderId.
     */
    private PayData order(String cpOrderId) {
        PayData data = new PayData();
        data.product_id = "gem_1";
        data.product_name = "Gems";
        data.product_num = 1;
        data.amount = 6;
        data.amount_unit = "CNY";
        data.amount_usd = 0.99;
        data.ext = "{}";
        data.orderType = "inapp";
        data.notify_url = "game-notify";
        data.orderNum = cpOrderId;
        data.site_uid = "role-1";
        return data;
    }

    /**
     * One-element array as a mutable holder for the lambda; -1 means no answer yet, so the loop
     * waits for any status of 0 or more (the tests see 2 for an unpaid order and 1 for a paid
     * one).
     */
    private int orderStatus(String cpOrderId) {
        int[] status = {-1};
        sdk.queryGameIndent(cpOrderId, s -> status[0] = s);
        Loop.until(() -> status[0] >= 0);
        return status[0];
    }

    @Test
    public void payEndsInCancelWithoutPurchaseAndInSuccessWithOne() {
        login();
        BillingClient.setProducts(ProductDetails.inApp("gem_1", "$0.99"));
        // Taken before paying so the assertions below count only notices this test caused.
        int notices = SdkEndpoints.received(NOTICE).size();
        String unpaid = "cp-" + System.nanoTime();
        PayData unpaidOrder = order(unpaid);
        // No purchase is queued, so billing ends without one and the SDK reports a cancel.
        sdk.pay(unpaidOrder);
        Loop.until(() -> events.contains("cancelled " + unpaid));
        // Gives any late success or finish callback time to arrive, so the absence check below
        // means something.
        Loop.settle(300);
        assertFalse(events.toString(), events.stream().anyMatch(e -> e.startsWith("paid") || e.equals("finished")));
        assertEquals(notices, SdkEndpoints.received(NOTICE).size());
        assertEquals(2, orderStatus(unpaid));
        // a receipt that its signature does not match is refused and leaves the order unpaid
        HashMap<String, Object> forged = HttpUtil.getBaseParamsMap();
        forged.put("signedData", Base64Util.encode("{\"obfuscatedProfileId\":\"" + unpaidOrder.getSdkOrderId() + "\",\"purchaseState\":0}"));
        forged.put("sign", "forged");
        assertEquals(1007, ApiClient.getInstance().googlePayNotifyServer(forged).blockingFirst().code);
        assertEquals(2, orderStatus(unpaid));

        Loop.advance(1000); // past the SDK's guard against a repeated pay tap
        // Queues a bought purchase for the next billing flow.
        BillingClient.setNextPurchase(Purchase.PurchaseState.PURCHASED);
        String paid = "cp-" + System.nanoTime();
        sdk.pay(order(paid));
        Loop.until(() -> events.contains("finished")); // after the server accepted the receipt notice
        String success = events.stream().filter(e -> e.startsWith("paid ")).findFirst().orElse(null);
        assertNotNull(events.toString(), success);
        // Splitting on spaces works because none of the ids contains one: parts[1] is the game's
        // order id, parts[2] the server's order id, parts[3] the pay type.
        String[] parts = success.split(" ");
        assertEquals(paid, parts[1]);
        assertEquals("PAY_GOOGLE", parts[3]);
        List<Object> received = SdkEndpoints.received(NOTICE);
        assertEquals(notices + 1, received.size());
        assertEquals(parts[2], ((Map<?, ?>) received.get(notices)).get("obfuscatedProfileId")); // the server's order
        assertEquals(1, orderStatus(paid));
    }

    @Test
    public void localPricesAnswerTheirListener() {
        List<String> got = new ArrayList<>();
        BillingClient.setProducts(ProductDetails.inApp("gem_1", "$0.99"), ProductDetails.inApp("gem_2", "$4.99"),
                ProductDetails.subs("vip", new SubscriptionOfferDetails("monthly", "t1", "$1.99"),
                        new SubscriptionOfferDetails("yearly", "t2", "$19.99")));
        // Three separate queries; the assertions rely on their answers arriving in call order, and
        // gem_9 is not among the products set above, so its list is empty.
        sdk.queryLocalPriceInapp(Arrays.asList("gem_1", "gem_2"), got::add);
        sdk.queryLocalPriceInapp(Arrays.asList("gem_9"), got::add);
        sdk.queryLocalPriceSubs(Arrays.asList("vip"), got::add);
        Loop.until(() -> got.size() == 3);
        assertEquals("{\"inappList\":[{\"productId\":\"gem_1\",\"price\":\"$0.99\"},{\"productId\":\"gem_2\",\"price\":\"$4.99\"}]}", got.get(0));
        assertEquals("{\"inappList\":[]}", got.get(1));
        // two offers of one product make one well-formed list
        assertEquals("{\"subsList\":[{\"productId\":\"vip\",\"price\":\"$1.99\"},{\"productId\":\"vip\",\"price\":\"$19.99\"}]}", got.get(2));
    }

    @Test
    public void googleSignInLogsInUnbindsAndBinds() {
        // A null account makes sign-in end as cancelled, which must reach onLoginFail and leave
        // loggedIn null.
        googleSignIn(null, () -> sdk.loginPlatform(2));
        Loop.until(() -> events.stream().anyMatch(e -> e.startsWith("login failed")));
        assertEquals(null, loggedIn);

        String token = login();
        assertEquals(1, loggedIn.is_bind_google);

        // Unbinding asks for confirmation in a dialog; tapping its tv_ok starts a second Google
        // sign-in, answered with the same account as the login.
        sdk.unbindPlatform(2);
        Loop.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        googleSignIn(token, () -> Unity.touch(ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(activity, "tv_ok"))));
        // Polls the stored user info, since the unbind reports through no listener used here.
        Loop.until(() -> SPUtils.getUserInfo().is_bind_google == 0);

        // A new token binds a different account; the result arrives through onBindResult.
        googleSignIn("google-" + System.nanoTime(), () -> sdk.bindPlatform(2));
        Loop.until(() -> bound != null);
        assertEquals(1, bound.is_bind_google);
    }
}
