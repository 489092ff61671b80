package testsupport;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltelio.NPC.LTSDK;
import com.eltelio.NPC.MainActivity;
import com.unity3d.player.UnityPlayer;
import com.zalnovio.sdk.util.ClickUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.floatball.FloatBallLifecycle;
import app.ui.dialog.BaseDialog;
import standin.StandInServer;

/**
 * Plays Unity's part: starts the game's activity against the stand-in server, calls LTSDK, reads what reaches Unity,
 * and taps the SDK's dialogs by the names of their views.
 */
public final class Unity {
    /** How many of UnityPlayer.messages were already read. */
    private int read;

    /** Starts the stand-in server and the game's activity. */
    public static ActivityController<MainActivity> startGame() {
        StandInServer.start();
        for (BaseDialog d : FloatBallLifecycle.dialogs) {
            d.dismiss();
        }
        resetTapGuard();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The SDK's double-tap guard keeps the last tap's time in a static; each test's clock starts anew. */
    public static void resetTapGuard() {
        try {
            java.lang.reflect.Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** LT_Init, agreeing to the privacy dialog when it shows; returns the init message. */
    public String init() {
        LTSDK.LT_Init();
        Loop.until(() -> has("LT_Init_") || dialog("PrivacyAgreementDialog") != null);
        if (dialog("PrivacyAgreementDialog") != null) {
            tap(dialog("PrivacyAgreementDialog"), "tv_agree");
        }
        return await("LT_Init_");
    }

    /** LT_Login through the visitor row of the login dialog; returns the login message. */
    public String loginAsVisitor() {
        LTSDK.LT_Login();
        Loop.until(() -> dialog("LoginDialog") != null);
        tapRow(dialog("LoginDialog"), "aw_fast_game");
        return await("LT_Login_");
    }

    /** Waits for the next message to a Unity method starting with the prefix; returns "method(message)". */
    public String await(String prefix) {
        Loop.until(() -> has(prefix));
        for (; ; read++) {
            String[] m = UnityPlayer.messages.get(read);
            if (m[1].startsWith(prefix)) {
                read++;
                return m[1] + "(" + m[2] + ")";
            }
        }
    }

    /** Marks every message so far as read. */
    public void skip() {
        read = UnityPlayer.messages.size();
    }

    /** Whether an unread message went to a Unity method starting with the prefix. */
    public boolean has(String prefix) {
        for (int i = read; i < UnityPlayer.messages.size(); i++) {
            if (UnityPlayer.messages.get(i)[1].startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** The showing SDK dialog of the owner class with that simple name, or null. */
    public static BaseDialog dialog(String owner) {
        for (BaseDialog d : FloatBallLifecycle.dialogs) {
            if (d.isShowing() && String.valueOf(d.getTag()).endsWith("." + owner)) {
                return d;
            }
        }
        return null;
    }

    public static int id(Dialog d, String name, String type) {
        return d.getContext().getResources().getIdentifier(name, type, d.getContext().getPackageName());
    }

    /** Taps the named view of the dialog as a player does. */
    public static void tap(Dialog d, String viewName) {
        touch(d.findViewById(id(d, viewName, "id")));
    }

    /** Taps the row of the dialog's list whose label is the named string. */
    public static void tapRow(Dialog d, String labelString) {
        String label = d.getContext().getString(id(d, labelString, "string"));
        Loop.until(() -> row(d, label) != null);
        touch(row(d, label));
    }

    /**
     * A finger's tap, a moment after the last one (the SDK refuses taps that come too fast): a touch sent to the
     * view's window at the middle of the place where the view is drawn, so a view with no size or outside its
     * window is not pressed.
     */
    public static void touch(View v) {
        Loop.advance(600);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            v.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        Loop.settle(0);
    }

    private static View row(Dialog d, String label) {
        ViewGroup list = d.findViewById(id(d, "recyclerView", "id"));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id(d, "aw_login_name", "id"));
            if (text != null && label.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
