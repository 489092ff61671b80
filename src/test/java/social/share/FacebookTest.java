/*
 * Drives Facebook login, bind, unbind, image share, customer-service links, friends and invite
 * through the AwInSDK singleton, with a started SocialGame as the player. Sign-ins and shares run
 * through SocialGame.returnFrom, which waits for the SDK to start an activity for a result and
 * then hands back RESULT_OK. Loop.until keeps the main looper running while the SDK's threads talk
 * to the server. Because the SDK and its callbacks are static singletons, tearDown clears them
 * after each test.
 */
package social.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.callback.FacebookFriendsCallback;
import com.zalnovio.sdk.callback.FacebookShareCallback;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.SdkEndpoints;
import testsupport.Loop;
import testsupport.Unity;

/** Facebook login, bind, unbind, share, customer service, friends and invite, through AwInSDK against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    /**
     * Fresh for each test; setUp blocks until the SDK reports init.
     */
    private SocialGame game;

    @Before
    public void setUp() {
        game = SocialGame.start();
    }

    @After
    public void tearDown() {
        // Clears queued Facebook/VK results and uninstalls the Facebook app, so one test's
        // leftovers cannot answer the next test's sign-in.
        SocialGame.reset();
        AwInSDK.getInstance().setFacebookShareCallback(null);
        AwInSDK.getInstance().setFacebookFriendsCallback(null);
    }

    @Test
    public void facebookLoginSucceedsWithATokenAndFailsWithout() {
        // Without the Facebook app, login only shows a toast and must start no activity for a
        // result.
        SocialGame.facebookApp(false);
        game.sdk.loginPlatform(1);
        Loop.until(() -> "Facebook not installed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(game.activity).peekNextStartedActivityForResult());

        SocialGame.facebookApp(true);
        // A null token plays a player who cancels, which must end in onLoginFail and leave
        // loggedIn null.
        game.facebook(null, () -> game.sdk.loginPlatform(1));
        Loop.until(() -> game.events.stream().anyMatch(e -> e.startsWith("login failed")));
        assertNull(game.loggedIn);

        game.facebookLogin();
        assertEquals(1, game.loggedIn.is_bind_facebook);
        assertEquals(game.loggedIn.token, SPUtils.getToken());
    }

    @Test
    public void facebookUnbindsAndBinds() {
        // nanoTime makes the token new on each run, so the server treats it as an account it has
        // not seen.
        String token = "fb-" + System.nanoTime();
        game.facebook(token, () -> game.sdk.loginPlatform(1));
        Loop.until(() -> game.loggedIn != null);

        game.sdk.unbindPlatform(1);
        Loop.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Tapping tv_ok confirms the unbind, which again goes through a Facebook sign-in with the
        // same token.
        game.facebook(token, () -> Unity.touch(ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(game.activity, "tv_ok"))));
        Loop.until(() -> SPUtils.getUserInfo().is_bind_facebook == 0);

        game.facebook("fb-" + System.nanoTime(), () -> game.sdk.bindPlatform(1));
        Loop.until(() -> game.bound != null);
        assertEquals(1, game.bound.is_bind_facebook);
    }

    @Test
    public void imageShareReportsSuccessAndCancel() {
        List<String> shares = new CopyOnWriteArrayList<>();
        game.sdk.setFacebookShareCallback(new FacebookShareCallback() {
            public void onFacebookShareSuccess() { shares.add("success"); }
            public void onFacebookShareCancel() { shares.add("cancel"); }
            public void onFacebookShareError(String msg) { shares.add("error " + msg); }
        });
        Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ShareDialog.nextResult = new Sharer.Result("post-1");
        // Sharing uses request code 0xface + 1, one above the 0xface that SocialGame.facebook
        // expects for login.
        game.returnFrom(0xface + 1, () -> game.sdk.shareFacebookImage(image));
        assertSame(image, ((SharePhotoContent) ShareDialog.lastContent).photos.get(0).bitmap);
        // With no result queued this time, the test expects the second share to report cancel,
        // giving the order success then cancel.
        game.returnFrom(0xface + 1, () -> game.sdk.shareFacebookImage(image));
        assertEquals(List.of("success", "cancel"), shares);
    }

    @Test
    public void customerServiceOpensTheFacebookAppOrTheBrowser() {
        String page = Constants.KEFU_BEAN.fb;
        assertTrue(page, page.startsWith("http"));
        game.sdk.openFacebookService();
        assertEquals("fb://facewebmodal/f?href=" + page, shadowOf(game.activity).getNextStartedActivity().getDataString());

        SocialGame.facebookApp(false);
        // Once the app is removed, the same call falls back to an ACTION_VIEW intent for the plain
        // page.
        game.sdk.openFacebookService();
        Intent browser = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(page, browser.getDataString());
    }

    @Test
    public void friendsAndInviteReachTheServerAndTheirCallbacks() {
        // The first account becomes the friend to look for; loggedIn is cleared so the second
        // facebookLogin waits for a new login, not the old one.
        String friend = game.facebookLogin().loggedIn.account;
        game.loggedIn = null;
        game.facebookLogin();
        List<String> friends = new CopyOnWriteArrayList<>();
        game.sdk.setFacebookFriendsCallback(new FacebookFriendsCallback() {
            public void onSuccess(String data) { friends.add(data); }
            public void onFail(String msg) { friends.add("fail " + msg); }
        });
        game.sdk.getFacebookFriends();
        Loop.until(() -> !friends.isEmpty());
        // The friends JSON must list the first account and must not list the caller's own account.
        assertTrue(friends.get(0), friends.get(0).contains("\"account\":\"" + friend + "\""));
        assertFalse(friends.get(0), friends.get(0).contains(game.loggedIn.account + "\""));

        game.sdk.user_Invite("room-7");
        String invite = "IV" + game.loggedIn.account;
        // The invite counts as done once both the success event and "IV" plus the account name
        // appear among stored or uploaded events.
        Loop.until(() -> events().contains("app_user_invite_success") && events().contains(invite));
        // The last body the server received on api/inviteShare must carry the room as extra_info
        // and the session token.
        Map<?, ?> sent = (Map<?, ?>) last(SdkEndpoints.received("api/inviteShare"));
        assertEquals("room-7", sent.get("extra_info"));
        assertEquals(game.loggedIn.token, sent.get("token"));
    }

    /** The SDK's events, kept or already uploaded. */
    private static String events() {
        // Joins the events still kept in preferences with those already sent to event/v3, so a
        // check finds an event wherever it is.
        return SPUtils.getValue("aw_sdk_sp_user_event_v3") + SdkEndpoints.received("event/v3");
    }

    private static Object last(List<Object> list) {
        // Throws on an empty list, so this is called only after the server has received something.
        return list.get(list.size() - 1);
    }
}
