/*
 * Shows a paged, pull-to-refresh list of sorting-center orders for one order category, and opens
 * an order's detail screen when a row is tapped. The value in type chooses which of four network
 * calls initData makes. Each successful reply either replaces orderList (page 1) or appends to it,
 * then refreshes the adapter. onCreateView, onResume and the refresh view's callbacks all set page
 * before calling initData, and the reply handler reads page again when the reply arrives.
 * MyViewHolder turns each order's status code into a label and renders the pickup time and a
 * summary of the selected waste.
 */
package com.lib.jiabao_w.view.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.SoringCenterOrderListBean;
import com.lib.jiabao_w.network.ObserverForThisProject;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.ui.RefreshRecyclerView;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.TextTool;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.BaseActivity;
import com.lib.jiabao_w.view.base.BaseFragment;
import com.lib.jiabao_w.view.common.Const;

import java.util.ArrayList;
import java.util.List;

/**
 * 分拣中心订单Fragment
 */
public class SortingCenterOrderFragment extends BaseFragment {

    /**
     * Chooses the endpoint in initData. It starts as ORDER_ALL and nothing in this class assigns
     * it, so another category has to be set before the first load.
     */
    protected int type = ORDER_ALL;
    /**
     * These four values are the switch cases in initData. A type outside 0–3 matches no case, so
     * no request is sent.
     */
    protected static final int ORDER_ALL = 0;
    protected static final int ORDER_UNFINISH = 1;
    protected static final int ORDER_FINISHED = 2;
    protected static final int ORDER_CANCEL = 3;
    @BindView(R.id.recyclerview)
    RefreshRecyclerView mRecyclerview;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    /**
     * One-based page index sent with each request. In the reply handlers, page 1 also means the
     * list is replaced rather than extended.
     */
    private int page = 1;
    /**
     * Backing list for mAdapter; getItemCount and each holder read it by position. It is only
     * changed in the reply handlers, each time followed by notifyDataSetChanged.
     */
    private List<SoringCenterOrderListBean.DataBean.ListBean> orderList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.recyclerview_with_refresh, container, false);
        ButterKnife.bind(this, root);
        mRecyclerview.setEmptyView(mEmptyView);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // mAdapter is already non-null here because field initializers run when the fragment is
        // constructed.
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.setOnRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts at page 1, so the reply clears orderList instead of
                // appending to it.
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // Load-more advances the page before requesting. For example, with pages 1 and 2
                // shown, this asks for page 3 and its reply is appended.
                page++;
                initData();
            }
        });

        initData();
        return root;
    }

    /**
     * 界面恢复时刷新数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes, so any pages loaded beyond the first
        // are dropped and the list is rebuilt from the newest reply.
        page = 1;
        initData();
    }

    private void initData() {
        switch (type) {
            case ORDER_ALL:
                // The reply is used only when its code is 0, and value.getData() must then be
                // non-null. On page 1, orderList is cleared and any non-null list is added. On a
                // later page, a null or empty list shows the no-more-orders toast and leaves the
                // list unchanged. Either way the adapter is notified and the refresh view's
                // onCompleted is called. The host activity must be a BaseActivity for the cast.
                RetrofitClient.setObservable(getNetApi().sortingCenterAllOrderList(page, Const.PAGE_NUMBER)).subscribe(new ObserverForThisProject<SoringCenterOrderListBean>((BaseActivity) getActivity()) {
                    @Override
                    public void onNext(SoringCenterOrderListBean value) {
                        LogManager.getLogger().e("SoringCenterOrderListBean:%s", value);
                        int code = value.getCode();
                        if (code == 0) {
                            List<SoringCenterOrderListBean.DataBean.ListBean> data = value.getData().getList();
                            if (page != 1 && (data == null || data.isEmpty())) {
                                ToastTools.showToast("没有更多订单了~");
                            }
                            if (page == 1) {
                                orderList.clear();
                            }
                            if (data != null) {
                                orderList.addAll(data);
                            }
                            mAdapter.notifyDataSetChanged();
                            mRecyclerview.onCompleted();
                        }
                    }
                });
                break;
            case ORDER_UNFINISH:
                // Same reply handling as ORDER_ALL, but requests the unfinished-order list.
                RetrofitClient.setObservable(getNetApi().sortingCenterUnFinishOrderList(page, Const.PAGE_NUMBER)).subscribe(new ObserverForThisProject<SoringCenterOrderListBean>((BaseActivity) getActivity()) {
                    @Override
                    public void onNext(SoringCenterOrderListBean value) {
                        LogManager.getLogger().e("SoringCenterOrderListBean:%s", value);
                        int code = value.getCode();
                        if (code == 0) {
                            List<SoringCenterOrderListBean.DataBean.ListBean> data = value.getData().getList();
                            if (page != 1 && (data == null || data.isEmpty())) {
                                ToastTools.showToast("没有更多订单了~");
                            }
                            if (page == 1) {
                                orderList.clear();
                            }
                            if (data != null) {
                                orderList.addAll(data);
                            }
                            mAdapter.notifyDataSetChanged();
                            mRecyclerview.onCompleted();
                        }
                    }
                });
                break;
            case ORDER_FINISHED:
                // Same reply handling as ORDER_ALL, but requests the finished-order list.
                RetrofitClient.setObservable(getNetApi().sortingCenterFinishOrderList(page, Const.PAGE_NUMBER)).subscribe(new ObserverForThisProject<SoringCenterOrderListBean>((BaseActivity) getActivity()) {
                    @Override
                    public void onNext(SoringCenterOrderListBean value) {
                        LogManager.getLogger().e("SoringCenterOrderListBean:%s", value);
                        int code = value.getCode();
                        if (code == 0) {
                            List<SoringCenterOrderListBean.DataBean.ListBean> data = value.getData().getList();
                            if (page != 1 && (data == null || data.isEmpty())) {
                                ToastTools.showToast("没有更多订单了~");
                            }
                            if (page == 1) {
                                orderList.clear();
                            }
                            if (data != null) {
                                orderList.addAll(data);
                            }
                            mAdapter.notifyDataSetChanged();
                            mRecyclerview.onCompleted();
                        }
                    }
                });
                break;
            case ORDER_CANCEL:
                // Same reply handling as ORDER_ALL, but requests the cancelled-order list.
                RetrofitClient.setObservable(getNetApi().sortingCenterCancelOrderList(page, Const.PAGE_NUMBER)).subscribe(new ObserverForThisProject<SoringCenterOrderListBean>((BaseActivity) getActivity()) {
                    @Override
                    public void onNext(SoringCenterOrderListBean value) {
                        LogManager.getLogger().e("SoringCenterOrderListBean:%s", value);
                        int code = value.getCode();
                        if (code == 0) {
                            List<SoringCenterOrderListBean.DataBean.ListBean> data = value.getData().getList();
                            if (page != 1 && (data == null || data.isEmpty())) {
                                ToastTools.showToast("没有更多订单了~");
                            }
                            if (page == 1) {
                                orderList.clear();
                            }
                            if (data != null) {
                                orderList.addAll(data);
                            }
                            mAdapter.notifyDataSetChanged();
                            mRecyclerview.onCompleted();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Uses a single view type with one row per orderList entry.
     */
    private RecyclerView.Adapter mAdapter = new RecyclerView.Adapter<MyViewHolder>() {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent, not attached, keeps the item's root layout params.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.itemview_sorting_center_order, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The listener is reset on every bind, so a recycled holder never keeps the click
            // target of the row it showed before.
            holder.setClickListener(position);
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return orderList.size();
        }
    };

    /**
     * An inner (non-static) class, so the holder can read the fragment's orderList and call
     * getActivity and startActivity.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_order_status)
        ImageView mIvOrderStatus;
        @BindView(R.id.tv_order_status)
        TextView mTvOrderStatus;
        @BindView(R.id.tv_text_one)
        TextView mTvTextOne;
        @BindView(R.id.tv_text_two)
        TextView mTvTextTwo;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields from the item layout; they stay null until this
            // returns.
            ButterKnife.bind(this, itemView);
        }

        /**
         * The order is looked up when the row is clicked, using the position captured at bind
         * time. An order with a null or empty serial only shows an error toast. Otherwise the
         * detail activity is started with the serial under the "order_number" extra.
         */
        public void setClickListener(final int postion) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String serial = orderList.get(postion).getSerial();
                    if (TextUtils.isEmpty(serial)) {
                        ToastTools.showToastError(4, "订单异常");
                        return;
                    }
                    Intent intent = new Intent(getActivity(), SortingCenterOrderDetailActivity.class);
                    intent.putExtra("order_number", serial);
                    startActivity(intent);
                }
            });
        }

        public void setData(int position) {
            SoringCenterOrderListBean.DataBean.ListBean orderBean = orderList.get(position);
            int status = orderBean.getStatus();
            // Maps status codes to labels: 1, 9 and 10 mean awaiting acceptance; 7 awaiting
            // weighing; 8 and 4 awaiting payment; 6 completed. Any other code, including an
            // unknown one, falls through to cancelled. Every branch sets the same icon.
            if(status == 1||status == 9||status == 10){
                mIvOrderStatus.setImageResource(R.drawable.order_unaccepted_icon);
                mTvOrderStatus.setText("待接单");
            }else if(status == 7){
                mIvOrderStatus.setImageResource(R.drawable.order_unaccepted_icon);
                mTvOrderStatus.setText("待称重");
            }else if(status == 8||status == 4){
                mIvOrderStatus.setImageResource(R.drawable.order_unaccepted_icon);
                mTvOrderStatus.setText("待收款");
            } else if (status == 6){
                mIvOrderStatus.setImageResource(R.drawable.order_unaccepted_icon);
                mTvOrderStatus.setText("已完成");
            } else {
                mIvOrderStatus.setImageResource(R.drawable.order_unaccepted_icon);
                mTvOrderStatus.setText("已取消");
            }
            setViewUnAcceptedArrivedWeight(orderBean);
        }

        /**
         * Fills the two text lines. The first shows the pickup time, or a no-time-yet text when
         * visiting_day is empty. The second is the selected-waste summary with the item count
         * coloured.
         */
        private void setViewUnAcceptedArrivedWeight(SoringCenterOrderListBean.DataBean.ListBean orderBean) {
            if(orderBean.getVisiting_day().equals("")) {
                mTvTextOne.setText("取货时间：暂无");
            } else {
                TextTool.setText(mTvTextOne, "取货时间：" + orderBean.getVisiting_day());
            }
            // Starts empty so that a null or empty category list still yields a valid summary
            // string.
            String category = "";
            if(orderBean.getCategory_name() != null && orderBean.getCategory_name().size() > 0) {
                // Joins the category names with commas, with no comma after the last one. For
                // example, [A, B, C] becomes "A,B,C". A null list leaves the text empty.
                for(int i = 0; i < orderBean.getCategory_name().size(); i++){
                    category += orderBean.getCategory_name().get(i);
                    if(i < orderBean.getCategory_name().size()-1) {
                        category += ",";
                    }
                }
            }
            // With categories [A, B] and count 3, this builds the prefix "已选废品：" followed by
            // "A,B等" and then "3件". With no categories, only the prefix, "等" and the count remain.
            String selectedWaste = "已选废品：" + category+"等";
            String s = selectedWaste + orderBean.getCount()+"件";
            // The span runs from the end of selectedWaste to one character before the end of s, so
            // it covers the count digits but not the trailing unit character. For example, a
            // 9-character selectedWaste and a count of 12 give s a length of 12, so characters 9
            // and 10 ("12") are coloured.
            SpannableStringBuilder style = new SpannableStringBuilder(s);
            // highlight the item count
            style.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(getActivity(), R.color.main)),
                    selectedWaste.length(), s.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTextTwo.setText(style);
        }

    }
}
