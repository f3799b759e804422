/*
 * Connects the five TextViews of a CommonKoukuanHolder to views found by id in the row view passed
 * as source. unbind later drops the target and nulls each field, and it may run only once per
 * binding.
 */
package com.evvania.rc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvania.rc.R;

public class ZhiBaoAdapter$CommonKoukuanHolder_ViewBinding implements Unbinder {
  private ZhiBaoAdapter.CommonKoukuanHolder target;

  @UiThread
  public ZhiBaoAdapter$CommonKoukuanHolder_ViewBinding(ZhiBaoAdapter.CommonKoukuanHolder target,
      View source) {
    this.target = target;

    // All five lookups must succeed: a missing id, or a view that is not a TextView, makes the
    // call throw, and the exception propagates out of the holder's constructor.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.tv_koukuan_time = Utils.findRequiredViewAsType(source, R.id.tv_koukuan_time, "field 'tv_koukuan_time'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiBaoAdapter.CommonKoukuanHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_count = null;
    target.tv_reason = null;
    target.tv_koukuan_time = null;
    target.tv_time = null;
  }
}
