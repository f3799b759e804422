/*
 * Measures a RecyclerView driven by a FlowLayoutManager. Any height that is not EXACTLY becomes
 * the manager's total height plus vertical padding, and any width that is not EXACTLY becomes the
 * screen width.
 */
package com.gt.view.flowView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 配合 FlowLayoutManager 使用的 RecyclerView，高度不是 EXACTLY 时使用布局管理器计算的总高度
 */
public class NestedRecyclerView extends RecyclerView {
	public NestedRecyclerView(Context context) {
		super(context);
	}

	public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public NestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// The size set by super.onMeasure is overwritten by the setMeasuredDimension call below.
		super.onMeasure(widthSpec, heightSpec);

		// The layout manager must be a FlowLayoutManager, or this cast fails.
		FlowLayoutManager manager = ((FlowLayoutManager) getLayoutManager());

		int widthMode = MeasureSpec.getMode(widthSpec);
		int widthSize = MeasureSpec.getSize(widthSpec);
		int heightMode = MeasureSpec.getMode(heightSpec);
		int heightSize = MeasureSpec.getSize(heightSpec);

		// 宽度不确定时使用屏幕宽度，高度不确定时使用自己计算的“真实”高度
		setMeasuredDimension(widthMode != MeasureSpec.EXACTLY ? getContext().getResources()
				.getDisplayMetrics().widthPixels : widthSize, heightMode !=
				MeasureSpec.EXACTLY ? manager.getTotalHeight() + getPaddingTop() +
				getPaddingBottom() : heightSize);
	}
}
