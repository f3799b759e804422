/*
 * Caches a row's views so repeated lookups by id skip findViewById. The row is inflated once and
 * the holder is stored as its tag; when the adapter passes the row back for reuse, get reads the
 * tag and only updates the position. The setters go through getView and return the holder, so
 * calls can be chained.
 */
package com.evvania.rc.adapter;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonVHolder {
	
	/**
	 * Child views by id, filled lazily; an id that is not found stores null and is looked up again
	 * next time.
	 */
	private final SparseArray<View> mViews;
	
	private View mConvertView;
	private int mPosition;
	
	private CommonVHolder(ViewGroup parent, int layoutId, int position) {
		
		this.mPosition = position;
		this.mViews = new SparseArray<>();
		mConvertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}
	
	/**
	 * 拿到一个ViewHolder对象
	 */
	public static CommonVHolder get(View convertView, ViewGroup parent, int layoutId, int position) {
		
		if (convertView == null) {
			return new CommonVHolder(parent, layoutId, position);
		}
		
		// Assumes convertView came from this method with the same layout, so its tag must be a
		// CommonVHolder.
		CommonVHolder holder = (CommonVHolder) convertView.getTag();
		holder.mPosition = position;
		
		return holder;
	}
	
	public View getConvertView() {
		
		return mConvertView;
	}
	
	public <T extends View> T getView(int viewId) {
		
		View view = mViews.get(viewId);
		
		if (view == null) {
			
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		
		return (T) view;
	}
	
	public CommonVHolder setText(int viewId, String text) {
		
		TextView textView = getView(viewId);
		textView.setText(text);
		
		return this;
	}
	
	public CommonVHolder setImageResource(int viewId, int resId) {
		
		ImageView view = getView(viewId);
		view.setImageResource(resId);
		
		return this;
	}
	
	public CommonVHolder setImageBitmap(int viewId, Bitmap bitmap) {
		
		ImageView view = getView(viewId);
		view.setImageBitmap(bitmap);
		return this;
	}
	
	public CommonVHolder setImageByUrl(int viewId, String url) {
		
		return this;
	}
	
	public int getPosition() {
		
		return this.mPosition;
	}
	
	/**
	 * Separate static scheme that keeps a SparseArray in the view's tag, so one view can use
	 * either this or a CommonVHolder tag, not both.
	 */
	public static <T extends View> T get(View view, int id) {
		
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		
		if (viewHolder == null) {
			
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		
		View childView = viewHolder.get(id);
		
		if (childView == null) {
			
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		
		return (T) childView;
	}
}
