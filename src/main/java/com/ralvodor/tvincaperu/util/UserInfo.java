/*
 * Reads the Firebase user who is signed in when the object is built and exposes that user's
 * fields. The user is captured once in the constructor, so a sign-in or sign-out that happens
 * afterwards is not seen; build a new instance to read the current state.
 */
package com.ralvodor.tvincaperu.util;

import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * The signed-in user's details. Every getter returns null when nobody is signed in.
 */
public class UserInfo {
    private final FirebaseUser user;

    public UserInfo() {
        user = FirebaseAuth.getInstance().getCurrentUser();
    }

    public String getEmail() {
        return user == null ? null : user.getEmail();
    }

    public String getDisplayName() {
        return user == null ? null : user.getDisplayName();
    }

    public Uri getAvatarUri() {
        return user == null ? null : user.getPhotoUrl();
    }

    public String getPhotoUri() {
        // Derived from getAvatarUri, so it is null in the same cases.
        Uri photo = getAvatarUri();
        return photo == null ? null : photo.toString();
    }

    public String getProviderId() {
        return user == null ? null : user.getProviderId();
    }

    public String getProviderUid() {
        return user == null ? null : user.getProviderUid();
    }

    public String getUid() {
        return user == null ? null : user.getUid();
    }
}
