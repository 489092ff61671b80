/*
 * Exercises in-app review and emulator detection through AwInSDK. The review test collects "init"
 * and "complete" through a listener, shows that reviewInit does nothing before login, then, after
 * a Facebook login, expects both events in order and exactly one more review launch. The emulator
 * test sets ro.kernel.qemu and expects isEmulator to follow it. tearDown resets the game, drops
 * the review listener and restores the system properties for the next test.
 */
package admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltelio.NPC.MainActivity;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.callback.ReviewListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import social.share.SocialGame;
import testsupport.Loop;

/** In-app review and the emulator check, through AwInSDK against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AwinSdkHelperTest {

    @After
    public void tearDown() {
        SocialGame.reset();
        AwInSDK.getInstance().setReviewListener(null);
        ShadowSystemProperties.reset();
    }

    @Test
    public void reviewInitThenStartReachTheListener() {
        SocialGame game = SocialGame.start();
        List<String> heard = new CopyOnWriteArrayList<>();
        game.sdk.setReviewListener(new ReviewListener() {
            public void onInitSuccess() { heard.add("init"); }
            public void OnComplete() { heard.add("complete"); }
        });
        game.sdk.reviewInit(); // not logged in: nothing
        // Waits 100 ms so that a late callback would still be caught by the assertion.
        Loop.settle(100);
        assertTrue(heard.isEmpty());

        game.facebookLogin();
        // Read before the calls, so only this test's launch is counted.
        int launches = ReviewManagerFactory.launches;
        game.sdk.reviewInit();
        game.sdk.reviewStart(game.activity);
        // Callbacks arrive asynchronously, so the test polls until both have come.
        Loop.until(() -> heard.size() == 2);
        assertEquals(List.of("init", "complete"), heard);
        assertEquals(launches + 1, ReviewManagerFactory.launches);
    }

    @Test
    public void isEmulatorReadsTheSystemProperties() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(AwInSDK.getInstance().isEmulator(activity));
        // With ro.kernel.qemu set to "1", the same activity now reads as an emulator.
        ShadowSystemProperties.override("ro.kernel.qemu", "1");
        assertTrue(AwInSDK.getInstance().isEmulator(activity));
    }
}
