// Stand-in for Google Sign-In's GoogleSignInResult (not the real library).
package com.google.android.gms.auth.api.signin;

/**
 * The outcome of a sign-in: the account, or none when it failed.
 */
public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    /** True when the sign-in succeeded. */
    public boolean isSuccess() {
        return account != null;
    }

    /** The signed-in account. */
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
