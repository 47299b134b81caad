/*
 * Shows the waste orders of one status in a pull-to-refresh list. Subclasses set type in
 * onCreateView before calling super. Super then binds the views, wires refresh and load-more to
 * initData, and makes the first request with that type. The page counter and wasteBeanList are
 * shared by the listener, the network callback and the adapter. Results collect in the list and
 * the adapter reads it by position. Tapping a row opens that order's detail for a result, and its
 * return reloads page 1.
 */
package com.lib.jiabao_w.view.recovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.WasteBean;
import com.lib.jiabao_w.network.ObserverForThisProject;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.ui.RefreshRecyclerView;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.TextTool;
import com.lib.jiabao_w.utils.TimeTools;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.BaseFragment;
import com.lib.jiabao_w.view.common.Const;

import java.util.ArrayList;
import java.util.List;

/**
 * 废品订单列表，按type区分订单状态
 */

public class WasteRecoveryFragment extends BaseFragment {

    /**
     * A row opens the order's detail with this request code; the list is reloaded when it returns.
     */
    private static final int REQUEST_CODE_WasteRecoveryOrderDetailActivity = 290;
    /**
     * These values are sent to the server as the list type. setData also compares each order's
     * status against them to choose the icon and text.
     */
    protected static final int TYPE_PENDING_PAYMENT = 4;// 待付款
    protected static final int TYPE_CANCELLED = 5;// 已取消
    protected static final int TYPE_FINISHED = 6;
    /**
     * Defaults to finished. A subclass overwrites it before super.onCreateView runs, so the first
     * request already uses the subclass's status.
     */
    protected int type = TYPE_FINISHED;

    @BindView(R.id.recyclerview)
    RefreshRecyclerView mRecyclerview;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;

    /**
     * Next page to request, starting at 1. Refresh and a returning detail screen reset it to 1,
     * and load-more increments it before requesting.
     */
    private int page = 1;
    /**
     * The rows shown by mAdapter, in server order. Only the network callback in initData changes
     * its contents.
     */
    private List<WasteBean.DataBean> wasteBeanList = new ArrayList<>();
    private RecyclerView.Adapter mAdapter = new RecyclerView.Adapter<MyViewHolder>() {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent, not attached, keeps the item root's layout params.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.itemview_waster_recovery_activity, parent, false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Both calls take the adapter position and read wasteBeanList at that index. The click
            // listener reads the list when the click happens.
            holder.setClickListener(position);
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return wasteBeanList.size();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogManager.getLogger().e("asdfffffff");
        View root = inflater.inflate(R.layout.recyclerview_with_refresh, container, false);
        ButterKnife.bind(this, root);
        mRecyclerview.setEmptyView(mEmptyView);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                page++;
                initData();
            }
        });
        // Requests the current page as soon as the view exists, so the tab fills without user
        // action.
        initData();
        return root;
    }

    /**
     * This fetches 10 orders for the current type and page. Page 1 replaces the list and later
     * pages append to it. On a nonzero code the list stays as it was; onCompleted is called either
     * way.
     */
    private void initData() {
        LogManager.getLogger().e("page:%s", page);
        RetrofitClient.setObservable(getNetApi().getWasteList(type, page, Const.PAGE_NUMBER)).subscribe(new ObserverForThisProject<WasteBean>() {
            @Override
            public void onNext(WasteBean wasteBean) {
                int code = wasteBean.getCode();
                mRecyclerview.onCompleted();
                if (code == 0) {
                    List<WasteBean.DataBean> data = wasteBean.getData();
                    // For example, on page 3 an empty or null result shows the no-more toast.
                    // Nothing is appended, so the list keeps pages 1 and 2.
                    if (page != 1) {
                        if (data == null || data.isEmpty()) {
                            ToastTools.showToast("没有更多订单了~");
                        }
                    }
                    // On page 1 the list is cleared even when data is null, so a refresh that
                    // returns no orders leaves the list empty.
                    if (page == 1) wasteBeanList.clear();
                    if (data != null) wasteBeanList.addAll(data);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * This only affects requests made afterwards. To change the first load, it must be called
     * before onCreateView.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the detail request code triggers a reload. The result code and data are not
        // checked, so the list reloads even when the user just backs out of the detail screen.
        switch (requestCode) {
            case REQUEST_CODE_WasteRecoveryOrderDetailActivity:
                //刷新列表
                page = 1;
                initData();
                break;
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_account_number)
        TextView mTvAccountNumber;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_order_time)
        TextView mTvOrderTime;
        @BindView(R.id.iv_order_status)
        ImageView mIvOrderStatus;
        @BindView(R.id.tv_oreder_status)
        TextView mTvOrederStatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setClickListener(final int postion) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WasterRecoveryOrderDetailActivity.class);
                    // Passes the order's serial as the only extra, so the detail screen loads the
                    // order by serial.
                    intent.putExtra(WasterRecoveryOrderDetailActivity.OREDER_NUMBER, wasteBeanList.get(postion).getSerial());
                    startActivityForResult(intent, REQUEST_CODE_WasteRecoveryOrderDetailActivity);
                }
            });
        }

        public void setData(int postion) {
            WasteBean.DataBean wasteOrder = wasteBeanList.get(postion);
            //用户账号
            TextTool.setText(mTvAccountNumber, wasteOrder.getCustomer_account());
            //用户昵称
            TextTool.setText(mTvName, wasteOrder.getCustomer_nickname());
            long updated_at = wasteOrder.getUpdated_at();
            // An updated_at of 0 is treated as having no time. INVISIBLE keeps the view's space,
            // so the row layout doesn't shift.
            if (updated_at == 0) {
                mTvOrderTime.setVisibility(View.INVISIBLE);
            } else {
                // A recycled holder may have hidden the time for an earlier row.
                mTvOrderTime.setVisibility(View.VISIBLE);
                //时间
                TextTool.setText(mTvOrderTime, TimeTools.secondStampToDate(updated_at, "yyyy.MM.dd HH:mm"));
            }
            // A status other than 4, 5 or 6 leaves the icon and status text as a recycled holder
            // last set them.
            int status = wasteOrder.getStatus();
            if (status == TYPE_PENDING_PAYMENT) {
                mIvOrderStatus.setImageResource(R.drawable.order_unpaid_icon);
                //待付款
                mTvOrederStatus.setText("待付款");
            } else if (status == TYPE_FINISHED) {
                mIvOrderStatus.setImageResource(R.drawable.order_completed_icon);
                // 当type=6(已完成)的时候,调用实际金额,
                mTvOrederStatus.setText(wasteOrder.getActual_amount());
            } else if (status == TYPE_CANCELLED) {
                mIvOrderStatus.setImageResource(R.drawable.order_canceled_icon);
                //已取消
                mTvOrederStatus.setText("已取消");
            }

        }

    }
}
