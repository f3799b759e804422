/*
 * Connects KaQuanFrag's lvList to the fragment's inflated view and clears it again on unbind; it
 * implements Unbinder directly because there is no base binding to chain to.
 */
package com.evvania.rc.bport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvania.rc.R;
import com.evvania.rc.view.xrview.XRecyclerView;

/**
 * Binds lvList from the inflated view. Unbind clears it and may run only once.
 */
public class KaQuanFrag_ViewBinding implements Unbinder {
  private KaQuanFrag target;

  @UiThread
  public KaQuanFrag_ViewBinding(KaQuanFrag target, View source) {
    this.target = target;

    // This is a required lookup: a missing lv_list, or one that is not an XRecyclerView, throws
    // here.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KaQuanFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;
  }
}
