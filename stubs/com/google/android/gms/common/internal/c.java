// Stand-in for Google Play services' internal precondition helper c (not the real library).
package com.google.android.gms.common.internal;

/**
 * Argument checks.
 */
public final class c {
    /** Returns the reference, or throws when it is null. */
    public static <T> T a(T ref) {
        if (ref == null) {
            throw new NullPointerException();
        }
        return ref;
    }
}
