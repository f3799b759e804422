/*
 * Connects the seven TextViews of a NodataHolder to views found by id in source. unbind then drops
 * the target and nulls every field, and it may be called only once per binding.
 */
package com.evvania.rc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvania.rc.R;

public class ZhiBaoAdapter$NodataHolder_ViewBinding implements Unbinder {
  private ZhiBaoAdapter.NodataHolder target;

  @UiThread
  public ZhiBaoAdapter$NodataHolder_ViewBinding(ZhiBaoAdapter.NodataHolder target, View source) {
    this.target = target;

    // Each of the seven lookups must succeed, because a missing id or a view that is not a
    // TextView throws, and the exception propagates out of the holder's constructor, so no holder
    // is built.
    target.tv_cycle = Utils.findRequiredViewAsType(source, R.id.tv_cycle, "field 'tv_cycle'", TextView.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    target.tv_yue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tv_yue'", TextView.class);
    target.tv_service_fee = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'tv_service_fee'", TextView.class);
    target.tv_charge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tv_charge'", TextView.class);
    target.tv_nodata_mark = Utils.findRequiredViewAsType(source, R.id.tv_nodata_mark, "field 'tv_nodata_mark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiBaoAdapter.NodataHolder target = this.target;
    // target doubles as the bound flag: it is non-null after construction and null after the first
    // unbind, so any later call throws.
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
