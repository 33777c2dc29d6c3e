// Stand-in for Google Play services' Api (not the real library): names an API a client uses.
package com.google.android.gms.common.api;

/**
 * An API that can be added to a GoogleApiClient.
 */
public class Api {
}
