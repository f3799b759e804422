/*
 * Connects the layout's views to the activity's fields and sends clicks from seven views to its
 * onViewClicked. The constructor runs the base binding first, then looks up each view by id, casts
 * it and attaches a debouncing listener where needed. References to the clicked views are kept
 * only so unbind can remove those listeners. unbind clears everything and may run once.
 */
package com.evvania.rc.bport;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gt.view.BgFrameLayout;
import com.evvania.rc.R;
import com.evvania.rc.commonactivity.BaseActivity_ViewBinding;

public class EditDillInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  private EditDillInfoActivity target;

  /**
   * Clickable views kept so unbind can detach their listeners; they are not read anywhere else.
   */
  private View pTypeNameView;
  private View serveTimeView;
  private View submitView;
  private View submitAndAllotView;
  private View usex0View;
  private View usex1View;
  private View toServeTimeView;

  @UiThread
  public EditDillInfoActivity_ViewBinding(EditDillInfoActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDillInfoActivity_ViewBinding(final EditDillInfoActivity target, View source) {
    // The base class binds its own views before this class binds the order form.
    super(target, source);

    this.target = target;

    // A required lookup throws if the id is missing; the quoted text names the field in that
    // error.
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    View view;
    // A view that is both a field and a click target is looked up once, then cast, then given a
    // listener.
    view = Utils.findRequiredView(source, R.id.p_type_name, "field 'pTypeName' and method 'onViewClicked'");
    target.pTypeName = Utils.castView(view, R.id.p_type_name, "field 'pTypeName'", TextView.class);
    pTypeNameView = view;
    // The debouncing listener ignores repeated taps that arrive before the first click has been
    // handled, for example a double tap on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toServeType = Utils.findRequiredViewAsType(source, R.id.to_serve_type, "field 'toServeType'", ImageView.class);
    target.urealName = Utils.findRequiredViewAsType(source, R.id.ureal_name, "field 'urealName'", EditText.class);
    target.uMobile = Utils.findRequiredViewAsType(source, R.id.u_mobile, "field 'uMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.serve_time, "field 'serveTime' and method 'onViewClicked'");
    target.serveTime = Utils.castView(view, R.id.serve_time, "field 'serveTime'", TextView.class);
    serveTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", BgFrameLayout.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_and_allot, "field 'submitAndAllot' and method 'onViewClicked'");
    target.submitAndAllot = Utils.castView(view, R.id.submit_and_allot, "field 'submitAndAllot'", BgFrameLayout.class);
    submitAndAllotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", EditText.class);
    target.countRemarks = Utils.findRequiredViewAsType(source, R.id.count_remarks, "field 'countRemarks'", TextView.class);
    target.remarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'remarks'", EditText.class);
    // The two gender rows and the time arrow get listeners only; the activity reaches them through
    // findViewById when needed.
    view = Utils.findRequiredView(source, R.id.usex_0, "method 'onViewClicked'");
    usex0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.usex_1, "method 'onViewClicked'");
    usex1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_serve_time, "method 'onViewClicked'");
    toServeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditDillInfoActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding views after unbinding.
    target.ll_main = null;
    target.pTypeName = null;
    target.toServeType = null;
    target.urealName = null;
    target.uMobile = null;
    target.serveTime = null;
    target.address = null;
    target.content = null;
    target.count = null;
    target.submit = null;
    target.submitAndAllot = null;
    target.price = null;
    target.countRemarks = null;
    target.remarks = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls back
    // into the activity.
    pTypeNameView.setOnClickListener(null);
    pTypeNameView = null;
    serveTimeView.setOnClickListener(null);
    serveTimeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    submitAndAllotView.setOnClickListener(null);
    submitAndAllotView = null;
    usex0View.setOnClickListener(null);
    usex0View = null;
    usex1View.setOnClickListener(null);
    usex1View = null;
    toServeTimeView.setOnClickListener(null);
    toServeTimeView = null;

    // Base bindings are cleared last, after this class has released its own.
    super.unbind();
  }
}
