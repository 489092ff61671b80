package social.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.eltelio.NPC.MainActivity;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.vk.api.sdk.VK;
import com.vk.api.sdk.auth.VKAccessToken;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.callback.AwInitListener;
import com.zalnovio.sdk.callback.LoginListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;
import testsupport.Loop;
import testsupport.Unity;

/** What the Facebook, VK and review tests share: the game started against the stand-ins, and sign-ins played through. */
public final class SocialGame implements LoginListener, AwInitListener {
    public static final String FACEBOOK_APP = "com.facebook.katana";
    public final AwInSDK sdk = AwInSDK.getInstance();
    public final List<String> events = new CopyOnWriteArrayList<>();
    public MainActivity activity;
    public volatile LoginResultBean.DataBean loggedIn;
    public volatile LoginResultBean.DataBean bound;

    /** Starts the game's activity and the SDK as a game does, with the Facebook app installed, and waits for the config. */
    public static SocialGame start() {
        StandInServer.start();
        SocialGame g = new SocialGame();
        Unity.resetTapGuard();
        g.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        g.sdk.setLoginListener(g);
        g.sdk.setAwInitListener(g);
        g.sdk.initSDK(g.activity);
        Loop.until(() -> g.events.contains("init"));
        facebookApp(true);
        return g;
    }

    /** Forgets what a test gave the stand-ins. */
    public static void reset() {
        LoginManager.nextLoginToken = null;
        ShareDialog.nextResult = null;
        ShareDialog.nextError = null;
        VK.nextLoginToken = null;
        facebookApp(false);
    }

    public static void facebookApp(boolean installed) {
        if (installed) {
            PackageInfo info = new PackageInfo();
            info.packageName = FACEBOOK_APP;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        } else {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(FACEBOOK_APP);
        }
    }

    /** Starts an action that opens another app for a result, and hands its result back as the game's activity does. */
    public void returnFrom(int requestCode, Runnable start) {
        start.run();
        Loop.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
    }

    /** A Facebook sign-in that returns this token (null: the player cancels). */
    public void facebook(String token, Runnable start) {
        LoginManager.nextLoginToken = token == null ? null : new AccessToken(token, "user-" + token);
        returnFrom(0xface, start);
    }

    /** A VK sign-in that returns this token (null: the player cancels). */
    public void vk(String token, Runnable start) {
        VK.nextLoginToken = token == null ? null : new VKAccessToken(token);
        returnFrom(VK.AUTH_REQUEST_CODE, start);
    }

    /** Logs in with a new Facebook account. */
    public SocialGame facebookLogin() {
        facebook("fb-" + System.nanoTime(), () -> sdk.loginPlatform(1));
        Loop.until(() -> loggedIn != null);
        return this;
    }

    @Override
    public void initSDKSuccess(String channelId) {
        events.add("init");
    }

    @Override
    public void initSDKFailed(String errMsg) {
        throw new AssertionError("SDK init failed: " + errMsg);
    }

    @Override
    public void onLoginSuccess(LoginResultBean.DataBean data) {
        loggedIn = data;
    }

    @Override
    public void onLoginFail(String msg) {
        events.add("login failed " + msg);
    }

    @Override
    public void onLogout(int type) {
    }

    @Override
    public void onBindResult(LoginResultBean.DataBean data) {
        bound = data;
    }
}
