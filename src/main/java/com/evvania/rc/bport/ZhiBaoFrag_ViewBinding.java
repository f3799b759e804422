/*
 * Binds and releases ZhiBaoFrag's one list view: the constructor looks up R.id.lv_list in the
 * given root as an XRecyclerView and fails if it is absent or of another type. unbind nulls the
 * field and throws if bindings were already cleared.
 */
package com.evvania.rc.bport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvania.rc.R;
import com.evvania.rc.view.xrview.XRecyclerView;

public class ZhiBaoFrag_ViewBinding implements Unbinder {
  private ZhiBaoFrag target;

  @UiThread
  public ZhiBaoFrag_ViewBinding(ZhiBaoFrag target, View source) {
    this.target = target;

    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiBaoFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_list = null;
  }
}
