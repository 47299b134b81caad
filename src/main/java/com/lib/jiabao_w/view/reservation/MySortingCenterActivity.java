/*
 * Shows the user's sorting center and the categories it recovers as two linked lists: one of
 * kinds, and one of the selected kind's child items. onCreate starts two independent requests.
 * sortingCenterInfo fills the name, address and phone, and sortingCenterCategoryList(0) fills
 * mKinds. Both adapters share mSelectedKind, and tapping a kind updates it and refreshes both
 * lists.
 */
package com.lib.jiabao_w.view.reservation;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.SortingCenterBean;
import com.lib.jiabao_w.model.bean.retrofit.SortingCenterInfoBean;
import com.lib.jiabao_w.network.FinalObserver;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.PhoneTool;
import com.lib.jiabao_w.utils.TextTool;
import com.lib.jiabao_w.view.base.ToolBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的分拣中心:名称、地址、电话,和分拣中心回收的品类
 */
public class MySortingCenterActivity extends ToolBarActivity {
    Toolbar mToolbar;
    RecyclerView mRecyclerviewKind;
    RecyclerView mRecyclerviewWaste;
    TextView mTvSortingCenterName;
    TextView mTvSortingCenterAddress;
    TextView mTvSortingCenterPhone;

    /**
     * Filled once from the category response. The waste adapter reads the selected entry's
     * children from here.
     */
    private List<SortingCenterBean.DataBean> mKinds = new ArrayList<>();
    /**
     * Starts at 0, so the first kind is selected by default once data arrives.
     */
    private int mSelectedKind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sorting_center);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "我的分拣中心");
        mRecyclerviewKind.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerviewKind.setAdapter(new NameAdapter() {
            @Override
            public void onBindViewHolder(NameHolder holder, final int position) {
                holder.mTvName.setText(mKinds.get(position).getName());
                // The selected kind is drawn in the main colour and every other kind in grey.
                holder.mTvName.setTextColor(ContextCompat.getColor(activity, position == mSelectedKind ? R.color.main : R.color.textGrey));
                // A new listener is attached on every bind. It captures that bind's position, so a
                // tap selects the row as it was last bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSelectedKind = position;
                        // Both lists are refreshed: the kind list for the highlight colour, and
                        // the waste list because its rows come from the newly selected kind.
                        mRecyclerviewKind.getAdapter().notifyDataSetChanged();
                        mRecyclerviewWaste.getAdapter().notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mKinds.size();
            }
        });
        mRecyclerviewWaste.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerviewWaste.setAdapter(new NameAdapter() {
            @Override
            public void onBindViewHolder(NameHolder holder, int position) {
                // Binds from the selected kind's child list, the same list that getItemCount
                // measures.
                holder.mTvName.setText(mKinds.get(mSelectedKind).getChild().get(position).getName());
            }

            @Override
            public int getItemCount() {
                // Returns zero until the categories arrive, so the list does not try to index an
                // empty mKinds.
                return mKinds.isEmpty() ? 0 : mKinds.get(mSelectedKind).getChild().size();
            }
        });

        RetrofitClient.setObservable(getNetApi().sortingCenterInfo())
                .subscribe(new FinalObserver<SortingCenterInfoBean>(activity) {
                    @Override
                    public void onSucces(SortingCenterInfoBean value) {
                        SortingCenterInfoBean.DataBean data = value.getData();
                        TextTool.setText(mTvSortingCenterName, data.getName());
                        TextTool.setText(mTvSortingCenterAddress, data.getAddress());
                        TextTool.setText(mTvSortingCenterPhone, data.getPhone());
                    }
                });
        RetrofitClient.setObservable(getNetApi().sortingCenterCategoryList(0))
                .subscribe(new FinalObserver<SortingCenterBean>() {
                    @Override
                    public void onSucces(SortingCenterBean value) {
                        // Appends the categories rather than replacing them. This runs once per
                        // onCreate, and both lists are refreshed so the default selection shows
                        // its items.
                        mKinds.addAll(value.getData());
                        mRecyclerviewKind.getAdapter().notifyDataSetChanged();
                        mRecyclerviewWaste.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    void onViewClicked() {
        // Dials whatever text the phone view currently shows, which stays empty until the info
        // request succeeds.
        PhoneTool.callPhone(activity, mTvSortingCenterPhone.getText().toString());
    }

    /**
     * Shares row inflation between the two lists, and each anonymous subclass supplies its own
     * binding and count. It is a non-static inner class so it can reach the activity field.
     */
    private abstract class NameAdapter extends RecyclerView.Adapter<NameHolder> {
        @Override
        public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NameHolder(LayoutInflater.from(activity).inflate(R.layout.itemview_my_warehouse_kind, parent, false));
        }
    }

    /**
     * Holds the single name view of a row, used by both lists.
     */
    static class NameHolder extends RecyclerView.ViewHolder {
        final TextView mTvName;

        NameHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_kind_name);
        }
    }
}
