/*
 * A plain list of screens: register appends, unregister removes the first equal entry, and release
 * finishes the activities among them and then empties the list.
 */
package com.elradex.happy.logic;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities and fragments, so that log out can close every screen.
 */
public final class AppHelper {

    /**
     * Not synchronized and allows duplicates, so a screen registered twice needs two unregister
     * calls.
     */
    private List screens = new ArrayList();

    public final void register(Object screen) {
        screens.add(screen);
    }

    public final void unregister(Object screen) {
        screens.remove(screen);
    }

    /**
     * Finishes the activities still registered and forgets them all. Walks a copy, since a
     * finishing activity may unregister itself.
     */
    public final void release() {
        for (Object screen : new ArrayList(screens)) {
            if (screen instanceof Activity) {
                ((Activity) screen).finish();
            }
        }
        screens.clear();
    }
}
