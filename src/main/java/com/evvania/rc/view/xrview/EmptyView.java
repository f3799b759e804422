package com.evvania.rc.view.xrview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvania.rc.R;
import com.gt.view.OnNoDoubleClickListener;

/**
 * Builds the view an {@link XRecyclerView} shows while its list is empty: a "nothing here" text
 * ({@code R.id.tv_nothing}) and an optional button-like text ({@code R.id.tv_jump}) under it.
 */
public class EmptyView {
    private final View emptyView;
    private final TextView tvNothing;
    private final TextView tvJump;

    public EmptyView(Context context) {
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null);
        tvNothing = emptyView.findViewById(R.id.tv_nothing);
        tvJump = emptyView.findViewById(R.id.tv_jump);
    }

    public EmptyView setTvNothing(String text) {
        tvNothing.setText(text);
        return this;
    }

    /**
     * Shows the button-like text; a tap on it runs the listener. Hidden until this is called.
     */
    public EmptyView setTvJump(String text, OnNoDoubleClickListener listener) {
        tvJump.setText(text);
        tvJump.setOnClickListener(listener);
        tvJump.setVisibility(View.VISIBLE);
        return this;
    }

    public View getEmptyView() {
        return emptyView;
    }
}
