/*
 * Wires the view fields of BJXDillAdapter.MyHolder to the children of an inflated row, and later
 * releases them, in the form ButterKnife uses for its bindings. The constructor looks up each id
 * in the source view and assigns the result to the holder. unbind clears those same fields and
 * drops the target, so a binding can be undone only once.
 */
package com.evvania.rc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gt.view.BgFrameLayout;
import com.evvania.rc.R;

public class BJXDillAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind can reach the holder; null marks the binding as already cleared.
   */
  private BJXDillAdapter.MyHolder target;

  /**
   * Each lookup throws IllegalStateException naming the field when the id is missing from source,
   * or when a typed lookup finds a view of another class. v_red and v_mark are taken as plain
   * View, so their type is not checked.
   */
  @UiThread
  public BJXDillAdapter$MyHolder_ViewBinding(BJXDillAdapter.MyHolder target, View source) {
    this.target = target;

    target.typeName = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'typeName'", TextView.class);
    target.ostatus = Utils.findRequiredViewAsType(source, R.id.ostatus, "field 'ostatus'", TextView.class);
    target.cInfo = Utils.findRequiredViewAsType(source, R.id.c_info, "field 'cInfo'", TextView.class);
    target.cTime = Utils.findRequiredViewAsType(source, R.id.c_time, "field 'cTime'", TextView.class);
    target.cAddress = Utils.findRequiredViewAsType(source, R.id.c_address, "field 'cAddress'", TextView.class);
    target.cNeeds = Utils.findRequiredViewAsType(source, R.id.c_needs, "field 'cNeeds'", TextView.class);
    target.qxbTag = Utils.findRequiredViewAsType(source, R.id.qxb_tag, "field 'qxbTag'", TextView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
    target.v_red = Utils.findRequiredView(source, R.id.v_red, "field 'v_red'");
    target.deleteBn = Utils.findRequiredViewAsType(source, R.id.delete_bn, "field 'deleteBn'", BgFrameLayout.class);
    target.v_mark = Utils.findRequiredView(source, R.id.v_mark, "field 'v_mark'");
    target.tv_dj = Utils.findRequiredViewAsType(source, R.id.tv_dj, "field 'tv_dj'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BJXDillAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeName = null;
    target.ostatus = null;
    target.cInfo = null;
    target.cTime = null;
    target.cAddress = null;
    target.cNeeds = null;
    target.qxbTag = null;
    target.buttonLayout = null;
    target.v_red = null;
    target.deleteBn = null;
    target.v_mark = null;
    target.tv_dj = null;
  }
}
