/*
 * Connects the views of SignRecordActivity's layout to that activity's fields, and sends clicks on
 * the iv_last_month and iv_next_month views to its onViewClicked method. The two-argument
 * constructor finds each view by id under a source view and fails at once if one is missing. It
 * keeps the two clickable views so that unbind can detach their listeners later. unbind may run
 * only once: it clears the activity fields and the listeners, and a second call throws.
 */
package com.lib.jiabao_w.view.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class SignRecordActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private SignRecordActivity target;

  /**
   * Kept only so unbind can remove the click listener attached in the constructor.
   */
  private View ivLastMonth;
  private View ivNextMonth;
  /**
   * Searches from the window's decor view, so every id resolves across the whole activity layout;
   * the content view must already be set or the lookups fail.
   */
  @UiThread
  public SignRecordActivity_ViewBinding(SignRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignRecordActivity_ViewBinding(final SignRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent under source, and the quoted description is used in
    // that error's message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerviewWeek = Utils.findRequiredViewAsType(source, R.id.recyclerview_week, "field 'mRecyclerviewWeek'", RecyclerView.class);
    target.mRecyclerviewDay = Utils.findRequiredViewAsType(source, R.id.recyclerview_day, "field 'mRecyclerviewDay'", RecyclerView.class);
    target.mTvYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'mTvYearMonth'", TextView.class);
    target.mTvSignSituation = Utils.findRequiredViewAsType(source, R.id.tv_sign_situation, "field 'mTvSignSituation'", TextView.class);
    target.mTvSign1Situation = Utils.findRequiredViewAsType(source, R.id.tv_sign1_situation, "field 'mTvSign1Situation'", TextView.class);
    target.mTvSign2Situation = Utils.findRequiredViewAsType(source, R.id.tv_sign2_situation, "field 'mTvSign2Situation'", TextView.class);
    target.mTvSign3Situation = Utils.findRequiredViewAsType(source, R.id.tv_sign3_situation, "field 'mTvSign3Situation'", TextView.class);
    target.mTvSign4Situation = Utils.findRequiredViewAsType(source, R.id.tv_sign4_situation, "field 'mTvSign4Situation'", TextView.class);
    target.mTvSign1Time = Utils.findRequiredViewAsType(source, R.id.tv_sign1_time, "field 'mTvSign1Time'", TextView.class);
    target.mTvSign2Time = Utils.findRequiredViewAsType(source, R.id.tv_sign2_time, "field 'mTvSign2Time'", TextView.class);
    target.mTvSign3Time = Utils.findRequiredViewAsType(source, R.id.tv_sign3_time, "field 'mTvSign3Time'", TextView.class);
    target.mTvSign4Time = Utils.findRequiredViewAsType(source, R.id.tv_sign4_time, "field 'mTvSign4Time'", TextView.class);
    View view;
    // Both month views share one handler, so target.onViewClicked gets the clicked view and must
    // tell the two apart itself, for example by its id.
    view = Utils.findRequiredView(source, R.id.iv_last_month, "method 'onViewClicked'");
    ivLastMonth = view;
    // A debouncing listener drops extra clicks that arrive in quick succession, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_month, "method 'onViewClicked'");
    ivNextMonth = view;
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
    SignRecordActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerviewWeek = null;
    target.mRecyclerviewDay = null;
    target.mTvYearMonth = null;
    target.mTvSignSituation = null;
    target.mTvSign1Situation = null;
    target.mTvSign2Situation = null;
    target.mTvSign3Situation = null;
    target.mTvSign4Situation = null;
    target.mTvSign1Time = null;
    target.mTvSign2Time = null;
    target.mTvSign3Time = null;
    target.mTvSign4Time = null;

    // Removing the listeners drops the anonymous classes' hold on target, so the views no longer
    // keep the activity reachable.
    ivLastMonth.setOnClickListener(null);
    ivLastMonth = null;
    ivNextMonth.setOnClickListener(null);
    ivNextMonth = null;
  }
}
