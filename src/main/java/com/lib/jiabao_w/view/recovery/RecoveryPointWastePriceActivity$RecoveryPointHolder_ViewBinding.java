/*
 * Finds a recovery-point row's checkable button by id, stores it on the holder, and clears it
 * again on unbind. unbind drops its reference to the holder before nulling the field, so calling
 * it twice throws IllegalStateException.
 */
package com.lib.jiabao_w.view.recovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CheckableImageButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class RecoveryPointWastePriceActivity$RecoveryPointHolder_ViewBinding implements Unbinder {
  private RecoveryPointWastePriceActivity.RecoveryPointHolder target;

  @UiThread
  public RecoveryPointWastePriceActivity$RecoveryPointHolder_ViewBinding(RecoveryPointWastePriceActivity.RecoveryPointHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing from the row or the view is not a CheckableImageButton.
    target.mCheckimagebutton = Utils.findRequiredViewAsType(source, R.id.checkimagebutton, "field 'mCheckimagebutton'", CheckableImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoveryPointWastePriceActivity.RecoveryPointHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckimagebutton = null;
  }
}
