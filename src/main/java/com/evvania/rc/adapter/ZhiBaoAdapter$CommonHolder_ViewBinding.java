/*
 * Connects the three TextViews of a CommonHolder to views found by id in its row view, and later
 * releases them; the constructor assigns every field, and unbind clears them once.
 */
package com.evvania.rc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvania.rc.R;

public class ZhiBaoAdapter$CommonHolder_ViewBinding implements Unbinder {
  private ZhiBaoAdapter.CommonHolder target;

  @UiThread
  public ZhiBaoAdapter$CommonHolder_ViewBinding(ZhiBaoAdapter.CommonHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with this id or that view is not a TextView, and
    // the quoted field text goes into the error message.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiBaoAdapter.CommonHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_time = null;
    target.tv_count = null;
  }
}
