/*
 * Finds the five views of one sign row by id and stores them in the holder's fields, checking each
 * view's widget type. unbind later clears those fields and drops the holder reference.
 */
package com.lib.jiabao_w.view.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class SignActivity$SignAdapter$SignHolder_ViewBinding implements Unbinder {
  private SignActivity.SignAdapter.SignHolder target;

  @UiThread
  public SignActivity$SignAdapter$SignHolder_ViewBinding(SignActivity.SignAdapter.SignHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent from the row layout or the
    // view has another type.
    target.mTvSignStatus = Utils.findRequiredViewAsType(source, R.id.tv_sign_status, "field 'mTvSignStatus'", TextView.class);
    target.mFlSignStatus = Utils.findRequiredViewAsType(source, R.id.fl_sign_status, "field 'mFlSignStatus'", FrameLayout.class);
    target.mTvShouldSignTime = Utils.findRequiredViewAsType(source, R.id.tv_should_sign_time, "field 'mTvShouldSignTime'", TextView.class);
    target.mTvSignStatusMsg = Utils.findRequiredViewAsType(source, R.id.tv_sign_status_msg, "field 'mTvSignStatusMsg'", TextView.class);
    target.mIvNow = Utils.findRequiredViewAsType(source, R.id.iv_now, "field 'mIvNow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity.SignAdapter.SignHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind finds null and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSignStatus = null;
    target.mFlSignStatus = null;
    target.mTvShouldSignTime = null;
    target.mTvSignStatusMsg = null;
    target.mIvNow = null;
  }
}
