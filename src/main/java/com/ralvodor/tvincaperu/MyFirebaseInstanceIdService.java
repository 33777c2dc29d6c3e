/*
 * On each token refresh, reads the current instance ID token and saves it through PrefsManager.
 */
package com.ralvodor.tvincaperu;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.ralvodor.tvincaperu.util.PrefsManager;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    /**
     * Stores the refreshed instance ID token in the shared preferences.
     */
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        // Get updated InstanceID token.
        try {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            // The static prefs field is assigned just before the setter, so the token is written
            // to the private preferences file named after the package; any exception is only
            // printed.
            PrefsManager.prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            PrefsManager.setUserToken(refreshedToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
