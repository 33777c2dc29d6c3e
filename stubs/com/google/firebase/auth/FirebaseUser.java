// Stand-in for Firebase Auth's FirebaseUser (not the real library): the user read from the
// sign-in token.
package com.google.firebase.auth;

import android.net.Uri;

/**
 * The signed-in user.
 */
public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;
    private final String providerId;
    private final String providerUid;

    FirebaseUser(String uid, String email, String displayName, Uri photoUrl, String providerId,
                 String providerUid) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.providerId = providerId;
        this.providerUid = providerUid;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderUid() {
        return providerUid;
    }
}
