/*
 * Fills the four status and text views of a SortingCenterOrderFragment.MyViewHolder from its item
 * view, and clears them again. The constructor assigns the holder's fields, and unbind nulls them
 * and may succeed only once.
 */
package com.lib.jiabao_w.view.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class SortingCenterOrderFragment$MyViewHolder_ViewBinding implements Unbinder {
  private SortingCenterOrderFragment.MyViewHolder target;

  @UiThread
  public SortingCenterOrderFragment$MyViewHolder_ViewBinding(
      SortingCenterOrderFragment.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the item layout or the view is not of the
    // requested type. The quoted field name identifies which binding failed in the exception
    // message.
    target.mIvOrderStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_status, "field 'mIvOrderStatus'", ImageView.class);
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
    target.mTvTextOne = Utils.findRequiredViewAsType(source, R.id.tv_text_one, "field 'mTvTextOne'", TextView.class);
    target.mTvTextTwo = Utils.findRequiredViewAsType(source, R.id.tv_text_two, "field 'mTvTextTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortingCenterOrderFragment.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvOrderStatus = null;
    target.mTvOrderStatus = null;
    target.mTvTextOne = null;
    target.mTvTextTwo = null;
  }
}
