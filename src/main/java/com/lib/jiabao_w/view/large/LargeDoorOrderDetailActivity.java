/*
 * Shows one large-item door order, identified by the ORDER_NUMBER extra, and offers the next step
 * for its status. The waste adapter is set up in onCreate, but the data is fetched in onResume
 * through initData, so the screen reloads whenever it comes back to the foreground. initData
 * replaces mOrder and mWasteList, and then showOrder maps the status to the visible rows, the icon
 * and the action label. operateOrder branches on the same status. For 1 and 2 it calls the network
 * and reloads on success. For 3 it hands the order to LargeDoorPayOrderActivity.
 */
package com.lib.jiabao_w.view.large;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.LargeDoorOrderDetailBean;
import com.lib.jiabao_w.model.bean.retrofit.LargeDoorOrderDetailBean.DataBean.OrderInfoBean;
import com.lib.jiabao_w.model.bean.retrofit.LargeDoorOrderDetailBean.DataBean.ScrapInfoBean;
import com.lib.jiabao_w.model.bean.retrofit.PickUpLargeDoorBean;
import com.lib.jiabao_w.model.bean.retrofit.ReceiveOrderLargeDoorBean;
import com.lib.jiabao_w.network.FinalObserver;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.PhoneTool;
import com.lib.jiabao_w.utils.TextTool;
import com.lib.jiabao_w.utils.TimeTools;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;

import java.util.ArrayList;

/**
 * 大件上门订单详情:按状态接单(1)、确认上门(2)、去收款(3)
 */
public class LargeDoorOrderDetailActivity extends ToolBarActivity {
    Toolbar mToolbar;
    RecyclerView mRecyclerviewWaste;
    TextView mTvOperationOrder;
    ImageView mIvOrderStatus;
    TextView mTvAccountNumber;
    TextView mTvName;
    TextView mTvPhoneNum;
    TextView mTvArriveTime;
    TextView mTvArriveAddress;
    TextView mTvRemarks;
    LinearLayout mLlRemarks;
    LinearLayout mLlWasteListTitle;
    TextView mTvReferenceAmount;
    TextView mTvOrderNumber;
    TextView mTvOrderTime;
    TextView mTvPayFlow;
    LinearLayout mLlPayFlow;
    TextView mTvOrderFinishedTime;
    LinearLayout mLlOrderFinishedTime;
    TextView mTvOrderCancelTime;
    LinearLayout mLlOrderCancelTime;
    LinearLayout mLlRealMoney;
    TextView mTvRealMoney;

