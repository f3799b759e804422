/*
 * Connects tv_name, tv_count and tv_nodata_mark of a NodataHolderC to views found by id in source.
 * unbind later nulls the target reference and each of the three fields.
 */
package com.evvania.rc.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvania.rc.R;

public class ZhiBaoAdapter$NodataHolderC_ViewBinding implements Unbinder {
  private ZhiBaoAdapter.NodataHolderC target;

  @UiThread
  public ZhiBaoAdapter$NodataHolderC_ViewBinding(ZhiBaoAdapter.NodataHolderC target, View source) {
    this.target = target;

    // Throws if source lacks this id or the view found there is not a TextView.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_nodata_mark = Utils.findRequiredViewAsType(source, R.id.tv_nodata_mark, "field 'tv_nodata_mark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiBaoAdapter.NodataHolderC target = this.target;
    // Guards against unbinding twice; target is cleared first, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_count = null;
    target.tv_nodata_mark = null;
  }
}
