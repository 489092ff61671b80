/*
 * Robolectric tests that drive the account dialogs end to end. Each test starts the game activity
 * and the SDK through Screens.start(), and most then log in as a visitor. The test opens a dialog
 * through an AwInSDK or JsBridge entry point and taps its views by resource name. It then checks
 * what the dialog shows and what the Screens listener fields, SPUtils storage and the SdkEndpoints
 * records hold. Loop waits and clock steps keep each server round trip and each countdown in order
 * before the next check.
 */
package app.account.dialog;

import static app.account.dialog.Screens.click;
import static app.account.dialog.Screens.find;
import static app.account.dialog.Screens.row;
import static app.account.dialog.Screens.showing;
import static app.account.dialog.Screens.string;
import static app.account.dialog.Screens.text;
import static app.account.dialog.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.callback.ExitListener;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import analytics.JsBridge;
import app.ui.dialog.BaseDialog;
import standin.SdkEndpoints;
import testsupport.Loop;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Test
    public void loginDialogListsTheConfigsTypesAndTheVisitorRowLogsIn() {
        // Start must come first: it clears the dialogs left by earlier tests and installs this
        // Screens object as login listener, so s.loggedIn below is filled by this test's login.
        Screens s = Screens.start();
        AwInSDK.getInstance().startLogin();
        BaseDialog login = showing(LoginDialog.class);
        List<String> shown = new ArrayList<>();
        // Only the config's types that appear in this fixed list are expected as rows; for a
        // config list of LOGIN_VISITOR, LOGIN_EMAIL and one type not named here, two rows are
        // expected.
        for (String t : Constants.LOGIN_TYPE_LIST) {
            if (Arrays.asList("LOGIN_GOOGLE", "LOGIN_VISITOR", "LOGIN_FACEBOOK", "LOGIN_GAME_CENTER", "LOGIN_EMAIL", "LOGIN_VK").contains(t)) {
                shown.add(t);
            }
        }
        assertTrue(shown.contains("LOGIN_VISITOR"));
        // Each counted type must be exactly one child of the recycler view, so the child count
        // equals the filtered count.
        assertEquals(shown.size(), ((ViewGroup) view(login, "recyclerView")).getChildCount());

        // The visitor row is found by its label, the aw_fast_game string; a null name makes click
        // tap the row view itself.
        click(row(login, "aw_fast_game"), null);
        Loop.until(() -> s.loggedIn != null);
        assertNotNull(s.loggedIn.token);
        // The account handed to the listener must also be the one stored as the current user.
        assertEquals(s.loggedIn.account, SPUtils.getUserInfo().account);
        // find only reports showing dialogs, so null here means the login dialog was dismissed
        // after success.
        Loop.until(() -> find(LoginDialog.class) == null);
    }

    @Test
    public void bindListShowsTheServersBindingsAndAnEmailBindWithTheSentCodeMarksItBound() {
        Screens s = Screens.start().visitor();
        AwInSDK.getInstance().bindAccount();
        BaseDialog list = showing(BindAccountDialog.class);
        View emailRow = row(list, "aw_email");
        // A fresh visitor has no e-mail bound, so the row offers bind and hides unbind.
        assertEquals(View.VISIBLE, emailRow.findViewById(Screens.id("aw_tv_bind")).getVisibility());
        assertEquals(View.GONE, emailRow.findViewById(Screens.id("aw_tv_unbind")).getVisibility());

        click(emailRow, null);
        BaseDialog bind = showing(EmailBindDialog.class);
        String email = "player@example.com";
        ((EditText) view(bind, "et_email")).setText(email);
        // tv_next asks the server to send a code; the second panel rl_second only becomes visible
        // once that request has returned.
        click(bind, "tv_next");
        Loop.until(() -> view(bind, "rl_second").getVisibility() == View.VISIBLE);
        assertEquals(string("aw_email_send_to") + " " + email, text(bind, "tv_send_receiver"));
        assertEquals(View.VISIBLE, view(bind, "iv_back").getVisibility());

        // The code the server stored for this address is read from SdkEndpoints instead of from a
        // mailbox.
        String code = SdkEndpoints.code(email);
        Loop.advance(600);
        ((com.zalnovio.sdk.ui.view.verifycode.PhoneCode) view(bind, "et_code")).editText.setText(code);
        // Filling the code field completes the bind without a further tap, and the result arrives
        // through onBindResult.
        Loop.until(() -> s.bound != null);
        assertEquals(1, s.bound.is_bind_email);
        // The stored user is updated as well, not only the copy given to the callback.
        assertEquals(1, SPUtils.getUserInfo().is_bind_email);
        assertFalse(bind.isShowing());
        // the open list reloads from the server
        Loop.until(() -> row(list, "aw_email").findViewById(Screens.id("aw_tv_unbind")).getVisibility() == View.VISIBLE);

        // unbinding the e-mail takes the code sent to it: a wrong one is refused
        AwInSDK.getInstance().unbindPlatform(3);
        // Confirming in PlatformUnbinder leads to a code dialog for the bound address.
        click(showing(PlatformUnbinder.class), "tv_ok");
        BaseDialog unbind = showing(EmailAddDialog.class);
        // Waiting until a code exists for the address keeps the read below from getting null.
        Loop.until(() -> SdkEndpoints.code(email) != null);
        String sent = SdkEndpoints.code(email);
        EditText codeInput = ((com.zalnovio.sdk.ui.view.verifycode.PhoneCode) view(unbind, "et_code")).editText;
        Loop.advance(600);
        // Whichever of the two six-digit strings differs from the sent code is typed, so the first
        // attempt is always wrong; a sent 000000 gets 111111, any other code gets 000000.
        codeInput.setText(sent.equals("000000") ? "111111" : "000000");
        // The refusal shows only as a toast, and the binding stays 1 as the next assert checks.
        Loop.until(() -> "wrong verification code".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, SPUtils.getUserInfo().is_bind_email);
        // The clock is stepped again before the right code is typed into the same field.
        Loop.advance(600);
        codeInput.setText(sent);
        Loop.until(() -> SPUtils.getUserInfo().is_bind_email == 0);
    }

    @Test
    public void unbindingAPlatformThatIsNotBoundSaysSo() {
        Screens.start().visitor();
        // Nothing is bound for a fresh visitor, so confirming the tip only toasts the error and
        // closes the dialog.
        AwInSDK.getInstance().unbindPlatform(1);
        BaseDialog tip = showing(PlatformUnbinder.class);
        click(tip, "tv_ok");
        assertEquals(string("aw_unbind_error_tip"), ShadowToast.getTextOfLatestToast());
        assertFalse(tip.isShowing());
    }

    @Test
    public void accountManagementOpensAndItsSwitchAccountPathLogsOut() {
        Screens s = Screens.start().visitor();
        AwInSDK.getInstance().openAccountManage();
        BaseDialog manage = showing(AccountManageDialog.class);
        // The UID line is the fixed "UID:" prefix followed by the logged-in account.
        assertEquals("UID:" + s.loggedIn.account, text(manage, "tv_uid"));

        // Switching needs a second confirmation in SwitchAccountDialog before the logout listener
        // fires and the stored user is cleared.
        click(manage, "tv_switch_account");
        click(showing(SwitchAccountDialog.class), "tv_confirm");
        Loop.until(() -> s.loggedOut != null);
        assertNull(SPUtils.getUserInfo());
    }

    @Test
    public void deleteAccountWaitsOutBothCountdownsThenTheServerDeletesTheAccount() {
        Screens s = Screens.start().visitor();
        AwInSDK.getInstance().accountDelete();
        BaseDialog tip = showing(DeleteAccountTipDialog.class);
        View next = view(tip, "tv_next");
        assertFalse(next.isEnabled());
        // Both dialogs keep their button disabled during a countdown; 11 s of clock is enough for
        // each, so a button enabled too early or a countdown longer than that fails the asserts
        // around this step.
        Loop.advance(11_000);
        assertTrue(next.isEnabled());
        click(next, null);

        BaseDialog confirm = showing(DeleteAccountConfirmDialog.class);
        // Moving to the confirm step dismisses the tip dialog.
        assertFalse(tip.isShowing());
        View delete = view(confirm, "tv_delete");
        assertFalse(delete.isEnabled());
        Loop.advance(11_000);
        assertTrue(delete.isEnabled());
        click(delete, null);
        Loop.until(() -> s.loggedOut != null);
        assertNull(SPUtils.getUserInfo());
        assertFalse(confirm.isShowing());
        // the device's visitor identity now makes a new account
        s.loggedIn = null;
        s.visitor();
        // new_game_user 1 shows the server made a fresh account for the same device identity.
        assertEquals(1, s.loggedIn.new_game_user);
    }

    @Test
    public void aliasChangeReachesTheServer() {
        Screens s = Screens.start().visitor();
        new JsBridge(s.activity).setAccountAlias();
        BaseDialog alias = showing(AccountAliasDialog.class);
        // The label joins the current-account string and show_account with a full-width colon.
        assertEquals(string("aw_current_account") + "：" + s.loggedIn.show_account, text(alias, "tv_account"));
        ((EditText) view(alias, "et_account_alias")).setText("Hero2024");
        click(alias, "tv_alter");
        Loop.until(() -> !alias.isShowing());
        // last reads the latest body received at the path, so requests from earlier tests do not
        // matter.
        assertEquals("Hero2024", last("api/setAlias").get("alias"));
    }

    @Test
    public void passwordChangeRefusesAMismatchThenReachesTheServer() {
        Screens s = Screens.start().visitor();
        new JsBridge(s.activity).changePassword();
        BaseDialog alter = showing(AlterPasswordDialog.class);
        ((EditText) view(alter, "et_old_pw")).setText("oldpass1");
        ((EditText) view(alter, "et_new_pw")).setText("secret123");
        ((EditText) view(alter, "et_again_pw")).setText("secret124");
        click(alter, "tv_alter");
        // The mismatch is caught inside the dialog: the toast appears at once, no request is sent
        // and the dialog stays open.
        assertEquals(string("aw_pw_disagree_hint"), ShadowToast.getTextOfLatestToast());
        // Settling gives any request time to arrive before the check that none did.
        Loop.settle(300);
        assertTrue(alter.isShowing());
        assertTrue(SdkEndpoints.received("api/alterPW").isEmpty());

        ((EditText) view(alter, "et_again_pw")).setText("secret123");
        click(alter, "tv_alter");
        Loop.until(() -> !alter.isShowing());
        // The new password is sent as the MD5Util hash, together with the session token.
        assertEquals(MD5Util.md5Encode("secret123"), last("api/alterPW").get("new_pwd"));
        assertEquals(s.loggedIn.token, last("api/alterPW").get("token"));
    }

    @Test
    public void forgottenPasswordIsResetWithThePhonesCodeAndBothPasswordDialogsClose() {
        Screens s = Screens.start().visitor();
        new JsBridge(s.activity).changePassword();
        BaseDialog alter = showing(AlterPasswordDialog.class);
        // tv_forget_pw opens the reset dialog while the change dialog stays open behind it.
        click(alter, "tv_forget_pw");
        BaseDialog forget = showing(ForgetPwdDialog.class);
        assertEquals(View.VISIBLE, view(forget, "et_phone").getVisibility());
        String phone = "+4915112345";
        ((EditText) view(forget, "et_phone")).setText(phone);
        click(forget, "tv_send");
        Loop.until(() -> SdkEndpoints.code(phone) != null);
        ((EditText) view(forget, "et_verify")).setText(SdkEndpoints.code(phone));
        ((EditText) view(forget, "et_new_pw")).setText("newpass1");
        ((EditText) view(forget, "et_again_pw")).setText("newpass1");
        click(forget, "tv_alter");
        // A successful reset closes both the reset dialog and the change dialog.
        Loop.until(() -> !forget.isShowing() && !alter.isShowing());
        // The server drops the code once it has been used.
        assertNull(SdkEndpoints.code(phone));
    }

    /**
     * Returns the latest request body the server recorded for the path, and fails with the path in
     * the message when none came; the cast expects each body to be a Map.
     */
    private static Map<?, ?> last(String path) {
        List<Object> got = SdkEndpoints.received(path);
        assertFalse(path + " not reached", got.isEmpty());
        return (Map<?, ?>) got.get(got.size() - 1);
    }

    @Test
    public void exitGameTellsTheListener() {
        Screens s = Screens.start();
        // A one-element array lets the anonymous listener set a flag that the test can read.
        boolean[] cancelled = {false};
        AwInSDK.getInstance().exitGame(s.activity, new ExitListener() {
            @Override
            public void onCancel() {
                cancelled[0] = true;
            }

            @Override
            public void onSuccess() {
            }
        });
        BaseDialog exit = showing(ExitDialog.class);
        click(exit, "tv_cancel");
        // onCancel has already run when the tap returns, because this assert follows the click
        // with no wait.
        assertTrue(cancelled[0]);
        assertFalse(exit.isShowing());
    }
}
