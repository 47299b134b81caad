/*
 * Shows the user's bill records in one list. onCreate sets up a RecyclerView whose inline adapter
 * reads directly from mRecords, then requests billRecords from the network API. When the
 * FinalObserver reports success, the returned entries are appended to mRecords and the adapter is
 * told the whole data set changed. The list therefore stays empty until that single response
 * arrives.
 */
package com.lib.jiabao_w.view.bill;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.BillRecordsBean;
import com.lib.jiabao_w.network.FinalObserver;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.TimeTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单记录:收入和提现
 */
public class BillRecordsActivity extends ToolBarActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerview_bill_records)
    RecyclerView mRecyclerview;

    /**
     * Shared between the adapter and the network callback. It is only appended to, and only in the
     * success callback, so every change must be followed by a notify call on the adapter.
     */
    private List<BillRecordsBean.DataBean> mRecords = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_records);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "账单记录");
        mRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerview.setAdapter(new RecyclerView.Adapter<RecordHolder>() {
            @Override
            public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecordHolder(LayoutInflater.from(activity).inflate(R.layout.itemview_bill_record, parent, false));
            }

            @Override
            public void onBindViewHolder(RecordHolder holder, int position) {
                BillRecordsBean.DataBean record = mRecords.get(position);
                holder.mTvTitle.setText(record.getTitle());
                holder.mTvTime.setText(TimeTools.secondStampToDate(record.getCreated_at(), "yyyy.MM.dd HH:mm"));
                // A positive amount gets a leading plus. A negative one already carries its minus
                // from string concatenation, and zero gets no sign.
                holder.mTvAmount.setText((record.getAmount() > 0 ? "+" : "") + record.getAmount());
            }

            @Override
            public int getItemCount() {
                return mRecords.size();
            }
        });

        // Runs once per activity creation, not on resume. Only success is overridden, so other
        // outcomes get FinalObserver's default handling.
        RetrofitClient.setObservable(getNetApi().billRecords())
                .subscribe(new FinalObserver<BillRecordsBean>(activity) {
                    @Override
                    public void onSucces(BillRecordsBean value) {
                        mRecords.addAll(value.getData());
                        mRecyclerview.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    /**
     * Looks up the three text views once per inflated item, so binding a recycled row does not
     * repeat findViewById.
     */
    static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView mTvTitle;
        final TextView mTvTime;
        final TextView mTvAmount;

        RecordHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_bill_title);
            mTvTime = itemView.findViewById(R.id.tv_bill_time);
            mTvAmount = itemView.findViewById(R.id.tv_bill_amount);
        }
    }
}
