/*
 * Finds the six views of one waste row inside that row's item view and stores them in the holder's
 * fields. Each lookup fails if its id is missing or the view is of another type. unbind nulls the
 * same fields and drops the holder reference, so the binding is used once per holder.
 */
package com.lib.jiabao_w.view.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class MyWarehouseActivity$WasteAdapter$WasteViewHolder_ViewBinding implements Unbinder {
  private MyWarehouseActivity.WasteAdapter.WasteViewHolder target;

  @UiThread
  public MyWarehouseActivity$WasteAdapter$WasteViewHolder_ViewBinding(MyWarehouseActivity.WasteAdapter.WasteViewHolder target,
      View source) {
    this.target = target;

    target.mLlEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'mLlEdit'", LinearLayout.class);
    target.mLlNotEdit = Utils.findRequiredViewAsType(source, R.id.ll_not_edit, "field 'mLlNotEdit'", LinearLayout.class);
    target.mTvWaasteName = Utils.findRequiredViewAsType(source, R.id.tv_waaste_name, "field 'mTvWaasteName'", TextView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mTvWasteName = Utils.findRequiredViewAsType(source, R.id.tv_waste_name, "field 'mTvWasteName'", TextView.class);
    target.mEtWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'mEtWeight'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWarehouseActivity.WasteAdapter.WasteViewHolder target = this.target;
    // Because target is set to null just below, a second unbind call throws here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlEdit = null;
    target.mLlNotEdit = null;
    target.mTvWaasteName = null;
    target.mTvWeight = null;
    target.mTvWasteName = null;
    target.mEtWeight = null;
  }
}
