/*
 * Binds a NodataHolderC, the balance header used for a current bill, to its name, count and
 * no-data mark views, and clears them on unbind. The constructor must run with the inflated header
 * row as source; unbind can run once, after which the holder fields are null.
 */
package com.evvania.rc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvania.rc.R;

public class ChargeAdapter$NodataHolderC_ViewBinding implements Unbinder {
	
	private ChargeAdapter.NodataHolderC target;
	
	@UiThread
	public ChargeAdapter$NodataHolderC_ViewBinding(ChargeAdapter.NodataHolderC target, View source) {
		
		this.target = target;
		
		target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
		target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
		target.tv_nodata_mark = Utils.findRequiredViewAsType(source, R.id.tv_nodata_mark, "field 'tv_nodata_mark'", TextView.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		
		ChargeAdapter.NodataHolderC target = this.target;
		
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		
		// Nulling target is what marks this binding as spent.
		this.target = null;
		
		target.tv_name = null;
		target.tv_count = null;
		target.tv_nodata_mark = null;
	}
}
