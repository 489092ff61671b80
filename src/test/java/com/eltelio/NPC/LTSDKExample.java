package com.eltelio.NPC;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.floatball.FloatBallLifecycle;
import app.ui.dialog.BaseDialog;
import standin.StandInServer;
import testsupport.Loop;

/**
 * The start: a short game session. Under Robolectric it builds the game's MainActivity, starts the stand-in server and
 * plays Unity's part, calling LTSDK as a Unity game does, and prints each message that reaches Unity.
 * Run it with: mvn test -Dtest=LTSDKExample
 */
@RunWith(RobolectricTestRunner.class)
public class LTSDKExample {
    private int printed;

    @Test
    public void gameSession() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StandInServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        System.out.println("== LT_Init");
        LTSDK.LT_Init();
        Loop.until(() -> heard("LT_Init_") || dialog("PrivacyAgreementDialog") != null);
        if (dialog("PrivacyAgreementDialog") != null) {
            System.out.println("   (first start: the privacy dialog shows; the player agrees)");
            tap(dialog("PrivacyAgreementDialog"), "tv_agree");
        }
        Loop.until(() -> heard("LT_Init_"));
        print();

        System.out.println("== LT_SDKInit, LT_LTBaseSDKInitSucces");
        LTSDK.LT_SDKInit("1001", "2001", "google");
        LTSDK.LT_LTBaseSDKInitSucces();

        System.out.println("== LT_Login (the player picks the visitor row of the login dialog)");
        LTSDK.LT_Login();
        Loop.until(() -> dialog("LoginDialog") != null);
        tapRow(dialog("LoginDialog"), "aw_fast_game");
        Loop.until(() -> heard("LT_Login_"));
        print();
        LTSDK.LT_LTBaseSDKLoginEvent("visitor", "2001");

        System.out.println("== LT_SetRoleInfo");
        LTSDK.LT_SetRoleInfo("{\"SendType\":\"1\",\"ServerName\":\"S1\",\"serverId\":\"1\",\"nickName\":\"Hero\","
                + "\"roleId\":\"r100\",\"level\":\"12\",\"viplevel\":\"2\"}");

        System.out.println("== LT_Pay (the stand-in billing answers unpaid)");
        LTSDK.LT_Pay("{\"orderType\":\"1\",\"Price\":\"4.99\",\"ProductId\":\"gem_100\",\"ProductName\":\"100 gems\","
                + "\"BuyNum\":\"1\",\"GamedDeliverUrl\":\"\",\"orderNum\":\"cp-1\",\"site_uid\":\"u1\","
                + "\"server_id\":\"1\",\"role_id\":\"r100\"}");
        Loop.until(() -> heard("LT_Pay_"));
        print();

        System.out.println("== LT_GetPayCurrency");
        LTSDK.LT_GetPayCurrency("gem_100,gem_500");
        Loop.until(() -> heard("LT_SetExtendListener"));
        print();

        System.out.println("== LT_GiftExchange");
        LTSDK.LT_GiftExchange("{\"GiftCode\":\"LTWELCOME\",\"Url\":\"\",\"ExtendParams\":\"\"}");
        Loop.until(() -> heard("LT_GiftExchange_"));
        print();

        System.out.println("== LT_Logout");
        LTSDK.LT_Logout();
        Loop.until(() -> heard("LT_Logout_"));
        print();

        activity.finish();
    }

    /** Whether a message to a method starting with the prefix has reached Unity since the last print. */
    private boolean heard(String prefix) {
        for (int i = printed; i < UnityPlayer.messages.size(); i++) {
            if (UnityPlayer.messages.get(i)[1].startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private void print() {
        for (; printed < UnityPlayer.messages.size(); printed++) {
            String[] m = UnityPlayer.messages.get(printed);
            System.out.println("   Unity <- " + m[0] + "." + m[1] + "(" + m[2] + ")");
        }
    }

    private static BaseDialog dialog(String owner) {
        for (BaseDialog d : FloatBallLifecycle.dialogs) {
            if (d.isShowing() && String.valueOf(d.getTag()).endsWith("." + owner)) {
                return d;
            }
        }
        return null;
    }

    private static int id(Dialog d, String name, String type) {
        return d.getContext().getResources().getIdentifier(name, type, d.getContext().getPackageName());
    }

    private static void tap(Dialog d, String viewName) {
        d.findViewById(id(d, viewName, "id")).performClick();
    }

    /** Taps the row of the dialog's list whose label is the named string. */
    private static void tapRow(Dialog d, String labelString) {
        String label = d.getContext().getString(id(d, labelString, "string"));
        ViewGroup list = d.findViewById(id(d, "recyclerView", "id"));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(id(d, "aw_login_name", "id"));
            if (text != null && label.contentEquals(text.getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }
}
