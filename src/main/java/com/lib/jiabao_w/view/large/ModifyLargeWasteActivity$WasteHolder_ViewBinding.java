/*
 * Connects the name, count, minus and plus views of one editable row to the fields of its holder,
 * and clears them again. The constructor finds each view by id in the row view. ButterKnife's
 * findRequiredViewAsType throws if a view is missing or has another type. unbind nulls all four
 * fields.
 */
package com.lib.jiabao_w.view.large;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class ModifyLargeWasteActivity$WasteHolder_ViewBinding implements Unbinder {
    private ModifyLargeWasteActivity.WasteHolder target;

    @UiThread
    public ModifyLargeWasteActivity$WasteHolder_ViewBinding(ModifyLargeWasteActivity.WasteHolder target,
            View source) {
        this.target = target;

        target.mTvWasteName = Utils.findRequiredViewAsType(source, R.id.tv_waste_name, "field 'mTvWasteName'", TextView.class);
        // The minus and plus controls are bound as ImageView, matching the field types they are
        // assigned to.
        target.mIvSubstract = Utils.findRequiredViewAsType(source, R.id.iv_substract, "field 'mIvSubstract'", ImageView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        target.mIvPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'mIvPlus'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyLargeWasteActivity.WasteHolder target = this.target;
        // A second call throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvWasteName = null;
        target.mIvSubstract = null;
        target.mTvCount = null;
        target.mIvPlus = null;
    }
}
