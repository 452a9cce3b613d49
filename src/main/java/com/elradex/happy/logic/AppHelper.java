package com.elradex.happy.logic;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities and fragments, so that log out can close every screen.
 */
public final class AppHelper {

    private List objects = new ArrayList();

    public final void register(Object obj) {
        objects.add(obj);
    }

    public final void unregister(Object obj) {
        objects.remove(obj);
    }

    /**
     * Finishes the activities still registered and forgets them all. Walks a copy, since a
     * finishing activity may unregister itself.
     */
    public final void release() {
        for (Object obj : new ArrayList(objects)) {
            if (obj instanceof Activity) {
                ((Activity) obj).finish();
            }
        }
        objects.clear();
    }
}
