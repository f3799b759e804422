/*
 * Binds CMineFrag's six views from the inflated layout by id and sends clicks on rl_person_info,
 * bn and ll_hexiao_record to onViewClicked, one method that switches on the view id. It has no
 * base binding, so unbind does all the clearing itself. unbind nulls the fragment's fields before
 * removing the listeners, and it may be called only once.
 */
package com.evvania.rc.cport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvania.rc.R;

public class CMineFrag_ViewBinding implements Unbinder {
  private CMineFrag target;

  /**
   * The clickable views are held here because none of them has a field on the fragment, so unbind
   * could not reach them otherwise.
   */
  private View viewRlPersonInfo;

  private View viewBn;

  private View viewLlHexiaoRecord;

  @UiThread
  public CMineFrag_ViewBinding(final CMineFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing from the layout or is of another type, so
    // a layout change that drops one of these ids fails at bind time rather than on first use.
    target.ivAvater = Utils.findRequiredViewAsType(source, R.id.iv_avater, "field 'ivAvater'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.ll_company_join = Utils.findRequiredViewAsType(source, R.id.ll_company_join, "field 'll_company_join'", LinearLayout.class);
    target.llCompanyJoinNot = Utils.findRequiredViewAsType(source, R.id.ll_company_join_not, "field 'llCompanyJoinNot'", LinearLayout.class);
    // Found as a plain View because only its click is bound; the same listener pattern repeats for
    // bn and ll_hexiao_record.
    view = Utils.findRequiredView(source, R.id.rl_person_info, "method 'onViewClicked'");
    viewRlPersonInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn, "method 'onViewClicked'");
    viewBn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hexiao_record, "method 'onViewClicked'");
    viewLlHexiaoRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CMineFrag target = this.target;
    // Calling unbind again throws, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvater = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvCompany = null;
    target.ll_company_join = null;
    target.llCompanyJoinNot = null;

    viewRlPersonInfo.setOnClickListener(null);
    viewRlPersonInfo = null;
    viewBn.setOnClickListener(null);
    viewBn = null;
    viewLlHexiaoRecord.setOnClickListener(null);
    viewLlHexiaoRecord = null;
  }
}
