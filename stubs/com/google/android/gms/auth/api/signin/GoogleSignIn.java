// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin): no Google account here, so every sign-in
// reports cancel (ApiException 12501) unless a test's own call to setNextAccount gives the account it returns.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static GoogleSignInAccount nextAccount;

    private GoogleSignIn() {
    }

    /** Test hook: the account that the next finished sign-in returns (null: it is cancelled). */
    public static void setNextAccount(GoogleSignInAccount account) {
        nextAccount = account;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = nextAccount;
        nextAccount = null;
        if (account == null) {
            return Tasks.forException(new ApiException(12501, "Sign in cancelled"));
        }
        return Tasks.forResult(account);
    }
}
