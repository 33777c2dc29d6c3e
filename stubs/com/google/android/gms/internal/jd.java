// Stand-in for Google Play services' internal client class jd (not the real library): held by
// com.google.firebase.a.a_2.
package com.google.android.gms.internal;

/**
 * An internal Play services client.
 */
public final class jd {
}
