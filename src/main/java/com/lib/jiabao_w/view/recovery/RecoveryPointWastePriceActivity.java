/*
 * Lists recovery points with one marked as selected, and opens WastePriceActivity for the tapped
 * point. initData loads the list once in onCreate, replaces mRecoveryPointBeanList and marks the
 * first entry as selected. setData keeps selectPosition in step by recording the index of
 * whichever selected row it binds. The click handler uses selectPosition to unselect the old row
 * and refresh both rows, and then starts the price screen with the point's id.
 */
package com.lib.jiabao_w.view.recovery;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CheckableImageButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.RecoveryPointListBean;
import com.lib.jiabao_w.network.FinalObserver;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.ui.RecyclerViewForEmpty;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.MyDividerItemDecoration;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;

import java.util.ArrayList;
import java.util.List;

public class RecoveryPointWastePriceActivity extends ToolBarActivity {

    @BindView(R.id.recyclerview) RecyclerViewForEmpty mRecyclerview;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    /**
     * The adapter reads this list by position. The selected flags live on the beans themselves,
     * and the click handler clears the old flag whenever it sets a new one.
     */
    List<RecoveryPointListBean.DataBean.ListBean> mRecoveryPointBeanList = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery_point_waste_price);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "废品价格");
        mRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerview.setAdapter(mRecoveryPointAdapter);
        MyDividerItemDecoration decor =
            new MyDividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.shape_dividing_line);
        decor.setDrawable(drawable);
        decor.setDividerOffset(16, 16);
        mRecyclerview.addItemDecoration(decor);
        initData();
    }

    private void initData() {
        RetrofitClient.setObservable(getNetApi().recoveryPointList()).subscribe(new FinalObserver<RecoveryPointListBean>(activity) {
            @Override public void onSucces(RecoveryPointListBean value) {
                LogManager.getLogger().e("RecoveryPointListBean:%s", value);
                List<RecoveryPointListBean.DataBean.ListBean> list = value.getData().getList();
                // The list is replaced, not appended to, so loading again does not duplicate
                // points.
                mRecoveryPointBeanList.clear();
                mRecoveryPointBeanList.addAll(list);
                //初始化第一个选中
                if (!list.isEmpty()) {
                    mRecoveryPointBeanList.get(0).selected = true;
                }
                // Rebinding the rows lets setData set selectPosition to 0 from the flag marked
                // above.
                mRecoveryPointAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Index of the selected row. Only setData writes it, when it binds a selected row. It starts
     * at 0 to match the first entry marked on load.
     */
    private int selectPosition = 0;

    private RecyclerView.Adapter mRecoveryPointAdapter = new RecyclerView.Adapter<RecoveryPointHolder>() {
        @Override public RecoveryPointHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView =
                LayoutInflater.from(activity).inflate(R.layout.itemview_recovery_point, parent, false);
            return new RecoveryPointHolder(itemView);
        }

        // The listener is attached before setData runs, and both read the same position.
        @Override public void onBindViewHolder(RecoveryPointHolder holder, int position) {
            holder.setClickListener(position);
            holder.setData(position);
        }

        @Override public int getItemCount() {
            return mRecoveryPointBeanList.size();
        }
    };

    public class RecoveryPointHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.checkimagebutton) CheckableImageButton mCheckimagebutton;

        public RecoveryPointHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setClickListener(final int position) {
            // The bean is captured when the row is bound, so the click acts on that object.
            final RecoveryPointListBean.DataBean.ListBean recoveryPointBean = mRecoveryPointBeanList.get(position);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Tapping the row that is already selected skips the swap but still opens the
                    // price screen. For example, with row 0 selected, tapping row 2 sets row 2
                    // true and row 0 false, then notifies positions 0 and 2. Rebinding row 2 then
                    // moves selectPosition to 2.
                    if (!recoveryPointBean.selected) {
                        //之前的选中项
                        RecoveryPointListBean.DataBean.ListBean lastSelectReoveryPoint = mRecoveryPointBeanList.get(selectPosition);
                        //更改点击的数据状态
                        recoveryPointBean.selected = true;
                        //之前的选中项改为未选中
                        lastSelectReoveryPoint.selected = false;

                        //刷新之前选中部分
                        mRecoveryPointAdapter.notifyItemChanged(selectPosition);
                        //刷新当前的
                        mRecoveryPointAdapter.notifyItemChanged(position);
                    }

                    // An id of -1 counts as missing: an error toast shows the bean and no screen
                    // opens. Otherwise the id is sent as recovery_point_id.
                    Intent intent = new Intent(activity, WastePriceActivity.class);
                    int id = recoveryPointBean.getId();
                    if (id==-1){
                        ToastTools.showToastError(29,"回收点Id没有拿到值，详细信息:"+recoveryPointBean.toString());
                    }else{
                        intent.putExtra("recovery_point_id", id);
                        startActivity(intent);
                    }
                }
            });
        }

        /**
         * Besides setting the check state, binding a selected row is what moves selectPosition.
         * The click handler therefore relies on the selected row having been bound at least once.
         */
        public void setData(int position) {
            RecoveryPointListBean.DataBean.ListBean recoveryPointBean = mRecoveryPointBeanList.get(position);
            boolean selected = recoveryPointBean.selected;
            if (selected) selectPosition = position;
            mCheckimagebutton.setChecked(selected);
        }
    }
}
