/*
 * Binds every @BindView field of BJXDillInfoActivity to its view and clears the bindings again on
 * unbind. The base class binding is set up first in the constructor and torn down last in unbind,
 * around this class's own fields.
 */
package com.evvania.rc.bport;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.gt.view.BgFrameLayout;
import com.evvania.rc.R;
import com.evvania.rc.commonactivity.BaseActivity_ViewBinding;
import com.evvania.rc.view.WrapGridView;

public class BJXDillInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BJXDillInfoActivity target;

  @UiThread
  public BJXDillInfoActivity_ViewBinding(BJXDillInfoActivity target) {
    // Uses the window's decor view as the root for finding every view by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BJXDillInfoActivity_ViewBinding(BJXDillInfoActivity target, View source) {
    // Runs first, so the base binding is set up before this class's fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type; the quoted field name goes into that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.qxbTag = Utils.findRequiredViewAsType(source, R.id.qxb_tag, "field 'qxbTag'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.serveTime = Utils.findRequiredViewAsType(source, R.id.serve_time, "field 'serveTime'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.logList = Utils.findRequiredViewAsType(source, R.id.log_list, "field 'logList'", RecyclerView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.editTag = Utils.findRequiredViewAsType(source, R.id.edit_tag, "field 'editTag'", BgFrameLayout.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    target.tv_opinion = Utils.findRequiredViewAsType(source, R.id.tv_opinion, "field 'tv_opinion'", TextView.class);
    target.bg_submit = Utils.findRequiredViewAsType(source, R.id.bg_submit, "field 'bg_submit'", BgFrameLayout.class);
    target.wlv_photos = Utils.findRequiredViewAsType(source, R.id.wlv_photos, "field 'wlv_photos'", WrapGridView.class);
    target.tv_photo_nodata = Utils.findRequiredViewAsType(source, R.id.tv_photo_nodata, "field 'tv_photo_nodata'", TextView.class);
  }

  @Override
  public void unbind() {
    BJXDillInfoActivity target = this.target;
    // A second unbind call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a failure partway through still marks this binding as used.
    this.target = null;

    target.title = null;
    target.qxbTag = null;
    target.username = null;
    target.serveTime = null;
    target.address = null;
    target.content = null;
    target.logList = null;
    target.tv_submit = null;
    target.editTag = null;
    target.tv_price = null;
    target.tv_mark = null;
    target.tv_status = null;
    target.tv_evaluate = null;
    target.tv_opinion = null;
    target.bg_submit = null;
    target.wlv_photos = null;
    target.tv_photo_nodata = null;

    // Called last, so the base class's fields are released after this class's own.
    super.unbind();
  }
}
