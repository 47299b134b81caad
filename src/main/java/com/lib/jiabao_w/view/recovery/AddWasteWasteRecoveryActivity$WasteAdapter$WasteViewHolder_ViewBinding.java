/*
 * Looks up one waste row's name label, weight field and price label in the row view and stores
 * them in the holder's fields, and unbind releases them again. findRequiredViewAsType fails,
 * naming the field, when an id is absent or has another type.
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

public class AddWasteWasteRecoveryActivity$WasteAdapter$WasteViewHolder_ViewBinding implements Unbinder {
  private AddWasteWasteRecoveryActivity.WasteAdapter.WasteViewHolder target;

  @UiThread
  public AddWasteWasteRecoveryActivity$WasteAdapter$WasteViewHolder_ViewBinding(
      AddWasteWasteRecoveryActivity.WasteAdapter.WasteViewHolder target, View source) {
    this.target = target;

    target.mTvWasteName = Utils.findRequiredViewAsType(source, R.id.tv_waste_name, "field 'mTvWasteName'", TextView.class);
    target.mEtWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'mEtWeight'", EditText.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWasteWasteRecoveryActivity.WasteAdapter.WasteViewHolder target = this.target;
    // A second unbind fails here because the first one nulled target; the holder's fields are then
    // nulled so the row's views are no longer reachable through it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWasteName = null;
    target.mEtWeight = null;
    target.mTvPrice = null;
  }
}
