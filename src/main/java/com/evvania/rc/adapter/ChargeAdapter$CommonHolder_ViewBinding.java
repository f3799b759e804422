/*
 * Wires the three text views of a ChargeAdapter CommonHolder to its fields and later releases
 * them. The constructor finds each view in the row by id and stores it on the holder; unbind drops
 * the holder and nulls those fields, and a second unbind throws because the target is already
 * gone.
 */
package com.evvania.rc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvania.rc.R;

public class ChargeAdapter$CommonHolder_ViewBinding implements Unbinder {
	
	private ChargeAdapter.CommonHolder target;
	
	@UiThread
	public ChargeAdapter$CommonHolder_ViewBinding(ChargeAdapter.CommonHolder target, View source) {
		
		this.target = target;
		
		target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
		target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
		target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		
		ChargeAdapter.CommonHolder target = this.target;
		
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		
		this.target = null;
		
		target.tv_name = null;
		target.tv_time = null;
		target.tv_count = null;
	}
}
