/*
 * Shows one paged list of large-item pickup orders filtered by a single type, fetched from the
 * server and shown in a pull-to-refresh list. Resuming or refreshing resets page to 1 and
 * load-more raises it; each then calls initData, which requests that page and, on success, merges
 * the rows into wasteBeanList. The adapter and the row holder read that same list directly, so
 * every change to it is followed by notifyDataSetChanged. Tapping a row opens the order detail
 * screen with the order's serial.
 */
package com.lib.jiabao_w.view.large;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.LargeWasteDoorBean;
import com.lib.jiabao_w.network.ObserverForThisProject;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.ui.RefreshRecyclerView;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.TextTool;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.BaseFragment;
import com.lib.jiabao_w.view.common.Const;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class LargeDoorFragment extends BaseFragment {


    @BindView(R.id.recyclerview)
    RefreshRecyclerView mRecyclerview;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    /**
     * The result from the detail screen is not acted on: onActivityResult only passes it to the
     * superclass, and the list is reloaded by onResume instead.
     */
    private static final int REQUEST_CODE_LargeDoorOrderDetailActivity = 290;
    private int page = 1;
    /**
     * These values are sent as the list filter and are also compared with each order's status when
     * a row is drawn. Statuses 3 and 5 are only handled there.
     */
    protected static final int TYPE_UNPACCEPTED = 1;
    protected static final int TYPE_UNDOOR = 2;
    protected static final int TYPE_FINISHED = 6;
    /**
     * Rows shown by the adapter. It is cleared only when a first page arrives successfully, and
     * later pages are appended to it.
     */
    private List<LargeWasteDoorBean.DataBean> wasteBeanList = new ArrayList<>();
    protected int type = TYPE_UNPACCEPTED;//1是待接单，2是待上门,6是已完成订单

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.recyclerview_with_refresh, container, false);
        ButterKnife.bind(this, root);
        // Reads back what setType stored. Without arguments the field keeps its value, which
        // starts as TYPE_UNPACCEPTED.
        if (getArguments() != null)
            type = getArguments().getInt("type", type);
        mRecyclerview.setEmptyView(mEmptyView);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes onNext clear the list, so a refresh replaces the rows
                // instead of adding to them.
                page = 1;
                LargeDoorFragment.this.initData();
            }

            @Override
            public void onLoadMore() {
                // The page count goes up before the request; a failed request steps it back, an
                // empty page does not. For example, after an empty page 3, the next load-more asks
                // for page 4.
                page++;
                LargeDoorFragment.this.initData();
            }
        });
        return root;
    }

    /**
     * The list is reloaded from the first page every time the fragment resumes, including on
     * return from the detail screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        initData();
    }

    private void initData() {
        // Asks for one page of Const.PAGE_NUMBER orders of the current type. The response is
        // handled against the page field as it stands when the response arrives.
        RetrofitClient.setObservable(getNetApi()
                .largeWasteDoorOrderList(type, page, Const.PAGE_NUMBER))
                .subscribe(new ObserverForThisProject<LargeWasteDoorBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Ends the refresh or loading indicator so the list does not keep spinning
                        // after a failure, and gives back the page that was not loaded.
                        if (page > 1)
                            page--;
                        mRecyclerview.onCompleted();
                    }

                    @Override
                    public void onNext(LargeWasteDoorBean value) {
                        try {
                            LogManager.getLogger().e("LargeWasteDoorBean:%s", value);
                            int code = value.getCode();
                            // A non-zero code leaves the list as it was and only ends the loading
                            // indicator.
                            mRecyclerview.onCompleted();
                            if (code == 0) {
                                // The list is cleared even when the first page comes back empty,
                                // so a refresh that finds no orders leaves an empty list.
                                if (page == 1)
                                    wasteBeanList.clear();
                                List<LargeWasteDoorBean.DataBean> data = value.getData();
                                // An empty page only counts as the end of the list after the first
                                // page. For example, page 1 with no data falls to the else branch
                                // and redraws an empty list, while page 3 with no data shows the
                                // toast and leaves the list and adapter untouched.
                                if (page != 1 && (data == null || data.isEmpty())) {
                                    ToastTools.showToast("没有更多订单了~");
                                } else {
                                    if (data != null)
                                        wasteBeanList.addAll(data);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while handling the response is printed and dropped, so
                            // the list keeps whatever state it had reached at that point.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The item count is the size of wasteBeanList. The adapter keeps no copy, so it shows whatever
     * the list holds when it next redraws.
     */
    private RecyclerView.Adapter mAdapter = new RecyclerView.Adapter<MyViewHolder>() {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent, not attached, keeps the item's root layout params.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.itemview_large_waste, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The listener is set again on each bind because holders are reused for other
            // positions.
            holder.setClickListener(position);
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return wasteBeanList.size();
        }
    };

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_order_status)
        ImageView mIvOrderStatus;
        @BindView(R.id.tv_oreder_status)
        TextView mTvOrederStatus;
        @BindView(R.id.tv_arrive_time)
        TextView mTvArriveTime;
        @BindView(R.id.tv_arrive_address)
        TextView mTvArriveAddress;
        @BindView(R.id.view_is_read)
        View mViewIsRead;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The position is captured when the row is bound and is looked up in wasteBeanList only at
         * click time. An order without a serial shows an error toast and opens nothing.
         */
        public void setClickListener(int postion) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LargeDoorOrderDetailActivity.class);
                    String order_number = wasteBeanList.get(postion).getSerial();
                    if (TextUtils.isEmpty(order_number)) {
                        ToastTools.showToastError(3, "异常");
                    } else {
                        intent.putExtra("order_number", order_number);
                        // Started from the fragment, so the result comes back to this fragment's
                        // onActivityResult under request code 290.
                        startActivityForResult(intent, REQUEST_CODE_LargeDoorOrderDetailActivity);
                    }
                }
            });
        }

        public void setData(int postion) {
            LargeWasteDoorBean.DataBean wasteOrder = wasteBeanList.get(postion);
            TextTool.setText(mTvName, wasteOrder.getContact());
            TextTool.setText(mTvArriveAddress, wasteOrder.getAddress());
            int recycling_read_at = wasteOrder.getRecycling_read_at();
            // Any non-zero value hides the unread marker.
            if (0 == recycling_read_at) {//没有读取
                mViewIsRead.setVisibility(View.VISIBLE);
            } else {
                mViewIsRead.setVisibility(View.GONE);
            }
            String visiting_day = wasteOrder.getVisiting_day();
            String visiting_period = wasteOrder.getVisiting_period();
            // The time reads day, a space, then period; for example, "Monday" and "9-12" give
            // "Monday 9-12". If either part is empty, the text is cleared and the case is reported
            // to Bugly as a caught exception, so the app keeps running.
            if (!TextUtils.isEmpty(visiting_day)) {
                mTvArriveTime.setText(visiting_day);
                if (!TextUtils.isEmpty(visiting_period)) {
                    mTvArriveTime.append(" " + visiting_period);
                } else {
                    mTvArriveTime.setText("");
                    CrashReport.postCatchedException(new Exception("大件上门，订单列表visiting_period为空,订单号：" + wasteOrder.getSerial()));
                }
            } else {
                mTvArriveTime.setText("");
                CrashReport.postCatchedException(new Exception("大件上门，订单列表visiting_day为空,订单号：" + wasteOrder.getSerial()));
            }
            int status = wasteOrder.getStatus();
            // Statuses 2 and 3 share the same look. A status outside 1, 2, 3, 5 and 6 changes
            // neither the icon nor the text, so a reused holder keeps what its last row showed.
            if (status == TYPE_UNPACCEPTED) {//待接单
                mIvOrderStatus.setImageResource(R.drawable.order_unaccepted_icon);
                mTvOrederStatus.setText("待接单");
            } else if (status == TYPE_UNDOOR || status == 3) {//待上门
                mIvOrderStatus.setImageResource(R.drawable.order_unarrived_icon);
                mTvOrederStatus.setText("待上门");
            } else if (status == TYPE_FINISHED) {//已完成
                mIvOrderStatus.setImageResource(R.drawable.order_completed_icon);
                mTvOrederStatus.setText("已完成");
            } else if (status == 5) {//取消
                mIvOrderStatus.setImageResource(R.drawable.order_canceled_icon);
                mTvOrederStatus.setText("已取消");
            }
        }
    }


    /**
     * Must be called before the first request, because initData reads the type on each load. It
     * is kept in the arguments, so a fragment that the system recreates keeps its type.
     */
    public void setType(int type) {
        this.type = type;
        // A fresh Bundle replaces any earlier arguments. The support library refuses setArguments
        // once the fragment is active.
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
