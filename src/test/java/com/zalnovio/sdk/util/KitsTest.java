/*
 * Checks the SDK's input validators and the request-signing helpers. Each rejected input must
 * return false and show its own error toast, and valid inputs must return true with no new toast.
 * The second test checks the base request parameters, the joined parameter string the sign is
 * built from, and the app key constant.
 */
package com.zalnovio.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalnovio.sdk.Constants;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The input rules of the account screens and the sign's text. */
@RunWith(RobolectricTestRunner.class)
public class KitsTest {

    /**
     * Runs pending main-looper work before reading the toast, so a toast that was posted rather
     * than shown at once is still the latest one compared against the named string resource.
     */
    private static void assertRejected(boolean result, String messageName) {
        assertFalse(result);
        ShadowLooper.idleMainLooper();
        assertEquals(ResourceUtil.getString(messageName), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void validatorsRejectBadInputAndTellWhy() {
        assertRejected(Kits.checkEmail(""), "aw_email_empty");
        assertRejected(Kits.checkEmail("player@mail"), "aw_email_error");
        assertRejected(Kits.checkVerifyCode("12a456"), "aw_code_error");
        assertRejected(Kits.checkPW("12345"), "aw_pw_error");
        assertRejected(Kits.checkPhone("12ab"), "aw_phone_error");
        assertRejected(Kits.checkAccountAlias(" "), "aw_alias_empty");
        // Records the toast count after the rejections, so the valid inputs below can be shown to
        // add none.
        int toasts = ShadowToast.shownToastCount();

        assertTrue(Kits.checkEmail("player@mail.com"));
        assertTrue(Kits.checkVerifyCode("123456"));
        assertTrue(Kits.checkPW("secret1"));
        assertTrue(Kits.checkPhone("+79001234567"));
        assertTrue(Kits.checkAccountAlias("Hero"));
        ShadowLooper.idleMainLooper();
        assertEquals(toasts, ShadowToast.shownToastCount());

        // a bound flag (a number) is never "empty"
        assertFalse(Kits.Empty.check(0));
    }

    @Test
    public void signCoversKeySortedParamsAndTheManifestKey() {
        // The base map carries the app and channel ids from the game's configuration; here they
        // are expected to be 1001 and 2001.
        HashMap<String, String> params = HttpUtil.getBaseParamsMap();
        assertEquals("1001", params.get("app_id"));
        assertEquals("2001", params.get("channel_id"));
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", "t");
        map.put("b", 2);
        map.put("a", "1");
        // Keys come out sorted (a, b, token) as key=value pairs joined by "&", whatever the map's
        // order, and the Integer 2 is written as "2".
        assertEquals("a=1&b=2&token=t", HttpUtil.getParamStr(map));
        assertEquals("standin-app-key", Constants.APP_KEY);
    }
}
