/*
 * Connects the views of AllotDillActivity's layout to its fields and sends taps on the start time,
 * end time and confirm views to onViewClicked. The constructor looks each view up by id in the
 * given root and stores the three clickable views so that unbind can remove their listeners.
 * unbind clears every field and listener it set and then hands over to the base class.
 */
package com.evvania.rc.bport;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gt.view.BgFrameLayout;
import com.evvania.rc.R;
import com.evvania.rc.commonactivity.BaseActivity_ViewBinding;

public class AllotDillActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AllotDillActivity target;

  private View startTimeView;
  private View endTimeView;
  private View okAllotView;

  @UiThread
  public AllotDillActivity_ViewBinding(AllotDillActivity target) {
    // Uses the activity window's decor view as the root that all view lookups search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllotDillActivity_ViewBinding(final AllotDillActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description string is used only in that
    // error message.
    view = Utils.findRequiredView(source, R.id.start_time, "field 'startTime' and method 'onViewClicked'");
    target.startTime = Utils.castView(view, R.id.start_time, "field 'startTime'", TextView.class);
    startTimeView = view;
    // DebouncingOnClickListener drops repeated taps that come in quick succession, so one burst of
    // taps opens one picker or sends one dispatch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time, "field 'endTime' and method 'onViewClicked'");
    target.endTime = Utils.castView(view, R.id.end_time, "field 'endTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ok_allot, "field 'okAllot' and method 'onViewClicked'");
    target.okAllot = Utils.castView(view, R.id.ok_allot, "field 'okAllot'", BgFrameLayout.class);
    okAllotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
  }

  @Override
  public void unbind() {
    AllotDillActivity target = this.target;
    // A second unbind call throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTime = null;
    target.endTime = null;
    target.recyclerView = null;
    target.okAllot = null;
    target.hint = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    okAllotView.setOnClickListener(null);
    okAllotView = null;

    super.unbind();
  }
}
