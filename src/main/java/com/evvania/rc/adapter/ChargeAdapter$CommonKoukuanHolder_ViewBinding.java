/*
 * Binds a CommonKoukuanHolder, the row with a look link, to its four text views and releases them
 * again. Each view is found in the row by its id and typed as a TextView, so a missing or mistyped
 * view makes the lookup fail here at construction rather than later on first use.
 */
package com.evvania.rc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvania.rc.R;

public class ChargeAdapter$CommonKoukuanHolder_ViewBinding implements Unbinder {
	
	private ChargeAdapter.CommonKoukuanHolder target;
	
	@UiThread
	public ChargeAdapter$CommonKoukuanHolder_ViewBinding(ChargeAdapter.CommonKoukuanHolder target, View source) {
		
		this.target = target;
		
		target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
		target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
		target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
		target.tv_look = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tv_look'", TextView.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		
		ChargeAdapter.CommonKoukuanHolder target = this.target;
		
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		
		// Clearing target first makes any later unbind hit the null check above.
		this.target = null;
		
		target.tv_name = null;
		target.tv_time = null;
		target.tv_count = null;
		target.tv_look = null;
	}
}
