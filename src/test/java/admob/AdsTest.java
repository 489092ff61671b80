/*
 * Drives the ad API as a game would, with the test itself registered as the rewarded, interstitial
 * and banner listener. Each callback appends a label to heard, and expect compares those labels in
 * order. Each test loops over VENDORS: only enables one ad SDK and returns the scene's unit id,
 * and fill gives that unit an ad in MobileAds or AppLovinSdk. setUp saves the enable flags;
 * tearDown restores them and clears every static ad holder and fill, so ads do not carry over
 * between tests. Server reports are checked by polling reported with Loop.
 */
package admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.applovin.sdk.AppLovinSdk;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.google.android.gms.ads.MobileAds;
import com.zalnovio.sdk.bean.AdType;
import com.zalnovio.sdk.callback.BannerAdListener;
import com.zalnovio.sdk.callback.InterstitialAdListener;
import com.zalnovio.sdk.callback.RewardedAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.bridge.AppLovinBannerHolder;
import ads.bridge.AppLovinInterstitialHolder;
import ads.bridge.AppLovinRewardedHolder;
import ads.bridge.MaxAdManager;
import analytics.SdkInitializer;
import social.share.SocialGame;
import standin.SdkEndpoints;
import testsupport.Loop;

/** Rewarded, interstitial and banner ads through AwInSDK, for AdMob and for MAX, against the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest implements RewardedAdListener, InterstitialAdListener, BannerAdListener {
    private static final String SCENE = "default";
    /**
     * Order matters only for the loops: AdMob runs first, then MAX.
     */
    private static final boolean[] VENDORS = {true, false}; // AdMob, MAX
    /**
     * Callbacks can append while the test reads the list, so a copy-on-write list is used.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private SocialGame game;
    private boolean admobWas;
    private boolean maxWas;

    @Before
    public void setUp() {
        game = SocialGame.start();
        // Saved so that tearDown can undo the changes only makes to these flags.
        admobWas = SdkInitializer.admobEnabled;
        maxWas = SdkInitializer.maxEnabled;
        game.sdk.setRewardedAdListener(this);
        game.sdk.setInterstitialAdListener(this);
        game.sdk.setBannerAdListener(this);
    }

    @After
    public void tearDown() {
        // These holders are static and outlive a test, so each is emptied here.
        RewardedAdManager.clearState();
        InterstitialAdHolder.clearState();
        AwinSdkHelper.bannerAdView = null;
        AppLovinRewardedHolder.ad = null;
        AppLovinInterstitialHolder.ad = null;
        AppLovinBannerHolder.bannerView = null;
        MobileAds.clearFills();
        AppLovinSdk.clearFills();
        SdkInitializer.admobEnabled = admobWas;
        SdkInitializer.maxEnabled = maxWas;
        game.sdk.setRewardedAdListener(null);
        game.sdk.setInterstitialAdListener(null);
        game.sdk.setBannerAdListener(null);
        SocialGame.reset();
    }

    /** Turns on only one ad SDK (the config enables both) and answers the unit id the config gives the scene. */
    private String only(boolean admob, HashMap<String, String> ids) {
        SdkInitializer.admobEnabled = admob;
        SdkInitializer.maxEnabled = !admob;
        heard.clear();
        // e.g. ids {"default": "u1"} gives "u1"; a missing scene entry fails the test here.
        String unit = ids.get(SCENE);
        assertNotNull("the config's ad id reaches the manager", unit);
        return unit;
    }

    private static void fill(boolean admob, String unit) {
        if (admob) {
            // The AdMob fill carries EUR and the MAX fill names no currency; the revenue check
            // later expects EUR for AdMob and USD for MAX.
            MobileAds.fill(unit, "admob-network", 25_000, "EUR");
        } else {
            AppLovinSdk.fill(unit, "max-network", 0.025);
        }
    }

    private void expect(String... events) {
        // Only the part before ':' is compared, so failure messages are ignored; heard is cleared
        // so the next expect sees only new events.
        assertEquals(List.of(events), heard.stream().map(e -> e.split(":")[0]).toList());
        heard.clear();
    }

    /** Whether an ad report (203) with these values has reached the server. */
    private static boolean reported(String place, String action, String adType, String adId) {
        // Each received request holds a "data" string of JSON; a match also needs status 1 for
        // "show" and 0 for any other action.
        return SdkEndpoints.received("report/adReport").stream()
                .map(r -> JSON.parseObject(((JSONObject) r).getString("data")))
                .anyMatch(d -> place.equals(d.getString("ad_place")) && action.equals(d.getString("action_type"))
                        && adType.equals(d.getString("ad_type")) && adId.equals(d.getString("ad_id"))
                        && d.getIntValue("status") == (action.equals("show") ? 1 : 0));
    }

    @Test
    public void loadsFailWithoutIdsAndWithoutFill() {
        HashMap<String, String> admobIds = AdMobManager.rewardedAdIds;
        HashMap<String, String> maxIds = MaxAdManager.rewardedAdUnitIds;
        // Empty maps leave both managers without an id; the finally block restores them even if
        // loadAd throws.
        AdMobManager.rewardedAdIds = new HashMap<>(); // as a config without ad ids leaves them
        MaxAdManager.rewardedAdUnitIds = new HashMap<>();
        try {
            game.sdk.loadAd(AdType.REWARDED, SCENE, 5); // the config enables both SDKs
        } finally {
            AdMobManager.rewardedAdIds = admobIds;
            MaxAdManager.rewardedAdUnitIds = maxIds;
        }
        // Both SDKs are enabled here, so each reports its own missing-id failure, giving two
        // identical entries.
        assertEquals(List.of("rewarded failed:未获取到广告id配置", "rewarded failed:未获取到广告id配置"), heard);

        for (boolean admob : VENDORS) {
            only(admob, admob ? AdMobManager.rewardedAdIds : MaxAdManager.rewardedAdUnitIds);
            game.sdk.loadAd(AdType.REWARDED, SCENE, 5);
            game.sdk.loadAd(AdType.INTERSTITIAL, SCENE, 5);
            game.sdk.loadBannerAd(SCENE, new FrameLayout(game.activity));
            // With no fill, each of the three loads fails exactly once.
            expect("rewarded failed", "interstitial failed", "banner failed");
            assertFalse(game.sdk.isReadyAD(AdType.REWARDED));

            // a load asked for from the init callback finds the SDK ready (and gets no fill)
            game.sdk.setAdInitListener(() -> game.sdk.loadAd(AdType.REWARDED, SCENE, 5));
            if (admob) {
                // Clearing the flag makes initialize run again and call the init listener.
                AdMobManager.initialized = false;
                AdMobManager.initialize();
            } else {
                MaxAdManager.sdkInitialized = false;
                MaxAdManager.initSdk();
            }
            game.sdk.setAdInitListener(null);
            assertEquals(1, heard.size());
            assertFalse(heard.get(0), heard.get(0).contains("广告SDK未初始化成功"));
            heard.clear();
        }
    }

    @Test
    public void rewardedAdLoadsShowsRewardsClosesAndIsReported() {
        game.facebookLogin();
        for (boolean admob : VENDORS) {
            String unit = only(admob, admob ? AdMobManager.rewardedAdIds : MaxAdManager.rewardedAdUnitIds);
            fill(admob, unit);
            assertFalse(game.sdk.isReadyAD(AdType.REWARDED));
            // preloading a loaded ad again answers at once and leaves no timeout behind
            for (int i = 0; i < 3; i++) {
                game.sdk.loadAd(AdType.REWARDED, SCENE, 1);
            }
            expect("rewarded loaded", "rewarded loaded", "rewarded loaded");
            assertTrue(game.sdk.isReadyAD(AdType.REWARDED));
            assertFalse(game.sdk.isReadyAD(AdType.INTERSTITIAL));

            // Counted before the show, so the assertion below proves the show added a revenue
            // entry.
            int revenues = Adjust.adRevenues.size();
            // Gives each vendor its own place ("shop-true", "shop-false"), so a report match
            // cannot hit the other vendor's report.
            String place = "shop-" + admob;
            game.sdk.showAd(AdType.REWARDED, SCENE, place);
            expect("rewarded start", "rewarded completed", "rewarded verify", "rewarded closed");
            assertFalse(game.sdk.isReadyAD(AdType.REWARDED));
            AdjustAdRevenue revenue = Adjust.adRevenues.get(Adjust.adRevenues.size() - 1);
            assertTrue(Adjust.adRevenues.size() > revenues);
            assertEquals(admob ? "admob-network" : "max-network", revenue.network);
            String afRevenue = AppsFlyerAdRevenue.revenues.get(AppsFlyerAdRevenue.revenues.size() - 1);
            assertTrue(afRevenue, afRevenue.endsWith(admob ? "EUR" : "USD"));
            // Rewarded reports carry ad_type "0"; both the show and the close report must arrive.
            Loop.until(() -> reported(place, "show", "0", unit) && reported(place, "close", "0", unit));
            // Waits long enough for any leftover preload timeout to fire; it would show up as an
            // extra failure at the next expect.
            Loop.settle(1200);

            // the shown ad is used up: the next load of the unit really loads (and gets no fill)
            game.sdk.loadAd(AdType.REWARDED, SCENE, 5);
            expect("rewarded failed");
        }
    }

    @Test
    public void interstitialShowsAndBannerShowsAndHides() {
        game.facebookLogin();
        for (boolean admob : VENDORS) {
            String unit = only(admob, admob ? AdMobManager.interstitialAdIds : MaxAdManager.interstitialAdUnitIds);
            fill(admob, unit);
            for (int i = 0; i < 3; i++) {
                game.sdk.loadAd(AdType.INTERSTITIAL, SCENE, 1);
            }
            expect("interstitial loaded", "interstitial loaded", "interstitial loaded");
            assertTrue(game.sdk.isReadyAD(AdType.INTERSTITIAL));
            game.sdk.showAd(AdType.INTERSTITIAL, SCENE, "menu");
            expect("interstitial displayed", "interstitial closed");
            // Interstitial reports carry ad_type "2".
            Loop.until(() -> reported("menu", "show", "2", unit) && reported("menu", "close", "2", unit));
            Loop.settle(1200);
            // An empty expect asserts that nothing at all was heard after settling.
            expect(); // no timeout of the repeated preloads reports a failure

            // only also clears heard again before the banner part.
            String bannerUnit = only(admob, admob ? AdMobManager.bannerAdIds : MaxAdManager.bannerAdUnitIds);
            assertFalse(game.sdk.isReadyAD(AdType.BANNER));
            fill(admob, bannerUnit);
            FrameLayout parent = new FrameLayout(game.activity);
            game.sdk.loadBannerAd(SCENE, parent);
            expect("banner loaded");
            assertTrue(game.sdk.isReadyAD(AdType.BANNER));
            // The banner view is added to the given parent at load time and stays GONE until
            // showBannerAd.
            assertEquals(1, parent.getChildCount());
            View banner = parent.getChildAt(0);
            assertEquals(View.GONE, banner.getVisibility());
            game.sdk.showBannerAd(SCENE, "home");
            assertEquals(View.VISIBLE, banner.getVisibility());
            game.sdk.hideBanner(game.activity);
            assertEquals(View.GONE, banner.getVisibility());
        }
    }

    /**
     * Each listener method records a label; failure callbacks append their message after ':',
     * which expect strips.
     */
    public void onRewardedLoaded() { heard.add("rewarded loaded"); }
    public void onRewardedLoadFailed(String msg) { heard.add("rewarded failed:" + msg); }
    public void onRewardedStart() { heard.add("rewarded start"); }
    public void onRewardedClicked() { heard.add("rewarded clicked"); }
    public void onRewardedClosed() { heard.add("rewarded closed"); }
    public void onRewardedCompleted() { heard.add("rewarded completed"); }
    public void onRewardedVerify() { heard.add("rewarded verify"); }
    public void onRewardedDisplayFailed(String msg) { heard.add("rewarded display failed:" + msg); }
    public void onInterstitialLoadSuccess() { heard.add("interstitial loaded"); }
    public void onInterstitialLoadFailed(String msg) { heard.add("interstitial failed:" + msg); }
    public void onInterstitialDisplayed() { heard.add("interstitial displayed"); }
    public void onInterstitialClicked() { heard.add("interstitial clicked"); }
    public void onInterstitialClosed() { heard.add("interstitial closed"); }
    public void onInterstitialDisplayFailed(String msg) { heard.add("interstitial display failed:" + msg); }
    public void onBannerLoadedSuccess() { heard.add("banner loaded"); }
    public void onBannerLoadFailed(String msg) { heard.add("banner failed:" + msg); }
    public void onBannerClicked() { heard.add("banner clicked"); }
    public void onBannerExpanded() { heard.add("banner expanded"); }
    public void onBannerCollapsed() { heard.add("banner collapsed"); }
    public void onBannerDisplayFailed(String msg) { heard.add("banner display failed:" + msg); }
}
