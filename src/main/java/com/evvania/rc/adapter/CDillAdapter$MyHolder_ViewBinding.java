/*
 * Binds each view field of a CDillAdapter row holder to its view in the inflated row layout, and
 * later releases those references. The constructor fills every field from the row's root view
 * through Butter Knife's lookup helpers. unbind clears them again and keeps the holder from being
 * released twice. The fields set here must match the @BindView fields declared in
 * CDillAdapter.MyHolder.
 */
package com.evvania.rc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gt.view.BgFrameLayout;
import com.evvania.rc.R;

public class CDillAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null so a second unbind can be
   * detected.
   */
  private CDillAdapter.MyHolder target;

  /**
   * Looks up each view under source by id and casts it to its field's type. If an id is missing,
   * Butter Knife fails with an error that names the field from the quoted description, so a layout
   * change shows up when the row is created, not later during a bind.
   */
  @UiThread
  public CDillAdapter$MyHolder_ViewBinding(CDillAdapter.MyHolder target, View source) {
    this.target = target;

    target.typeName = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'typeName'", TextView.class);
    target.ostatus = Utils.findRequiredViewAsType(source, R.id.ostatus, "field 'ostatus'", TextView.class);
    target.cInfo = Utils.findRequiredViewAsType(source, R.id.c_info, "field 'cInfo'", TextView.class);
    target.cTime = Utils.findRequiredViewAsType(source, R.id.c_time, "field 'cTime'", TextView.class);
    target.cAddress = Utils.findRequiredViewAsType(source, R.id.c_address, "field 'cAddress'", TextView.class);
    target.cNeeds = Utils.findRequiredViewAsType(source, R.id.c_needs, "field 'cNeeds'", TextView.class);
    target.cStartTime = Utils.findRequiredViewAsType(source, R.id.c_start_time, "field 'cStartTime'", TextView.class);
    target.cEndTime = Utils.findRequiredViewAsType(source, R.id.c_end_time, "field 'cEndTime'", TextView.class);
    target.qxbTag = Utils.findRequiredViewAsType(source, R.id.qxb_tag, "field 'qxbTag'", TextView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
    target.deleteBn = Utils.findRequiredViewAsType(source, R.id.delete_bn, "field 'deleteBn'", BgFrameLayout.class);
    target.edit_tag = Utils.findRequiredViewAsType(source, R.id.edit_tag, "field 'edit_tag'", ImageView.class);
    target.flInvalid = Utils.findRequiredViewAsType(source, R.id.fl_invalid, "field 'flInvalid'", FrameLayout.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.multi = Utils.findRequiredViewAsType(source, R.id.multi, "field 'multi'", BgFrameLayout.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", FrameLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ll_dill_bottom = Utils.findRequiredViewAsType(source, R.id.ll_dill_bottom, "field 'll_dill_bottom'", LinearLayout.class);
    // Uses the untyped lookup because v_mark is declared as a plain View, so no cast is needed.
    target.v_mark = Utils.findRequiredView(source, R.id.v_mark, "field 'v_mark'");
  }

  /**
   * Nulls every field set by the constructor so the holder no longer keeps the row's views alive.
   */
  @Override
  @CallSuper
  public void unbind() {
    CDillAdapter.MyHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding is marked as used even while the holder's fields
    // are being reset.
    this.target = null;

    target.typeName = null;
    target.ostatus = null;
    target.cInfo = null;
    target.cTime = null;
    target.cAddress = null;
    target.cNeeds = null;
    target.cStartTime = null;
    target.cEndTime = null;
    target.qxbTag = null;
    target.buttonLayout = null;
    target.deleteBn = null;
    target.edit_tag = null;
    target.flInvalid = null;
    target.username = null;
    target.multi = null;
    target.userInfo = null;
    target.ivAvatar = null;
    target.ll_dill_bottom = null;
    target.v_mark = null;
  }
}
