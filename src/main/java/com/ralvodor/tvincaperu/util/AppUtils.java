package com.ralvodor.tvincaperu.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.ralvodor.tvincaperu.act.SplashActivity;

/**
 * Small helpers used by several screens.
 */
public class AppUtils {

    public static void showToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Activity activity, int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }

    public static void logDebug(String message) {
        Log.d(Constants.appName, message);
    }

    /**
     * Signs the user out, marks them not synced and restarts at the splash screen as a new task.
     */
    public static void logout(Activity activity) {
        FirebaseAuth.getInstance().signOut();
        PrefsManager.setUserSynced(false);
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
