// Stand-in for Firebase Auth's GoogleAuthProvider (not the real library).
package com.google.firebase.auth;

/**
 * Makes credentials from a Google ID token.
 */
public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", idToken);
    }
}
