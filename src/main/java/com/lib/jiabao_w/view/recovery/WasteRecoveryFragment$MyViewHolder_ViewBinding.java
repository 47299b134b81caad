/*
 * Binds the five views of one order row to the fields of its holder, looking each one up by id in
 * the row view. Unbinding sets the same fields back to null.
 */
package com.lib.jiabao_w.view.recovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class WasteRecoveryFragment$MyViewHolder_ViewBinding implements Unbinder {
  private WasteRecoveryFragment.MyViewHolder target;

  @UiThread
  public WasteRecoveryFragment$MyViewHolder_ViewBinding(WasteRecoveryFragment.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing or the view
    // is of another type.
    target.mTvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tv_account_number, "field 'mTvAccountNumber'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mIvOrderStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_status, "field 'mIvOrderStatus'", ImageView.class);
    target.mTvOrederStatus = Utils.findRequiredViewAsType(source, R.id.tv_oreder_status, "field 'mTvOrederStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WasteRecoveryFragment.MyViewHolder target = this.target;
    // Unbind works only once. The first call nulls target, so a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAccountNumber = null;
    target.mTvName = null;
    target.mTvOrderTime = null;
    target.mIvOrderStatus = null;
    target.mTvOrederStatus = null;
  }
}
