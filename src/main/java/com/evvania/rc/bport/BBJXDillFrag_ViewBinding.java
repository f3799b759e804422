/*
 * Connects BBJXDillFrag's list field to the lv_list view in the given layout, failing if it is
 * missing or not an XRecyclerView, and clears it again on unbind.
 */
package com.evvania.rc.bport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvania.rc.R;
import com.evvania.rc.view.xrview.XRecyclerView;

public class BBJXDillFrag_ViewBinding implements Unbinder {
  private BBJXDillFrag target;

  @UiThread
  public BBJXDillFrag_ViewBinding(BBJXDillFrag target, View source) {
    this.target = target;

    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BBJXDillFrag target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;
  }
}
