/*
 * Looks up the waste name, weight input and price views of one waste row by id and stores them on
 * the row holder, then clears those fields on unbind. The constructor must run before unbind, and
 * a second unbind throws because the target reference is already null.
 */
package com.lib.jiabao_w.view.recovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class SortingWasteRecoveryActivity$WasteAdapter$WasteViewHolder_ViewBinding implements Unbinder {
  private SortingWasteRecoveryActivity.WasteAdapter.WasteViewHolder target;

  @UiThread
  public SortingWasteRecoveryActivity$WasteAdapter$WasteViewHolder_ViewBinding(SortingWasteRecoveryActivity.WasteAdapter.WasteViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is absent from the row or its view is not of the given class,
    // naming the field in the message.
    target.mTvWasteName = Utils.findRequiredViewAsType(source, R.id.tv_waste_name, "field 'mTvWasteName'", TextView.class);
    target.mEtWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'mEtWeight'", EditText.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortingWasteRecoveryActivity.WasteAdapter.WasteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWasteName = null;
    target.mEtWeight = null;
    target.mTvPrice = null;
  }
}
