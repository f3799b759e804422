package com.gt.view.flowView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView layout manager that lays items left to right in rows, starting a new row when
 * the next item does not fit in the width left (item decorations and margins count). All items
 * are laid out at once, which suits the short tag lists it is used for; the height they take is
 * {@link #getTotalHeight()}, which {@link NestedRecyclerView} uses as its own. The list scrolls
 * vertically when it is shorter than that.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /** Height of all rows, without the RecyclerView's padding. */
    private int totalHeight;
    /** How far the rows are scrolled up, in pixels. */
    private int verticalScrollOffset;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            totalHeight = 0;
            verticalScrollOffset = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (x > left && x + width > right) {
                // No room left in this row: start the next one.
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(view, x, y - verticalScrollOffset, x + width,
                    y + height - verticalScrollOffset);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
        totalHeight = y + lineHeight - getPaddingTop();
        // Keep the offset inside the new content (items may have been removed).
        int clamped = Math.max(0, Math.min(verticalScrollOffset, maxScrollOffset()));
        if (clamped != verticalScrollOffset) {
            offsetChildrenVertical(verticalScrollOffset - clamped);
            verticalScrollOffset = clamped;
        }
    }

    /**
     * Scrolls only when the rows are taller than the list, so that a list showing all its rows
     * leaves vertical drags to its scrolling parent.
     */
    @Override
    public boolean canScrollVertically() {
        return maxScrollOffset() > 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(verticalScrollOffset + dy, maxScrollOffset()));
        int scrolled = target - verticalScrollOffset;
        verticalScrollOffset = target;
        offsetChildrenVertical(-scrolled);
        return scrolled;
    }

    /**
     * Height of all rows as last laid out, without the RecyclerView's padding.
     */
    public int getTotalHeight() {
        return totalHeight;
    }

    private int maxScrollOffset() {
        int visible = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, totalHeight - visible);
    }
}
