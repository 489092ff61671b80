/*
 * Plays Unity's side of the game: calls LTSDK's static entry points and reads the messages
 * delivered to Unity through the Unity helper. Each test starts from a MainActivity built by
 * Unity.startGame and kept under an ActivityController, so tests can drive pause, resume and
 * destroy. The tests cover init, login and pay results, prices, gift codes, account dialogs and
 * logout, log points sent to the statistics server, device helpers, permission prompts, and the
 * float ball following the activity's lifecycle. Waits go through Loop, so results that arrive
 * asynchronously are polled for, not assumed.
 */
package com.eltelio.NPC;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;

import socket.SocketManager;
import standin.LtEndpoints;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import testsupport.Loop;
import testsupport.Unity;

/** The jobs that Unity reaches through LTSDK and that no other test takes: init, device helpers, float ball, lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class LTSDKTest {
    /**
     * Kept so tests can move the activity through its lifecycle.
     */
    private ActivityController<MainActivity> game;
    private MainActivity activity;
    private final Unity unity = new Unity();

    @Before
    public void startGame() {
        game = Unity.startGame();
        activity = game.get();
        unity.skip();
    }

    @Test
    public void initReachesUnityWithTheChannelId() {
        // Init must report code 0 with channel id 2001.
        assertEquals("LT_Init_SuccessCB({\"Code\":0,\"ChannelId\":\"2001\"})", unity.init());
    }

    @Test
    public void unityHearsLoginPayPricesAndLogout() {
        unity.init();
        String login = unity.loginAsVisitor();
        // A visitor login is reported with LoginType "speedy".
        assertTrue(login, login.contains("\"ChannelId\":\"2001\"") && login.contains("\"LoginType\":\"speedy\""));
        // Moves the clock on so the pay further down is not refused as a tap that came too
        // quickly.
        Loop.advance(2000);

        // The game gets back the ExtendParams it sent with the gift code.
        LTSDK.LT_SDKInit("1001", "2001", "google");
        LTSDK.LT_LTBaseSDKLoginEvent("visitor", "2001");
        LTSDK.LT_SetRoleInfo("{\"SendType\":\"1\",\"serverId\":\"1\",\"roleId\":\"r1\",\"level\":\"3\"}");
        LTSDK.LT_GiftExchange("{\"GiftCode\":\"LTVIP7\",\"Url\":\"\",\"ExtendParams\":\"mail-3\"}");
        assertEquals("LT_GiftExchange_SuccessCB({\"Code\":0,\"GiftCode\":\"pkg_vip_2002\",\"ExtendParams\":\"mail-3\"})",
                unity.await("LT_GiftExchange_"));

        // A request without one of its keys is dropped before it reaches the SDK: Unity hears nothing.
        LTSDK.LT_Pay("{\"orderType\":\"1\",\"Price\":\"4.99\",\"ProductId\":\"gem_100\"}");
        // Waits long enough that a late message would have arrived, so the absence check means
        // something.
        Loop.settle(300);
        assertFalse(unity.has("LT_Pay_"));
        LTSDK.LT_Pay("{\"orderType\":\"1\",\"Price\":\"4.99\",\"ProductId\":\"gem_100\",\"ProductName\":\"gems\","
                + "\"BuyNum\":\"1\",\"GamedDeliverUrl\":\"\",\"orderNum\":\"cp-7\",\"site_uid\":\"u1\","
                + "\"server_id\":\"1\",\"role_id\":\"r1\"}");
        // With no purchase queued, billing ends in a failure message with code 12 and an empty
        // PbId.
        assertEquals("LT_Pay_FailureCB({\"Code\":12,\"PbId\":\"\",\"PayType\":\"CODE_PAY_FAIL\"})", unity.await("LT_Pay_"));

        LTSDK.LT_GetPayCurrency("gem_100");
        // gem_100 is unknown to billing here, so the price list is empty.
        assertEquals("LT_SetExtendListener({\"inappList\":[]})", unity.await("LT_SetExtendListener"));

        LTSDK.LT_BindAccount();
        Loop.until(() -> Unity.dialog("BindAccountDialog") != null);
        // Each account dialog is dismissed before the next one is opened, so the dialog lookup
        // finds only the newest.
        Unity.dialog("BindAccountDialog").dismiss();
        LTSDK.LT_SwitchLogin();
        Loop.until(() -> Unity.dialog("SwitchAccountDialog") != null);
        Unity.dialog("SwitchAccountDialog").dismiss();
        LTSDK.AW_DeleteAccount();
        Loop.until(() -> Unity.dialog("DeleteAccountTipDialog") != null);
        Unity.dialog("DeleteAccountTipDialog").dismiss();

        LTSDK.LT_Logout();
        assertTrue(unity.await("LT_Logout_").startsWith("LT_Logout_FinishCB"));
    }

    @Test
    public void logPointsReachTheStatisticsServerWithTheirExtra() throws Exception {
        // The log points below are sent only after this init.
        LTSDK.LT_SDKInit("1001", "2001", "google");
        LTSDK.LT_LogPoint("901", "unity-point", "{\"stage\":3}");
        // Malformed extra sends nothing.
        LTSDK.LT_LogPoint("902", "unity-bad-point", "{stage");
        // The extra JSON is expected to appear as the event's value.
        Loop.until(() -> point("unity-point") != null);
        assertEquals(3, point("unity-point").getJSONObject("value").optInt("stage"));
        Loop.settle(300);
        assertNull(point("unity-bad-point"));
    }

    /**
     * First statistics event with the key, or null when none has arrived.
     */
    private static org.json.JSONObject point(String key) {
        for (org.json.JSONObject e : LtEndpoints.statistics) {
            if (key.equals(e.optString("key"))) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void deviceHelpersAnswerFromTheDevice() throws Exception {
        assertEquals(Build.VERSION.RELEASE, LTSDK.LT_GetSystemVersion());
        // 100 blocks in all, 50 free and 10 available; the expected free space is 10 available
        // blocks times Robolectric's 4096-byte block size, so 40960.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 50, 10);
        assertEquals(10f * 4096, LTSDK.LT_GetAndroidRemainMemory(), 0f);

        // Opens the Play Store page of this app's package.
        LTSDK.LT_GoGoogleTheAppStore();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        File dir = activity.getCacheDir();
        File photo = new File(dir, "shot.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        File album = new File(dir, "album");
        album.mkdirs();
        // The photo must be copied into the album under its own name, a toast shown and the copy
        // passed to the media scanner.
        LTSDK.LT_SavePhoto(photo.getPath(), album.getPath());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(album, "shot.png").toPath()));
        assertEquals("截图成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(new File(album, "shot.png").getPath()));
        // A second save finds the file there, leaves it as it is and shows no success.
        ShadowToast.reset();
        LTSDK.LT_SavePhoto(photo.getPath(), album.getPath());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingPermissionIsAskedForAgainUntilGranted() {
        // The first request shows an explanation dialog; its positive button asks for the
        // permission with request code 251.
        LTSDK.LT_RequirePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 251);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        Unity.touch(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(251, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The answer comes back through MainActivity; refused, the player is asked again.
        ShadowAlertDialog.reset();
        // -1 is PERMISSION_DENIED; a refusal is expected to bring the explanation dialog back.
        activity.onRequestPermissionsResult(251, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        ShadowAlertDialog.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once granted, a new request shows no dialog.
        LTSDK.LT_RequirePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 251);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void floatBallFollowsTheGameAndOpensTheUserCentre() {
        unity.init();
        unity.loginAsVisitor();
        // ball() finds the float ball by its text, so null means it is not on the screen.
        AwInSDK.getInstance().showFloatBall();
        Loop.until(() -> ball() != null);

        // Pausing must remove the ball; it is expected back only after resume and window focus.
        game.pause();
        // Runs any pending tasks before checking.
        Loop.settle(0);
        assertNull(ball());
        game.resume().windowFocusChanged(true);
        Loop.until(() -> ball() != null);

        // Tapping the ball opens a dialog whose content holds a WebView on the user centre; the
        // ball must return once that dialog is dismissed.
        Unity.touch(ball());
        WebView page = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/usercenter"));
        ShadowDialog.getLatestDialog().dismiss();
        Loop.until(() -> ball() != null);

        AwInSDK.getInstance().hintFloatBall();
        Loop.settle(0);
        assertNull(ball());

        LTSDK.LT_Logout();
        unity.await("LT_Logout_");
        // After logout showFloatBall must show nothing.
        AwInSDK.getInstance().showFloatBall(); // nobody is logged in: no ball
        Loop.settle(0);
        assertNull(ball());
    }

    @Test
    public void destroyingTheActivityReleasesTheSocketTheBallAndTheDialogs() {
        unity.init();
        unity.loginAsVisitor();
        Loop.advance(1000); // what follows a login starts a second later: the socket and the ball
        Loop.until(() -> SocketManager.getInstance().isConnected() != null && ball() != null);
        LTSDK.LT_BindAccount();
        Loop.until(() -> Unity.dialog("BindAccountDialog") != null);

        // Destroying the activity must close the bind dialog, drop the socket connection and
        // remove the ball.
        game.pause().stop().destroy();
        Loop.settle(0);
        assertNull(Unity.dialog("BindAccountDialog"));
        assertNull(SocketManager.getInstance().isConnected());
        assertNull(ball());
    }

    /**
     * Looks up the aw_float_ball string by name and searches the window's views for a TextView
     * showing it; null when none does.
     */
    private TextView ball() {
        return find(activity.getWindow().getDecorView(), activity.getString(
                activity.getResources().getIdentifier("aw_float_ball", "string", activity.getPackageName())));
    }

    /**
     * Depth-first over the children in order, returning the first match; contentEquals compares
     * the text as characters, so styled text also matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
