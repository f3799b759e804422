package com.gt.view;

import android.os.SystemClock;

/**
 * Guards click handlers against repeated taps: {@link #check(Object)} tells whether the same id
 * was clicked again within {@link #INTERVAL} ms of its last accepted click.
 */
public class AntiShake {

    /** Shortest time between two accepted clicks on the same id, in milliseconds. */
    public static final long INTERVAL = 1000;

    private static Object lastId;
    private static long lastTime;

    /**
     * @param id what was clicked, usually the view id
     * @return true when this is a repeat of the last accepted click within the interval (the
     * click should be dropped); false when the click is accepted, which also records it
     */
    public static synchronized boolean check(Object id) {
        long now = SystemClock.elapsedRealtime();
        if (lastId != null && lastId.equals(id) && now - lastTime < INTERVAL) {
            return true;
        }
        lastId = id;
        lastTime = now;
        return false;
    }
}
