// Stand-in for Firebase Auth's FacebookAuthProvider (not the real library).
package com.google.firebase.auth;

/**
 * Makes credentials from a Facebook access token.
 */
public class FacebookAuthProvider {
    public static AuthCredential getCredential(String token) {
        return new AuthCredential("facebook.com", token);
    }
}
