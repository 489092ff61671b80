/*
 * Checks VK login through AwInSDK.loginPlatform(4), with a started SocialGame as the player. A
 * null token, as when the player cancels, must end in onLoginFail. A fresh token must log in an
 * account bound to VK.
 */
package vk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import social.share.SocialGame;
import testsupport.Loop;

/** VK login through AwInSDK against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class VkBindManagerTest {

    @After
    public void tearDown() {
        SocialGame.reset();
    }

    @Test
    public void vkLoginSucceedsWithATokenAndFailsWithout() {
        SocialGame game = SocialGame.start();
        // Platform 4 is the VK sign-in here; the result comes back on VK.AUTH_REQUEST_CODE.
        game.vk(null, () -> game.sdk.loginPlatform(4));
        Loop.until(() -> game.events.stream().anyMatch(e -> e.startsWith("login failed")));
        assertNull(game.loggedIn);

        game.vk("vk-" + System.nanoTime(), () -> game.sdk.loginPlatform(4));
        Loop.until(() -> game.loggedIn != null);
        assertEquals(1, game.loggedIn.is_bind_vk);
    }
}
