/*
 * Carries out AwInSDK's public calls. initApplication stores the application and registers
 * lifecycleCallbacks, which set LoginSession.online on resume and clear it on pause. initSdk
 * records the activity and registers those callbacks itself when the game skipped initApplication
 * or passed another application; only then does it start the config load. Login, switch, exit and
 * float-ball calls hand off to LoginSession, the dialogs and FloatBallHelper.
 */
package app.account.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.callback.ExitListener;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;

import analytics.LoginSession;
import analytics.SdkInitializer;
import app.account.dialog.ExitDialog;
import app.account.dialog.SwitchAccountDialog;
import app.floatball.FloatBallLifecycle;

/**
 * What AwInSDK's calls do: the start (initSdk loads the config; applying it starts what it enables and
 * reports the install), login, switch, exit and the float ball.
 */
public class AwInSDKImpl {

    /** Keeps LoginSession.online: an activity of the game is in the foreground. */
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // When the game moves from one activity to another, Android pauses the first before
            // resuming the second, so the flag ends true while any activity is in front.
            LoginSession.online = true;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            LoginSession.online = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public void initApplication(Application application) {
        AwInSDK.mApplication = application;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void initSdk(Activity activity) {
        LogTool.d("initSdk " + activity.getClass().getName());
        AwInSDK.mActivity = activity;
        Constants.setActivity(activity);
        // When the same application was already stored, this is skipped, so the callbacks are not
        // registered a second time.
        if (AwInSDK.mApplication != activity.getApplication()) {
            // The game did not call initApplication (with this application).
            initApplication(activity.getApplication());
        }
        // Runs after AwInSDK.mActivity and Constants hold the activity.
        SdkInitializer.loadSdkConfig(false, null);
    }

    public void startLogin() {
        LoginSession.start();
    }

    public void switchAccount() {
        // checkNotLoggedIn has already toasted and opened the login when no token is stored, so
        // the switch dialog is not shown.
        if (LoginSession.checkNotLoggedIn()) {
            return;
        }
        SwitchAccountDialog.postDefaultSwitchDialog();
    }

    public void exitGame(Activity activity, ExitListener exitListener) {
        // Posted to MainLooper, so the dialog is built there whatever thread the game calls from.
        MainLooper.getInstance().post(() -> new ExitDialog().show(activity, exitListener));
    }

    public void showFloatBall() {
        // The flag is cleared here and set again by hideFloatBall, so FloatBallHelper.isClose
        // follows the game's last request.
        FloatBallHelper.isClose = false;
        FloatBallLifecycle.showFloatBall();
    }

    public void hideFloatBall() {
        FloatBallHelper.isClose = true;
        FloatBallHelper.get().hideFloatBall();
    }
}
