// Stand-in for the Facebook SDK's AccessToken (not the real library).
package com.facebook;

/**
 * The token a Facebook login returns.
 */
public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
