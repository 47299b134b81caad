/*
 * Connects the five TextView fields of the row holder that wasteAdapter uses when
 * isOrderUnAccepted is false to the views with matching ids in the row view, and releases them in
 * unbind. Utils.findRequiredViewAsType throws at construction if an id is absent or its view is
 * not a TextView, so the layout must contain all five ids.
 */
package com.lib.jiabao_w.view.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class SortingCenterOrderDetailActivity$WasteViewHolderNotUnAccepted_ViewBinding implements Unbinder {
  private SortingCenterOrderDetailActivity.WasteViewHolderNotUnAccepted target;

  @UiThread
  public SortingCenterOrderDetailActivity$WasteViewHolderNotUnAccepted_ViewBinding(SortingCenterOrderDetailActivity.WasteViewHolderNotUnAccepted target,
      View source) {
    this.target = target;

    target.mTvWasteName = Utils.findRequiredViewAsType(source, R.id.tv_waste_name, "field 'mTvWasteName'", TextView.class);
    target.mTvSortingCenterWeight = Utils.findRequiredViewAsType(source, R.id.tv_sorting_center_weight, "field 'mTvSortingCenterWeight'", TextView.class);
    // Here the field is mTvMyWeight; the other holder binds the same tv_my_weight id to a field
    // named mTvWeight.
    target.mTvMyWeight = Utils.findRequiredViewAsType(source, R.id.tv_my_weight, "field 'mTvMyWeight'", TextView.class);
    target.mTvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'mTvUnitPrice'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortingCenterOrderDetailActivity.WasteViewHolderNotUnAccepted target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the guard above and throws, so
    // unbind must run at most once per binding.
    this.target = null;

    target.mTvWasteName = null;
    target.mTvSortingCenterWeight = null;
    target.mTvMyWeight = null;
    target.mTvUnitPrice = null;
    target.mTvTotalMoney = null;
  }
}
