/*
 * Finds the bill screen's list view and stores it in the activity's lvList, after the base
 * screen's bindings are made. unbind clears lvList first, then lets the base class clear its own
 * fields, and it throws if called twice.
 */
package com.evvania.rc.bport;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.evvania.rc.R;
import com.evvania.rc.commonactivity.BaseActivity_ViewBinding;
import com.evvania.rc.view.xrview.XRecyclerView;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class MonthBillListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MonthBillListActivity target;

  @UiThread
  public MonthBillListActivity_ViewBinding(MonthBillListActivity target) {
    // Uses the window's decor view as the root, so the id is searched across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthBillListActivity_ViewBinding(MonthBillListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    MonthBillListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;

    super.unbind();
  }
}
