package com.gt.view;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second click on its view that comes within
 * {@link #MIN_CLICK_DELAY_TIME} ms of the last accepted one; accepted clicks go to
 * {@link #onNoDoubleClick(View)}.
 */
public abstract class OnNoDoubleClickListener implements View.OnClickListener {

    /** Shortest time between two accepted clicks, in milliseconds. */
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    /** Time of the last accepted click; negative until the first one, which always passes. */
    private long lastClickTime = -1;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime < 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    /**
     * Called for a click that is not a repeat within the delay.
     */
    public abstract void onNoDoubleClick(View v);
}
