/*
 * Binds the four views of one bill row holder from its row view and clears them again on unbind,
 * which may run only once per binding.
 */
package com.evvania.rc.bport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvania.rc.R;

public class HeduiFrag$BillAdapter$MyHolder_ViewBinding implements Unbinder {
  private HeduiFrag.BillAdapter.MyHolder target;

  @UiThread
  public HeduiFrag$BillAdapter$MyHolder_ViewBinding(HeduiFrag.BillAdapter.MyHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the row layout or the view is of
    // another class; the quoted text names the field in that error.
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeduiFrag.BillAdapter.MyHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_item = null;
    target.tv_month = null;
    target.tv_time = null;
    target.tv_status = null;
  }
}
