/*
 * Looks up the six child views of one small-kind row by id and stores them in the row holder's
 * fields; unbind sets those fields back to null. findRequiredViewAsType fails when a view is
 * missing or has another type, and it names the field in its message.
 */
package com.lib.jiabao_w.view.large;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class ModifyLargeWasteMoreActivity$SmallKindAdapter$WasteViewHolder_ViewBinding implements Unbinder {
  private ModifyLargeWasteMoreActivity.SmallKindAdapter.WasteViewHolder target;

  @UiThread
  public ModifyLargeWasteMoreActivity$SmallKindAdapter$WasteViewHolder_ViewBinding(ModifyLargeWasteMoreActivity.SmallKindAdapter.WasteViewHolder target,
      View source) {
    // The holder is kept so that unbind can clear the same fields later.
    this.target = target;

    target.mTvWasteName = Utils.findRequiredViewAsType(source, R.id.tv_waste_name, "field 'mTvWasteName'", TextView.class);
    target.mIvSubstract = Utils.findRequiredViewAsType(source, R.id.iv_substract, "field 'mIvSubstract'", ImageView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mIvPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'mIvPlus'", ImageView.class);
    target.mLlEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'mLlEdit'", LinearLayout.class);
    target.mImageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'mImageView2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyLargeWasteMoreActivity.SmallKindAdapter.WasteViewHolder target = this.target;
    // Bindings can be cleared only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.mTvWasteName = null;
    target.mIvSubstract = null;
    target.mTvCount = null;
    target.mIvPlus = null;
    target.mLlEdit = null;
    target.mImageView2 = null;
  }
}