    /**
     * Read once in onCreate and used as the key for every request and for the pay screen.
     */
    private String mOrderNumber;
    /**
     * Null until the first successful load. showOrder, operateOrder and the call button all read
     * from it.
     */
    private OrderInfoBean mOrder;
    /**
     * Declared as ArrayList because putParcelableArrayListExtra takes an ArrayList when the list
     * is passed to the pay screen.
     */
    private ArrayList<ScrapInfoBean> mWasteList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_door_order_detail);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "订单详情");
        mOrderNumber = getIntent().getStringExtra(LargeDoorPayOrderActivity.ORDER_NUMBER);
        mRecyclerviewWaste.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerviewWaste.setAdapter(new RecyclerView.Adapter<WasteHolder>() {
            @Override
            public WasteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new WasteHolder(LayoutInflater.from(activity).inflate(R.layout.itemview_large_door_waste_type3, parent, false));
            }

            @Override
            public void onBindViewHolder(WasteHolder holder, int position) {
                ScrapInfoBean waste = mWasteList.get(position);
                holder.mTvWasteName.setText(waste.getFirst_name() + "-" + waste.getSecond_name());
                // Shows the weight value followed by the piece-count unit.
                holder.mTvWasteCount.setText(waste.getWeight() + "件");
                holder.mTvReferencePrice.setText(waste.getPrice());
            }

            @Override
            public int getItemCount() {
                return mWasteList.size();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also refreshes the order after returning from the pay screen.
        initData();
    }

    private void initData() {
        RetrofitClient.setObservable(getNetApi().largeWasteDoorOrderDetail(mOrderNumber))
                .subscribe(new FinalObserver<LargeDoorOrderDetailBean>(activity) {
                    @Override
                    public void onSucces(LargeDoorOrderDetailBean value) {
                        mOrder = value.getData().getOrder_info();
                        // Clearing before addAll keeps repeated loads from duplicating rows.
                        mWasteList.clear();
                        mWasteList.addAll(value.getData().getScrap_info());
                        mRecyclerviewWaste.getAdapter().notifyDataSetChanged();
                        // Must run after mWasteList is refilled, because showOrder uses the list's
                        // emptiness to show or hide the waste list title.
                        showOrder();
                    }
                });
    }

    private void showOrder() {
        TextTool.setText(mTvAccountNumber, mOrder.getAccount());
        TextTool.setText(mTvName, mOrder.getContact());
        TextTool.setText(mTvPhoneNum, mOrder.getPhone());
        TextTool.setText(mTvArriveTime, mOrder.getVisiting_day() + " " + mOrder.getVisiting_period());
        TextTool.setText(mTvArriveAddress, mOrder.getAddress());
        TextTool.setText(mTvRemarks, mOrder.getRemarks());
        // The remarks row is hidden when the remarks are null or empty. The text is still set
        // first either way.
        mLlRemarks.setVisibility(mOrder.getRemarks() == null || mOrder.getRemarks().isEmpty() ? View.GONE : View.VISIBLE);
        mLlWasteListTitle.setVisibility(mWasteList.isEmpty() ? View.GONE : View.VISIBLE);
        mTvReferenceAmount.setText(mOrder.getReference_amount() + "绿叶币");
        TextTool.setText(mTvOrderNumber, mOrder.getSerial());
        mTvOrderTime.setText(TimeTools.secondStampToDate(mOrder.getCreated_at(), "yyyy.MM.dd HH:mm"));
        // One updated timestamp serves as both the finish time and the cancel time. Only one of
        // those rows is visible at a time: the finish row for status 6 and the cancel row for
        // status 5.
        String updated = TimeTools.secondStampToDate(mOrder.getUpdated_at(), "yyyy.MM.dd HH:mm");
        int status = mOrder.getStatus();
        // Status 6 shows the pay flow, the finish time and the actual amount. Status 5 shows only
        // the cancel time. Every other status hides all four rows.
        mLlPayFlow.setVisibility(status == 6 ? View.VISIBLE : View.GONE);
        mLlOrderFinishedTime.setVisibility(status == 6 ? View.VISIBLE : View.GONE);
        mLlRealMoney.setVisibility(status == 6 ? View.VISIBLE : View.GONE);
        mLlOrderCancelTime.setVisibility(status == 5 ? View.VISIBLE : View.GONE);
        TextTool.setText(mTvPayFlow, mOrder.getFlow());
        mTvOrderFinishedTime.setText(updated);
        mTvOrderCancelTime.setText(updated);
        TextTool.setText(mTvRealMoney, mOrder.getActual_amount() + "绿叶币");
        // The action button is visible for any status of 3 or below. Statuses 5 and 6 only change
        // the icon.
        mTvOperationOrder.setVisibility(status <= 3 ? View.VISIBLE : View.GONE);
        // For example, status 2 shows the unarrived icon with the confirm-arrival label. Status 3
        // keeps that icon but relabels the button for collecting payment.
        if (status == 1) {
            mIvOrderStatus.setImageResource(R.drawable.order_unaccepted_icon);
            mTvOperationOrder.setText("接单");
        } else if (status == 2) {
            mIvOrderStatus.setImageResource(R.drawable.order_unarrived_icon);
            mTvOperationOrder.setText("确认上门");
        } else if (status == 3) {
            mIvOrderStatus.setImageResource(R.drawable.order_unarrived_icon);
            mTvOperationOrder.setText("去收款");
        } else if (status == 5) {
            mIvOrderStatus.setImageResource(R.drawable.order_canceled_icon);
        } else if (status == 6) {
            mIvOrderStatus.setImageResource(R.drawable.order_completed_icon);
        }
    }

    /**
     * Dispatches by view id. The phone button dials the phone number of the loaded order.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_operation_order:
                operateOrder();
                break;
            case R.id.iv_call_phone:
                PhoneTool.callPhone(activity, mOrder.getPhone());
                break;
        }
    }

    /**
     * Branches on the status from the last load, so the action always matches what showOrder
     * displayed.
     */
    private void operateOrder() {
        int status = mOrder.getStatus();
        if (status == 1) {
            RetrofitClient.setObservable(getNetApi().receiveOrderLargeDoor(mOrderNumber))
                    .subscribe(new FinalObserver<ReceiveOrderLargeDoorBean>(activity) {
                        @Override
                        public void onSucces(ReceiveOrderLargeDoorBean value) {
                            ToastTools.showToast("接单成功");
                            // The reload brings back the new status, which moves the button to the
                            // next step.
                            initData();
                        }
                    });
        } else if (status == 2) {
            RetrofitClient.setObservable(getNetApi().pickUpLargeDoor(mOrderNumber, "1"))
                    .subscribe(new FinalObserver<PickUpLargeDoorBean>(activity) {
                        @Override
                        public void onSucces(PickUpLargeDoorBean value) {
                            ToastTools.showToast("已确认上门");
                            initData();
                        }
                    });
        } else if (status == 3) {
            // Everything the pay screen needs travels in extras: the order number, the waste list,
            // the reference amount, the contact name and the phone. This screen reloads in
            // onResume when the user comes back.
            Intent intent = new Intent(activity, LargeDoorPayOrderActivity.class);
            intent.putExtra(LargeDoorPayOrderActivity.ORDER_NUMBER, mOrderNumber);
            intent.putParcelableArrayListExtra(LargeDoorPayOrderActivity.WASTE_LIST, mWasteList);
            intent.putExtra(LargeDoorPayOrderActivity.REFERENCE_AMOUNT, mOrder.getReference_amount());
            intent.putExtra(LargeDoorPayOrderActivity.NAME, mOrder.getContact());
            intent.putExtra(LargeDoorPayOrderActivity.PHONE, mOrder.getPhone());
            startActivity(intent);
        }
    }

    /**
     * Looks up the three text views once per inflated waste row.
     */
    static class WasteHolder extends RecyclerView.ViewHolder {
        final TextView mTvWasteName;
        final TextView mTvWasteCount;
        final TextView mTvReferencePrice;

        WasteHolder(View itemView) {
            super(itemView);
            mTvWasteName = itemView.findViewById(R.id.tv_waste_name);
            mTvWasteCount = itemView.findViewById(R.id.tv_waste_count);
            mTvReferencePrice = itemView.findViewById(R.id.tv_reference_price);
        }
    }
}
