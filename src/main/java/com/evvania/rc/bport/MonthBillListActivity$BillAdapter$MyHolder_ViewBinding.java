/*
 * Binds the four views of one bill row into its row holder, and clears them again on unbind. The
 * constructor looks up each id under the row's root view and casts it to the field's type. unbind
 * may run only once, because a second call finds the target already cleared and throws.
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

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class MonthBillListActivity$BillAdapter$MyHolder_ViewBinding implements Unbinder {
  private MonthBillListActivity.BillAdapter.MyHolder target;

  @UiThread
  public MonthBillListActivity$BillAdapter$MyHolder_ViewBinding(
      MonthBillListActivity.BillAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has a different
    // type, so the layout and the field types must agree.
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthBillListActivity.BillAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_item = null;
    target.tv_month = null;
    target.tv_time = null;
    target.tv_status = null;
  }
}
