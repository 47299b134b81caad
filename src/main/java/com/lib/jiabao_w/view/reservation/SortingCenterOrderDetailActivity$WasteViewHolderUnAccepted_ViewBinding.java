/*
 * Connects the five TextView fields of the row holder that wasteAdapter uses when
 * isOrderUnAccepted is true to the views with matching ids in the row view, and releases them in
 * unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws at construction if
 * an id is absent or its view is not a TextView.
 */
package com.lib.jiabao_w.view.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class SortingCenterOrderDetailActivity$WasteViewHolderUnAccepted_ViewBinding implements Unbinder {
  private SortingCenterOrderDetailActivity.WasteViewHolderUnAccepted target;

  @UiThread
  public SortingCenterOrderDetailActivity$WasteViewHolderUnAccepted_ViewBinding(SortingCenterOrderDetailActivity.WasteViewHolderUnAccepted target,
      View source) {
    this.target = target;

    target.mTvWasteName = Utils.findRequiredViewAsType(source, R.id.tv_waste_name, "field 'mTvWasteName'", TextView.class);
    target.mTvSortingCenterWeight = Utils.findRequiredViewAsType(source, R.id.tv_sorting_center_weight, "field 'mTvSortingCenterWeight'", TextView.class);
    // The field is mTvWeight here, yet the id is tv_my_weight, the same one the other holder binds
    // to mTvMyWeight.
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_my_weight, "field 'mTvWeight'", TextView.class);
    target.mTvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'mTvUnitPrice'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortingCenterOrderDetailActivity.WasteViewHolderUnAccepted target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a repeated unbind into an IllegalStateException instead of
    // touching the holder again.
    this.target = null;

    target.mTvWasteName = null;
    target.mTvSortingCenterWeight = null;
    target.mTvWeight = null;
    target.mTvUnitPrice = null;
    target.mTvTotalMoney = null;
  }
}
