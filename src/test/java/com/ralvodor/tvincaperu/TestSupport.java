package com.ralvodor.tvincaperu;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.ralvodor.tvincaperu.util.PrefsManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.BackendServer;

/**
 * What the tests share: the backend stand-in, AsyncTasks run in place, the app's preferences and
 * a signed-in user.
 */
public final class TestSupport {

    private TestSupport() {
    }

    private static BackendServer backend;

    /** Starts the backend stand-in on the port the app's URLs name, unless it already runs. */
    public static BackendServer startBackend() {
        if (backend == null) {
            try {
                backend = BackendServer.start(8085, new File("stubs/server/data"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    /** AsyncTasks run on the calling thread; their results arrive when the main looper idles. */
    public static void runTasksInPlace() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The app's preferences, bound as the screens bind them. */
    public static SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsManager.prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return PrefsManager.prefs;
    }

    /** An ID token as Google hands it over: a JWT whose payload names the user. */
    public static String idToken(String uid, String email, String name) {
        String payload = "{\"sub\":\"" + uid + "\",\"email\":\"" + email + "\",\"name\":\"" + name + "\"}";
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return "e30." + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), flags) + ".sig";
    }

    /** Signs a user in through the sign-in stand-in, as a finished Google sign-in leaves it. */
    public static void signIn(String uid, String email) {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken(uid, email, "Usuario"), null));
    }
}
