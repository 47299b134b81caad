/*
 * Binds the sorting-center activity's toolbar, two lists and three text views to fields on the
 * activity, and routes clicks on the call-phone icon to onViewClicked(). unbind() may be called
 * once and reverses this: it nulls the fields and removes the one listener.
 */
package com.lib.jiabao_w.view.reservation;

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

public class MySortingCenterActivity_ViewBinding implements Unbinder {
  private MySortingCenterActivity target;

  /**
   * The only kept view reference, needed so unbind can detach the call-phone listener, since the
   * activity holds no field for this view.
   */
  private View ivCallPhoneView;

  @UiThread
  public MySortingCenterActivity_ViewBinding(MySortingCenterActivity target) {
    // Searches from the window's decor view, covering the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySortingCenterActivity_ViewBinding(final MySortingCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerviewKind = Utils.findRequiredViewAsType(source, R.id.recyclerview_kind, "field 'mRecyclerviewKind'", RecyclerView.class);
    target.mRecyclerviewWaste = Utils.findRequiredViewAsType(source, R.id.recyclerview_waste, "field 'mRecyclerviewWaste'", RecyclerView.class);
    target.mTvSortingCenterName = Utils.findRequiredViewAsType(source, R.id.tv_sorting_center_name, "field 'mTvSortingCenterName'", TextView.class);
    target.mTvSortingCenterAddress = Utils.findRequiredViewAsType(source, R.id.tv_sorting_center_address, "field 'mTvSortingCenterAddress'", TextView.class);
    target.mTvSortingCenterPhone = Utils.findRequiredViewAsType(source, R.id.tv_sorting_center_phone, "field 'mTvSortingCenterPhone'", TextView.class);
    // Required lookup: fails if the call-phone id is absent under source. It is bound for the
    // click only, and no activity field is set.
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "method 'onViewClicked'");
    ivCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the clicked view is dropped; that works only because
        // this is the sole click target.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySortingCenterActivity target = this.target;
    // Repeated unbind throws rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerviewKind = null;
    target.mRecyclerviewWaste = null;
    target.mTvSortingCenterName = null;
    target.mTvSortingCenterAddress = null;
    target.mTvSortingCenterPhone = null;

    // The listener captures the activity, so it is removed to stop the view keeping the activity
    // reachable.
    ivCallPhoneView.setOnClickListener(null);
    ivCallPhoneView = null;
  }
}
