package app.floatball;

import com.zalnovio.sdk.floatball.FloatBallHelper;

import java.util.concurrent.CopyOnWriteArrayList;

import analytics.LoginSession;
import app.ui.dialog.BaseDialog;

/**
 * The float ball against the game's lifecycle and the SDK's dialogs: hidden while the game is paused, shown
 * again when it has the focus and no SDK dialog is open.
 */
public class FloatBallLifecycle {
    /** The SDK dialogs that are showing (BaseDialog adds and removes itself). */
    public static final CopyOnWriteArrayList<BaseDialog> dialogs = new CopyOnWriteArrayList<>();

    public static void onPause() {
        FloatBallHelper.get().hideFloatBall();
    }

    public static void onFocusGained() {
        if (dialogs.isEmpty()) {
            showFloatBall();
        }
    }

    /** Shows the ball for a logged-in user (unless it was closed: FloatBallHelper.isClose). */
    public static void showFloatBall() {
        if (LoginSession.loggedIn) {
            FloatBallHelper.get().showFloatBall();
        }
    }

    /** The game's activity is going: closes the SDK dialogs that are still open. */
    public static void release() {
        for (BaseDialog dialog : dialogs) {
            dialog.dismiss();
        }
        dialogs.clear();
    }
}
