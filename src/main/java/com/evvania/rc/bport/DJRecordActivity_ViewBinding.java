package com.evvania.rc.bport;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.evvania.rc.R;
import com.evvania.rc.commonactivity.BaseActivity_ViewBinding;
import com.evvania.rc.view.xrview.XRecyclerView;

/**
 * Binds lvList on top of the base activity bindings. unbind clears it before the base ones and
 * throws if it is called twice.
 */
public class DJRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DJRecordActivity target;

  @UiThread
  public DJRecordActivity_ViewBinding(DJRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DJRecordActivity_ViewBinding(DJRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    DJRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;

    super.unbind();
  }
}
