// Stand-in for Google Sign-In's GoogleSignInOptions (not the real library): what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

/**
 * Sign-in options: the web client id the ID token is for, and whether the email is asked for.
 */
public class GoogleSignInOptions {
    /** The default sign-in. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    private final String clientId;
    private final boolean email;

    private GoogleSignInOptions(String clientId, boolean email) {
        this.clientId = clientId;
        this.email = email;
    }

    /**
     * Builds options from a starting set.
     */
    public static class Builder {
        private String clientId;
        private boolean email;

        public Builder(GoogleSignInOptions options) {
            clientId = options.clientId;
            email = options.email;
        }

        /** Asks for an ID token for this web client id. */
        public Builder requestIdToken(String clientId) {
            this.clientId = clientId;
            return this;
        }

        /** Asks for the email. */
        public Builder requestEmail() {
            email = true;
            return this;
        }

        /** Builds the options. */
        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(clientId, email);
        }
    }
}
