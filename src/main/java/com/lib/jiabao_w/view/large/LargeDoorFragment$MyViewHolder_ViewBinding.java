/*
 * Wires a list row's views into the fields of its view holder by id, and clears them again on
 * unbind.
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

public class LargeDoorFragment$MyViewHolder_ViewBinding implements Unbinder {
    private LargeDoorFragment.MyViewHolder target;

    @UiThread
    public LargeDoorFragment$MyViewHolder_ViewBinding(LargeDoorFragment.MyViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row layout or the view has another
        // type. The quoted field name goes into that error message.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIvOrderStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_status, "field 'mIvOrderStatus'", ImageView.class);
        target.mTvOrederStatus = Utils.findRequiredViewAsType(source, R.id.tv_oreder_status, "field 'mTvOrederStatus'", TextView.class);
        target.mTvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time, "field 'mTvArriveTime'", TextView.class);
        target.mTvArriveAddress = Utils.findRequiredViewAsType(source, R.id.tv_arrive_address, "field 'mTvArriveAddress'", TextView.class);
        // The read marker is bound as a plain View, so any view type in the layout is accepted.
        target.mViewIsRead = Utils.findRequiredView(source, R.id.view_is_read, "field 'mViewIsRead'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LargeDoorFragment.MyViewHolder target = this.target;
        // A second unbind throws, because the target is set to null here before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mIvOrderStatus = null;
        target.mTvOrederStatus = null;
        target.mTvArriveTime = null;
        target.mTvArriveAddress = null;
        target.mViewIsRead = null;
    }
}
