/*
 * Binds the fragment's list view from its root view and clears that field on unbind, which throws
 * if called a second time.
 */
package com.evvania.rc.bport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvania.rc.R;
import com.evvania.rc.view.xrview.XRecyclerView;

public class HeduiFrag_ViewBinding implements Unbinder {
  private HeduiFrag target;

  @UiThread
  public HeduiFrag_ViewBinding(HeduiFrag target, View source) {
    this.target = target;

    // Throws when lv_list is missing from the layout or is not an XRecyclerView.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeduiFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;
  }
}
