/*
 * Binds CDillFrag's five tab indicators, five tab labels and its order list, and sends clicks on
 * five tab frames to its onClick handler. Unlike the activity bindings, it implements Unbinder
 * directly and has no base binding to call. unbind clears the fragment's fields and removes the
 * five listeners, and a second call throws.
 */
package com.evvania.rc.cport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvania.rc.R;
import com.evvania.rc.view.xrview.XRecyclerView;

public class CDillFrag_ViewBinding implements Unbinder {
  /**
   * Set to null on the first unbind, which marks the binding as cleared.
   */
  private CDillFrag target;

  /**
   * The tab frames are kept only so unbind can detach their listeners.
   */
  private View viewFlAll;

  private View viewFlWei;

  private View viewFlDai;

  private View viewFlJin;

  private View viewFlYi;

  @UiThread
  public CDillFrag_ViewBinding(final CDillFrag target, View source) {
    // The fragment is stored before any lookup, and source is the view inflated in onCreateView.
    this.target = target;

    View view;
    // The indicators are looked up as plain View, so no type check is done for them.
    target.v_all = Utils.findRequiredView(source, R.id.v_all, "field 'v_all'");
    target.v_wei = Utils.findRequiredView(source, R.id.v_wei, "field 'v_wei'");
    target.v_dai = Utils.findRequiredView(source, R.id.v_dai, "field 'v_dai'");
    target.v_jin = Utils.findRequiredView(source, R.id.v_jin, "field 'v_jin'");
    target.v_yi = Utils.findRequiredView(source, R.id.v_yi, "field 'v_yi'");
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvWei = Utils.findRequiredViewAsType(source, R.id.tv_wei, "field 'tvWei'", TextView.class);
    target.tvDai = Utils.findRequiredViewAsType(source, R.id.tv_dai, "field 'tvDai'", TextView.class);
    target.tvJin = Utils.findRequiredViewAsType(source, R.id.tv_jin, "field 'tvJin'", TextView.class);
    target.tvYi = Utils.findRequiredViewAsType(source, R.id.tv_yi, "field 'tvYi'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", XRecyclerView.class);
    // The quoted text names the handler in the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.fl_all, "method 'onClick'");
    viewFlAll = view;
    // Each listener passes the clicked view to onClick, which chooses the tab by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_wei, "method 'onClick'");
    viewFlWei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_dai, "method 'onClick'");
    viewFlDai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_jin, "method 'onClick'");
    viewFlJin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_yi, "method 'onClick'");
    viewFlYi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CDillFrag target = this.target;
    // Guards against a second unbind, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_all = null;
    target.v_wei = null;
    target.v_dai = null;
    target.v_jin = null;
    target.v_yi = null;
    target.tvAll = null;
    target.tvWei = null;
    target.tvDai = null;
    target.tvJin = null;
    target.tvYi = null;
    target.lvList = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    viewFlAll.setOnClickListener(null);
    viewFlAll = null;
    viewFlWei.setOnClickListener(null);
    viewFlWei = null;
    viewFlDai.setOnClickListener(null);
    viewFlDai = null;
    viewFlJin.setOnClickListener(null);
    viewFlJin = null;
    viewFlYi.setOnClickListener(null);
    viewFlYi = null;
  }
}
