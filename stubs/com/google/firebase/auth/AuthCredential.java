// Stand-in for Firebase Auth's AuthCredential (not the real library): a provider id and its token.
package com.google.firebase.auth;

/**
 * What a provider hands to Firebase to sign in.
 */
public class AuthCredential {
    final String providerId;
    final String token;

    AuthCredential(String providerId, String token) {
        this.providerId = providerId;
        this.token = token;
    }
}
