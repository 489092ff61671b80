package com.eltelio.NPC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Loop;
import testsupport.Unity;

/**
 * The start: one short game session. Under Robolectric it builds the game's MainActivity, starts the stand-in server and
 * plays Unity's part, calling LTSDK as a Unity game does, and prints each message that reaches Unity.
 * Run it with: mvn test -Dtest=LTSDKExample
 */
@RunWith(RobolectricTestRunner.class)
public class LTSDKExample {

    @Test
    public void gameSession() {
        MainActivity activity = Unity.startGame().get();
        Unity unity = new Unity();

        step("LT_Init (on the first start the player agrees to the privacy dialog)", unity.init());

        LTSDK.LT_SDKInit("1001", "2001", "google");
        LTSDK.LT_LTBaseSDKInitSucces();
        System.out.println("== LT_SDKInit, LT_LTBaseSDKInitSucces: the LT layer is started");

        step("LT_Login (the player picks the visitor row of the login dialog)", unity.loginAsVisitor());
        LTSDK.LT_LTBaseSDKLoginEvent("visitor", "2001");

        LTSDK.LT_SetRoleInfo("{\"SendType\":\"1\",\"ServerName\":\"S1\",\"serverId\":\"1\",\"nickName\":\"Hero\","
                + "\"roleId\":\"r100\",\"level\":\"12\",\"viplevel\":\"2\"}");
        System.out.println("== LT_SetRoleInfo: the role is stored");

        Loop.advance(2000); // the player takes a moment: pay refuses taps that come too fast
        LTSDK.LT_Pay("{\"orderType\":\"1\",\"Price\":\"4.99\",\"ProductId\":\"gem_100\",\"ProductName\":\"100 gems\","
                + "\"BuyNum\":\"1\",\"GamedDeliverUrl\":\"\",\"orderNum\":\"cp-1\",\"site_uid\":\"u1\","
                + "\"server_id\":\"1\",\"role_id\":\"r100\"}");
        step("LT_Pay (the stand-in billing answers unpaid)", unity.await("LT_Pay_"));

        LTSDK.LT_GetPayCurrency("gem_100,gem_500");
        step("LT_GetPayCurrency", unity.await("LT_SetExtendListener"));

        LTSDK.LT_GiftExchange("{\"GiftCode\":\"LTWELCOME\",\"Url\":\"\",\"ExtendParams\":\"mail-1\"}");
        step("LT_GiftExchange", unity.await("LT_GiftExchange_"));

        LTSDK.LT_Logout();
        step("LT_Logout", unity.await("LT_Logout_"));

        activity.finish();
    }

    private static void step(String call, String unityMessage) {
        System.out.println("== " + call);
        System.out.println("   Unity <- Singleton_GameSDKListener." + unityMessage);
    }
}
