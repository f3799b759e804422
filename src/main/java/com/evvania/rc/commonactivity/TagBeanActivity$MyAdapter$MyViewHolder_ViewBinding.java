/*
 * Binds the two views of a tag group row in TagBeanActivity to its holder fields, and clears them
 * again on unbind.
 */
package com.evvania.rc.commonactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvania.rc.R;

public class TagBeanActivity$MyAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TagBeanActivity.MyAdapter.MyViewHolder target;

  @UiThread
  public TagBeanActivity$MyAdapter$MyViewHolder_ViewBinding(TagBeanActivity.MyAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given type; a missing view fails with
    // the quoted field name.
    target.tvTagname = Utils.findRequiredViewAsType(source, R.id.tv_tagname, "field 'tvTagname'", TextView.class);
    target.listSub = Utils.findRequiredViewAsType(source, R.id.list_sub, "field 'listSub'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagBeanActivity.MyAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTagname = null;
    target.listSub = null;
  }
}
