package com.gt.wheelview;

/**
 * Listener for item change
 */
public interface LoopItemSelectedListener {
    /**
     * index is the value of LoopView.getSelectedItem() when the callback runs.
     */
    void onItemSelected(int index);
}
