// Stand-in for Google Sign-In's account (com.google.android.gms.auth.api.signin): the id token that a test gives it.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    public GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
