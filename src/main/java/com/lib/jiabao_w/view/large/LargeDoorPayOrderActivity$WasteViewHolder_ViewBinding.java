/*
 * Connects the three text views of one read-only waste row to the fields of its holder, and clears
 * them again. The constructor looks up each view by id inside the row view. ButterKnife's
 * findRequiredViewAsType throws if a view is missing or has another type. unbind then nulls the
 * same three fields.
 */
package com.lib.jiabao_w.view.large;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class LargeDoorPayOrderActivity$WasteViewHolder_ViewBinding implements Unbinder {
    private LargeDoorPayOrderActivity.WasteViewHolder target;

    @UiThread
    public LargeDoorPayOrderActivity$WasteViewHolder_ViewBinding(LargeDoorPayOrderActivity.WasteViewHolder target,
            View source) {
        this.target = target;

        target.mTvWasteName = Utils.findRequiredViewAsType(source, R.id.tv_waste_name, "field 'mTvWasteName'", TextView.class);
        target.mTvWasteCount = Utils.findRequiredViewAsType(source, R.id.tv_waste_count, "field 'mTvWasteCount'", TextView.class);
        target.mTvReferencePrice = Utils.findRequiredViewAsType(source, R.id.tv_reference_price, "field 'mTvReferencePrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LargeDoorPayOrderActivity.WasteViewHolder target = this.target;
        // A second call throws here, because the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvWasteName = null;
        target.mTvWasteCount = null;
        target.mTvReferencePrice = null;
    }
}
