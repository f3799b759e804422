/*
 * Binds a NodataHolder, the header row of a month bill, to its seven text views and releases them.
 * The cycle, the two captions, the balance, service fee, charge total and no-data mark are all
 * located by id in the row passed as source and written onto the holder. unbind nulls the target
 * first, so a repeated call fails, and then nulls every field so the holder keeps no views.
 */
package com.evvania.rc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvania.rc.R;

public class ChargeAdapter$NodataHolder_ViewBinding implements Unbinder {
	
	private ChargeAdapter.NodataHolder target;
	
	@UiThread
	public ChargeAdapter$NodataHolder_ViewBinding(ChargeAdapter.NodataHolder target, View source) {
		
		this.target = target;
		
		target.tv_cycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'tv_cycle'", TextView.class);
		target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
		target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
		target.tv_yue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tv_yue'", TextView.class);
		target.tv_service_fee = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'tv_service_fee'", TextView.class);
		target.tv_charge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tv_charge'", TextView.class);
		// The mark is bound here so ChargeAdapter can hide it on the header of a non-empty list.
		target.tv_nodata_mark = Utils.findRequiredViewAsType(source, R.id.tv_nodata_mark, "field 'tv_nodata_mark'", TextView.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		
		ChargeAdapter.NodataHolder target = this.target;
		
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		
		this.target = null;
		
		target.tv_cycle = null;
		target.tv_one = null;
		target.tv_two = null;
		target.tv_yue = null;
		target.tv_service_fee = null;
		target.tv_charge = null;
		target.tv_nodata_mark = null;
	}
}
