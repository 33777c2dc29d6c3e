// Stand-in for Google Sign-In's GoogleSignInAccount (not the real library).
package com.google.android.gms.auth.api.signin;

/**
 * A signed-in Google account.
 */
public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    /** The ID token. */
    public String getIdToken() {
        return idToken;
    }
}
