// Stand-in for Google Cast's CastButtonFactory (not the real library).
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Sets up the cast button in a menu.
 */
public final class CastButtonFactory {
    /** Returns the menu item that holds the cast button. */
    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int itemId) {
        return menu.findItem(itemId);
    }
}
