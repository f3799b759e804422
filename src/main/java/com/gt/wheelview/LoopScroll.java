/*
 * Moves a LoopView's totalScrollY by a fixed offset across repeated runs, posting an invalidate
 * message after each step. Once nothing remains, it cancels the scheduled task and posts a
 * scroll-finished message.
 */
package com.gt.wheelview;

final class LoopScroll implements Runnable {

    @Override
    public final void run() {
        // Integer.MAX_VALUE marks "not started", so the first run loads the full offset.
        if (this.realTotalOffset == Integer.MAX_VALUE) {
            this.realTotalOffset = offset;
        }
        // Each step is a tenth of what remains, truncated. For example, 25 gives a step of 2, 19
        // gives 1, and 9 gives 0, so it is forced to ±1 in the offset's sign.
        realOffset = (int) ((float) realTotalOffset * 0.1F);
        if (realOffset == 0){
            if (realTotalOffset < 0){
                realOffset = -1;
            }else{
                realOffset = 1;
            }
        }
        // Nothing left to scroll: stop the task and post MSG_SCROLL_FINISHED.
        if (Math.abs(realTotalOffset) <= 0) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(LoopView.MSG_SCROLL_FINISHED);
            return;
        } else {
            loopView.totalScrollY = loopView.totalScrollY + realOffset;
            loopView.handler.sendEmptyMessage(LoopView.MSG_INVALIDATE);
            // Stepping by at most the remainder brings it to exactly zero.
            realTotalOffset = realTotalOffset - realOffset;
            return;
        }
    }

    LoopScroll(LoopView loopview, int offset) {
        loopView = loopview;
        this.offset = offset;
        realTotalOffset = Integer.MAX_VALUE;
        realOffset = 0;
    }

    final LoopView loopView;
    int offset;
    int realOffset;
    int realTotalOffset;
}
