/*
 * When run, reports the LoopView's selected item to its onItemSelectedListener, which must be
 * non-null by then.
 */
package com.gt.wheelview;

/**
 * Used to call changing listener onItemSelected
 */
final class LoopSelectedRunnable implements Runnable {

    @Override
    public final void run() {
        loopView.onItemSelectedListener.onItemSelected(loopView.getSelectedItem());
    }

    final LoopView loopView;

    LoopSelectedRunnable(LoopView loopview) {
        loopView = loopview;
    }
}
