// Stand-in for Google Play services' Auth entry point (not the real library).
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.Api;

/**
 * The sign-in API (f) and the sign-in client (k).
 */
public class Auth {
    public static final Api f = new Api();
    public static final GoogleSignInApi k = new GoogleSignInApi();
}
