/*
 * Binds the order detail screen's views to the activity's fields by id and routes clicks on two of
 * them to the activity's onViewClicked. unbind reverses this: it clears every field, removes both
 * listeners, and may be called only once. Lookups throw at construction if a required view is
 * absent or has the wrong type, so a layout that drops one of these ids fails when the screen
 * opens.
 */
package com.lib.jiabao_w.view.large;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class LargeDoorOrderDetailActivity_ViewBinding implements Unbinder {
    private LargeDoorOrderDetailActivity target;

    /**
     * Kept only so unbind can remove the click listeners. The call-phone view has no field on the
     * activity.
     */
    private View tvOperationOrderView;
    private View ivCallPhoneView;

    @UiThread
    public LargeDoorOrderDetailActivity_ViewBinding(LargeDoorOrderDetailActivity target) {
        // Uses the window's decor view as the root, so it finds views only after the activity has
        // set its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LargeDoorOrderDetailActivity_ViewBinding(final LargeDoorOrderDetailActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerviewWaste = Utils.findRequiredViewAsType(source, R.id.recyclerview_waste, "field 'mRecyclerviewWaste'", RecyclerView.class);
        View view;
        // Looked up as a plain View first because it is needed twice: cast to a TextView for the
        // field, and kept as is for the listener. The description names both the field and the
        // method for the error message.
        view = Utils.findRequiredView(source, R.id.tv_operation_order, "field 'mTvOperationOrder' and method 'onViewClicked'");
        target.mTvOperationOrder = Utils.castView(view, R.id.tv_operation_order, "field 'mTvOperationOrder'", TextView.class);
        tvOperationOrderView = view;
        // The debouncing listener ignores further clicks until the main thread has posted its
        // reset, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both click targets call the same method with the clicked view, so onViewClicked
                // has to tell them apart by id.
                target.onViewClicked(p0);
            }
        });
        target.mIvOrderStatus = Utils.findRequiredViewAsType(source, R.id.iv_order_status, "field 'mIvOrderStatus'", ImageView.class);
        target.mTvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tv_account_number, "field 'mTvAccountNumber'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
        target.mTvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time, "field 'mTvArriveTime'", TextView.class);
        target.mTvArriveAddress = Utils.findRequiredViewAsType(source, R.id.tv_arrive_address, "field 'mTvArriveAddress'", TextView.class);
        target.mTvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'mTvRemarks'", TextView.class);
        target.mLlRemarks = Utils.findRequiredViewAsType(source, R.id.ll_remarks, "field 'mLlRemarks'", LinearLayout.class);
        target.mLlWasteListTitle = Utils.findRequiredViewAsType(source, R.id.ll_waste_list_title, "field 'mLlWasteListTitle'", LinearLayout.class);
        target.mTvReferenceAmount = Utils.findRequiredViewAsType(source, R.id.tv_reference_amount, "field 'mTvReferenceAmount'", TextView.class);
        target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
        target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
        target.mTvPayFlow = Utils.findRequiredViewAsType(source, R.id.tv_pay_flow, "field 'mTvPayFlow'", TextView.class);
        target.mLlPayFlow = Utils.findRequiredViewAsType(source, R.id.ll_pay_flow, "field 'mLlPayFlow'", LinearLayout.class);
        target.mTvOrderFinishedTime = Utils.findRequiredViewAsType(source, R.id.tv_order_finished_time, "field 'mTvOrderFinishedTime'", TextView.class);
        target.mLlOrderFinishedTime = Utils.findRequiredViewAsType(source, R.id.ll_order_finished_time, "field 'mLlOrderFinishedTime'", LinearLayout.class);
        target.mTvOrderCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_order_cancel_time, "field 'mTvOrderCancelTime'", TextView.class);
        target.mLlOrderCancelTime = Utils.findRequiredViewAsType(source, R.id.ll_order_cancel_time, "field 'mLlOrderCancelTime'", LinearLayout.class);
        target.mLlRealMoney = Utils.findRequiredViewAsType(source, R.id.ll_real_money, "field 'mLlRealMoney'", LinearLayout.class);
        target.mTvRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_money, "field 'mTvRealMoney'", TextView.class);
        // Bound only for its click; nothing on the activity holds this view.
        view = Utils.findRequiredView(source, R.id.iv_call_phone, "method 'onViewClicked'");
        ivCallPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LargeDoorOrderDetailActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding on to views after unbind.
        target.mToolbar = null;
        target.mRecyclerviewWaste = null;
        target.mTvOperationOrder = null;
        target.mIvOrderStatus = null;
        target.mTvAccountNumber = null;
        target.mTvName = null;
        target.mTvPhoneNum = null;
        target.mTvArriveTime = null;
        target.mTvArriveAddress = null;
        target.mTvRemarks = null;
        target.mLlRemarks = null;
        target.mLlWasteListTitle = null;
        target.mTvReferenceAmount = null;
        target.mTvOrderNumber = null;
        target.mTvOrderTime = null;
        target.mTvPayFlow = null;
        target.mLlPayFlow = null;
        target.mTvOrderFinishedTime = null;
        target.mLlOrderFinishedTime = null;
        target.mTvOrderCancelTime = null;
        target.mLlOrderCancelTime = null;
        target.mLlRealMoney = null;
        target.mTvRealMoney = null;

        // The listeners capture the activity, so removing them stops the views from referencing
        // it.
        tvOperationOrderView.setOnClickListener(null);
        tvOperationOrderView = null;
        ivCallPhoneView.setOnClickListener(null);
        ivCallPhoneView = null;
    }
}
