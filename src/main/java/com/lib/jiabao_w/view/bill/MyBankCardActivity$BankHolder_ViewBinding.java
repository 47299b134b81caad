/*
 * Binds the four views of one bank-card row onto a BankHolder and clears them again. The
 * constructor must run before unbind, and unbind may run only once.
 */
package com.lib.jiabao_w.view.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CheckableImageButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class MyBankCardActivity$BankHolder_ViewBinding implements Unbinder {
  private MyBankCardActivity.BankHolder target;

  @UiThread
  public MyBankCardActivity$BankHolder_ViewBinding(MyBankCardActivity.BankHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the row layout
    // or the view has another type, so a layout mismatch shows up at bind time rather than as a
    // null later.
    target.mIvBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'mIvBank'", ImageView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'mTvBankNumber'", TextView.class);
    target.mCib = Utils.findRequiredViewAsType(source, R.id.cib, "field 'mCib'", CheckableImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBankCardActivity.BankHolder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBank = null;
    target.mTvBankName = null;
    target.mTvBankNumber = null;
    target.mCib = null;
  }
}
