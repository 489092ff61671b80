/*
 * Helpers shared by the dialog tests. start() brings up StandInServer and clears dialogs left from
 * earlier tests. It then launches the game activity, registers one Screens object as both login
 * and init listener, and agrees to the privacy dialog when a first run shows it. The listener
 * methods store each result in volatile fields, and tests read those fields in Loop.until
 * conditions. Dialogs are found in FloatBallLifecycle.dialogs by a tag equal to the owner class
 * name, and views and strings are resolved by resource name through AwInSDK.mActivity.
 */
package app.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.eltelio.NPC.MainActivity;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.callback.AwInitListener;
import com.zalnovio.sdk.callback.LoginListener;

import org.robolectric.Robolectric;

import app.floatball.FloatBallLifecycle;
import app.ui.dialog.BaseDialog;
import standin.StandInServer;
import testsupport.Loop;
import testsupport.Unity;

/** What the screen tests share: the game started against the stand-in, and the SDK's dialogs found and tapped by name. */
final class Screens implements LoginListener, AwInitListener {
    Activity activity;
    /**
     * The fields are volatile so that a value set by a callback on another thread is seen by the
     * test's waits.
     */
    volatile boolean initDone;
    volatile LoginResultBean.DataBean loggedIn;
    volatile LoginResultBean.DataBean bound;
    /**
     * Holds the logout type passed to onLogout, and stays null until a logout.
     */
    volatile Integer loggedOut;

    /** Starts the game's activity and the SDK as a game does, and waits for the config. */
    static Screens start() {
        StandInServer.start();
        // A dialog left showing by an earlier test would be matched by find(), so all of them are
        // dismissed and the list is emptied.
        for (BaseDialog d : FloatBallLifecycle.dialogs) {
            d.dismiss();
        }
        FloatBallLifecycle.dialogs.clear();
        Unity.resetTapGuard();
        Screens s = new Screens();
        s.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AwInSDK.getInstance().setLoginListener(s);
        AwInSDK.getInstance().setAwInitListener(s);
        AwInSDK.getInstance().initSDK(s.activity);
        // Init either succeeds directly or, on a first start, stops at the privacy dialog; the
        // wait ends on whichever comes first.
        Loop.until(() -> s.initDone || find(PrivacyAgreementDialog.class) != null);
        BaseDialog privacy = find(PrivacyAgreementDialog.class);
        // Agreeing lets init go on; start() does not wait for initDone again afterwards.
        if (privacy != null) {
            click(privacy, "tv_agree");
        }
        return s;
    }

    /** Logs in as a visitor through the login dialog. */
    Screens visitor() {
        // A caller that logs in a second time must clear loggedIn first, or the wait below returns
        // at once on the old value.
        AwInSDK.getInstance().startLogin();
        click(row(showing(LoginDialog.class), "aw_fast_game"), null);
        Loop.until(() -> loggedIn != null);
        return this;
    }

    static BaseDialog find(Class<?> owner) {
        for (BaseDialog d : FloatBallLifecycle.dialogs) {
            // The tag holds the owning class name; a hidden dialog with that tag is skipped, and
            // the first showing match is returned.
            if (owner.getName().equals(d.getTag()) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    static BaseDialog showing(Class<?> owner) {
        Loop.until(() -> find(owner) != null);
        return find(owner);
    }

    static int id(String name) {
        // Resources are resolved through AwInSDK.mActivity, so initSDK must have set it before any
        // lookup by name.
        Activity a = AwInSDK.mActivity;
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    static String string(String name) {
        Activity a = AwInSDK.mActivity;
        return a.getString(a.getResources().getIdentifier(name, "string", a.getPackageName()));
    }

    static <T extends View> T view(Dialog d, String name) {
        return d.findViewById(id(name));
    }

    static String text(Dialog d, String name) {
        return ((TextView) view(d, name)).getText().toString();
    }

    /** Taps the named view of the dialog (or the view itself when name is null), at a person's pace. */
    static void click(Object dialogOrView, String name) {
        // A null name means the argument is itself the view; otherwise the argument must be a
        // Dialog.
        Unity.touch(name == null ? (View) dialogOrView : view((Dialog) dialogOrView, name));
    }

    /** The list row whose label is the given string. */
    static View row(Dialog d, String labelString) {
        // The lookup is repeated until a row with that label exists, then run once more to return
        // it.
        Loop.until(() -> findRow(d, labelString) != null);
        return findRow(d, labelString);
    }

    static View findRow(Dialog d, String labelString) {
        android.view.ViewGroup list = view(d, "recyclerView");
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            TextView label = r.findViewById(id("aw_login_name"));
            // The label is compared with the resolved string, so labelString is a resource name
            // and not display text; rows without the label view are skipped.
            if (label != null && label.getText().toString().equals(string(labelString))) {
                return r;
            }
        }
        return null;
    }

    @Override
    public void initSDKSuccess(String channelId) {
        initDone = true;
    }

    @Override
    public void initSDKFailed(String errMsg) {
        // A failed init fails the test at once, with the SDK's message.
        throw new AssertionError("SDK init failed: " + errMsg);
    }

    @Override
    public void onLoginSuccess(LoginResultBean.DataBean data) {
        loggedIn = data;
    }

    @Override
    public void onLoginFail(String msg) {
    }

    @Override
    public void onLogout(int type) {
        loggedOut = type;
    }

    @Override
    public void onBindResult(LoginResultBean.DataBean data) {
        bound = data;
    }
}
