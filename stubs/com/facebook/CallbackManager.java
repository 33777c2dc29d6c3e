// Stand-in for Facebook Login's CallbackManager (not the real library): hands the login screen's
// result to the callback that the LoginButton registered.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

/**
 * Routes activity results to the login callback.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Makes callback managers.
     */
    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    /**
     * The manager Factory makes. LoginButton stores its callback here.
     */
    class Impl implements CallbackManager {
        public FacebookCallback<LoginResult> callback;

        /** A token with RESULT_OK is success, RESULT_CANCELED a cancel, anything else an error. */
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != LoginButton.REQUEST_CODE || callback == null) {
                return false;
            }
            String token = data == null ? null : data.getStringExtra(LoginButton.EXTRA_ACCESS_TOKEN);
            if (resultCode == Activity.RESULT_OK && token != null) {
                callback.onSuccess(new LoginResult(new AccessToken(token)));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("Login failed"));
            }
            return true;
        }
    }
}
