/*
 * Wires the order-detail activity's views and its three click handlers, and later undoes that
 * wiring. The constructor finds each view by id under a root view and assigns it to a field on the
 * activity. The pay, cancel-order and call views get click listeners that all forward to the
 * activity's single onClick(View). unbind() must run at most once, after construction. It nulls
 * those fields and detaches the listeners, using the view references this class keeps for that
 * purpose.
 */
package com.lib.jiabao_w.view.recovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class WasterRecoveryOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null here means the bindings are already
   * cleared.
   */
  private WasterRecoveryOrderDetailActivity target;

  /**
   * The three click-target views are kept here only so unbind can remove their listeners. The call
   * view has no matching activity field, so this is its only reference.
   */
  private View tvPayView;

  private View tvCancelOrderView;

  private View ivCallView;

  @UiThread
  public WasterRecoveryOrderDetailActivity_ViewBinding(WasterRecoveryOrderDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WasterRecoveryOrderDetailActivity_ViewBinding(final WasterRecoveryOrderDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each of the three click targets in turn; each one is copied into its own field
    // before being overwritten.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerviewWaste = Utils.findRequiredViewAsType(source, R.id.recyclerview_waste, "field 'mRecyclerviewWaste'", RecyclerView.class);
    // Looked up as a plain View first, because the listener and the kept reference need it, then
    // cast separately for the typed activity field. As with every required lookup here, this fails
    // if the id is not present under source.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onClick'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    tvPayView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on pay is not
    // forwarded twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick and pass the clicked view, so the activity
        // must tell pay, cancel and call apart by the view's id.
        target.onClick(p0);
      }
    });
    target.mIvOrderStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_status, "field 'mIvOrderStatus'", ImageView.class);
    target.mTvOrederStatus = Utils.findRequiredViewAsType(source, R.id.tv_oreder_status, "field 'mTvOrederStatus'", TextView.class);
    target.mTvSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'mTvSerialNumber'", TextView.class);
    target.mLlSerialNumber = Utils.findRequiredViewAsType(source, R.id.ll_serial_number, "field 'mLlSerialNumber'", LinearLayout.class);
    target.mTvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'mTvFinishTime'", TextView.class);
    target.mLlFinishTime = Utils.findRequiredViewAsType(source, R.id.ll_finish_time, "field 'mLlFinishTime'", LinearLayout.class);
    target.mTvCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'mTvCancelTime'", TextView.class);
    target.mLlCancelTime = Utils.findRequiredViewAsType(source, R.id.ll_cancel_time, "field 'mLlCancelTime'", LinearLayout.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tv_account_number, "field 'mTvAccountNumber'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    target.mTvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'mTvOrderAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'mTvCancelOrder' and method 'onClick'");
    target.mTvCancelOrder = Utils.castView(view, R.id.tv_cancel_order, "field 'mTvCancelOrder'", TextView.class);
    tvCancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'mLlPay'", LinearLayout.class);
    // Bound only for its click handler. Only the view and its listener are set up; the activity
    // gets no field for it.
    view = Utils.findRequiredView(source, R.id.iv_call, "method 'onClick'");
    ivCallView = view;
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
    WasterRecoveryOrderDetailActivity target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity's fields are nulled, so the check above catches any later call.
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerviewWaste = null;
    target.mTvPay = null;
    target.mIvOrderStatus = null;
    target.mTvOrederStatus = null;
    target.mTvSerialNumber = null;
    target.mLlSerialNumber = null;
    target.mTvFinishTime = null;
    target.mLlFinishTime = null;
    target.mTvCancelTime = null;
    target.mLlCancelTime = null;
    target.mTvOrderNumber = null;
    target.mTvOrderTime = null;
    target.mTvAccountNumber = null;
    target.mTvName = null;
    target.mTvPhoneNum = null;
    target.mTvOrderAmount = null;
    target.mTvCancelOrder = null;
    target.mLlPay = null;

    // Detaching matters because each anonymous listener captures the activity; a view left with
    // its listener would keep the activity reachable.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    tvCancelOrderView.setOnClickListener(null);
    tvCancelOrderView = null;
    ivCallView.setOnClickListener(null);
    ivCallView = null;
  }
}
