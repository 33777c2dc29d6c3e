// Stand-in for Google Play services' ConnectionResult (not the real library).
package com.google.android.gms.common;

/**
 * The outcome of a failed connection.
 */
public class ConnectionResult {
}
