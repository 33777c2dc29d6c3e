// Stand-in for Firebase's FirebaseInstanceId (not the real library): this install's push token,
// made at random once and kept in memory.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * The install's identity.
 */
public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private String token;

    /** The instance. */
    public static FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** This install's token. */
    public String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
