/*
 * Forwards fling gestures to a LoopView, passing only the vertical velocity to scrollBy.
 */
package com.gt.wheelview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopGestureListener extends GestureDetector.SimpleOnGestureListener {

    LoopGestureListener(LoopView loopview) {
        loopView = loopview;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        loopView.scrollBy(velocityY);
        // Returning true marks the fling as consumed.
        return true;
    }

    final LoopView loopView;
}
