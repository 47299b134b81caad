/*
 * Binds the four text views of one waste item row to the fields of its holder, looking each one up
 * by id in the row view. Unbinding sets the same fields back to null.
 */
package com.lib.jiabao_w.view.recovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class WasteRecoveryOrderActivity$WasteViewHolder_ViewBinding implements Unbinder {
  private WasteRecoveryOrderActivity.WasteViewHolder target;

  @UiThread
  public WasteRecoveryOrderActivity$WasteViewHolder_ViewBinding(
      WasteRecoveryOrderActivity.WasteViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing or the view
    // is not a TextView.
    target.mTvWasteName = Utils.findRequiredViewAsType(source, R.id.tv_waste_name, "field 'mTvWasteName'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mTvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'mTvUnitPrice'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WasteRecoveryOrderActivity.WasteViewHolder target = this.target;
    // Unbind works only once. The first call nulls target, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWasteName = null;
    target.mTvWeight = null;
    target.mTvUnitPrice = null;
    target.mTvTotalMoney = null;
  }
}
