/*
 * Base for ListView-style adapters that show one layout per item. getView reuses or inflates a row
 * through CommonVHolder, then hands it to the subclass's convert with the item and its position,
 * so subclasses supply only convert.
 */
package com.evvania.rc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
	
	public final int mItemLayoutId;
	public Context mContext;
	public List<T> mDatas;
	
	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		
		this.mContext = context;
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}
	
	@Override
	public int getCount() {
		
		if (mDatas != null) {
			
			return mDatas.size();
		}
		
		return 0;
	}
	
	/**
	 * Returns null instead of throwing when the list is null or the position is past its end;
	 * convert then receives that null.
	 */
	@Override
	public T getItem(int position) {
		
		T item = null;
		
		if (mDatas != null && mDatas.size() > position) {
			
			item = mDatas.get(position);
		}
		
		return item;
	}
	
	/**
	 * Ids are positions, so they change when items move.
	 */
	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final CommonVHolder viewHolder = getViewHolder(position, convertView, parent);
		
		convert(viewHolder, getItem(position), position);
		
		return viewHolder.getConvertView();
	}
	
	public abstract void convert(CommonVHolder helper, T item, int position);
	
	private CommonVHolder getViewHolder(int position, View convertView, ViewGroup parent) {
		
		return CommonVHolder.get(convertView, parent, mItemLayoutId, position);
	}
	
	
}
