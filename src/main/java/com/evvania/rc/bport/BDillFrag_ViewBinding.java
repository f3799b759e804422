/*
 * Attaches BDillFrag's indicator, label and list fields to views found by id in the given layout.
 * Clicks on the five tab containers are routed to its onClick through debouncing listeners. The
 * container views are kept in fields so unbind can remove those listeners. unbind clears every
 * field, the listeners and its own target reference, and throws if called a second time.
 */
package com.evvania.rc.bport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvania.rc.R;
import com.evvania.rc.view.xrview.XRecyclerView;

public class BDillFrag_ViewBinding implements Unbinder {
  private BDillFrag target;

  /**
   * Kept so unbind can detach the listener; the other four container fields serve the same
   * purpose.
   */
  private View flAllView;

  private View flWeiView;

  private View flDaiView;

  private View flJinView;

  private View flYiView;

  @UiThread
  public BDillFrag_ViewBinding(final BDillFrag target, View source) {
    this.target = target;

    View view;
    // Indicators are looked up as plain views, labels and list as typed views; each lookup fails
    // if the id is missing from source.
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
    // view is reused for each container: it is looked up, saved to its field, then given a
    // listener. The listener forwards the clicked view, so onClick can switch on its id.
    view = Utils.findRequiredView(source, R.id.fl_all, "method 'onClick'");
    flAllView = view;
    // The debouncing listener drops a click that follows too closely on an earlier one, so a fast
    // double tap does not load twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_wei, "method 'onClick'");
    flWeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_dai, "method 'onClick'");
    flDaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_jin, "method 'onClick'");
    flJinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_yi, "method 'onClick'");
    flYiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BDillFrag target = this.target;
    // Clearing target first makes a repeated call throw here.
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

    // The listeners capture the fragment, so removing them stops the container views from holding
    // on to it.
    flAllView.setOnClickListener(null);
    flAllView = null;
    flWeiView.setOnClickListener(null);
    flWeiView = null;
    flDaiView.setOnClickListener(null);
    flDaiView = null;
    flJinView.setOnClickListener(null);
    flJinView = null;
    flYiView.setOnClickListener(null);
    flYiView = null;
  }
}
