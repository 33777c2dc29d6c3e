// Stand-in for Firebase Auth's FirebaseAuth (not the real library): signs the user in from the
// token in the credential, read as a JWT, and keeps the user in memory.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's sign-in state and its listeners.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser user;

    /** Told when the user signs in or out. */
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    /** The instance. */
    public static FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The current user, or null. */
    public FirebaseUser getCurrentUser() {
        return user;
    }

    /** Adds the listener and tells it the current state. */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    /** Removes the listener. */
    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Reads the token as header.payload.signature with a base64url JSON payload (sub, email, name,
     * picture). A token that can't be read fails and signs nobody in.
     */
    public Task<Object> signInWithCredential(AuthCredential credential) {
        try {
            String payload = credential.token.split("\\.")[1];
            JSONObject claims = new JSONObject(new String(Base64.decode(payload,
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), StandardCharsets.UTF_8));
            String sub = claims.getString("sub");
            String picture = claims.optString("picture", null);
            user = new FirebaseUser(sub, claims.optString("email", null), claims.optString("name", null),
                    picture == null ? null : Uri.parse(picture), credential.providerId, sub);
        } catch (Exception e) {
            return new Task<>(false);
        }
        notifyListeners();
        return new Task<>(true);
    }

    public void signOut() {
        user = null;
        notifyListeners();
    }

    private void notifyListeners() {
        for (AuthStateListener listener : new ArrayList<>(listeners)) {
            listener.onAuthStateChanged(this);
        }
    }
}
