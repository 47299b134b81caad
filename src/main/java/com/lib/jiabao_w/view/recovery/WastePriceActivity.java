/*
 * Lists the guidance prices for one recovery point's waste items. The point id comes from the
 * RECOVERY_POINT_ID extra, with -1 used when the extra is absent, and is sent once to
 * recoveryPointPriceList in onCreate. The response groups items by kind. The success callback
 * flattens every kind's child list into mWastes in order, and one notifyDataSetChanged then
 * refreshes the flat list the adapter reads.
 */
package com.lib.jiabao_w.view.recovery;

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
import com.lib.jiabao_w.model.bean.retrofit.RecoveryPointPriceListBean;
import com.lib.jiabao_w.network.FinalObserver;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.view.base.ToolBarActivity;
import com.lib.jiabao_w.view.common.Const;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个回收点的废品价格
 */
public class WastePriceActivity extends ToolBarActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerview_waste_price)
    RecyclerView mRecyclerview;

    /**
     * A flat list of items only. The kind grouping from the response is not kept.
     */
    private List<RecoveryPointPriceListBean.DataBean.ListBean.ChildBean> mWastes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waste_price);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "废品价格");
        mRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerview.setAdapter(new RecyclerView.Adapter<PriceHolder>() {
            @Override
            public PriceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new PriceHolder(LayoutInflater.from(activity).inflate(R.layout.itemview_waste_price, parent, false));
            }

            @Override
            public void onBindViewHolder(PriceHolder holder, int position) {
                RecoveryPointPriceListBean.DataBean.ListBean.ChildBean waste = mWastes.get(position);
                holder.mTvWasteName.setText(waste.getName());
                // A guidance price of 2.5 is shown as 2.5 followed by the currency-per-jin unit.
                holder.mTvPrice.setText(waste.getGuidance_price() + "绿叶币/斤");
            }

            @Override
            public int getItemCount() {
                return mWastes.size();
            }
        });

        // The -1 default is passed to the request unchanged when the extra is missing.
        int recoveryPointId = getIntent().getIntExtra(Const.RECOVERY_POINT_ID, -1);
        RetrofitClient.setObservable(getNetApi().recoveryPointPriceList(recoveryPointId))
                .subscribe(new FinalObserver<RecoveryPointPriceListBean>(activity) {
                    @Override
                    public void onSucces(RecoveryPointPriceListBean value) {
                        // Kinds are flattened in response order. With kind A holding 2 items and
                        // kind B holding 3, the list shows 5 rows, with A's items first.
                        for (RecoveryPointPriceListBean.DataBean.ListBean kind : value.getData().getList()) {
                            mWastes.addAll(kind.getChild());
                        }
                        mRecyclerview.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    /**
     * Looks up the name and price views once per inflated row.
     */
    static class PriceHolder extends RecyclerView.ViewHolder {
        final TextView mTvWasteName;
        final TextView mTvPrice;

        PriceHolder(View itemView) {
            super(itemView);
            mTvWasteName = itemView.findViewById(R.id.tv_waste_name);
            mTvPrice = itemView.findViewById(R.id.tv_price);
        }
    }
}
