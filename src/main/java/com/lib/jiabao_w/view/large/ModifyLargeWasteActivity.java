/*
 * Lets the user edit the item list of a large-item pickup order before payment. On each row, the
 * minus and plus buttons change the weight by one, and minus at weight 1 asks to delete the row
 * instead. The list comes from LargeDoorPayOrderActivity; more items can be added through
 * ModifyLargeWasteMoreActivity, whose returned list replaces the current one. Save sends each
 * item's second_id and weight, with the order number, to the server. Only a response code of 0
 * returns the edited list to the caller with RESULT_OK.
 */
package com.lib.jiabao_w.view.large;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.LargeDoorOrderDetailBean;
import com.lib.jiabao_w.model.bean.retrofit.LargeDoorOrderDetailBean.DataBean.ScrapInfoBean;
import com.lib.jiabao_w.model.bean.retrofit.ModifyLargerWasteBean;
import com.lib.jiabao_w.network.ObserverForThisProject;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.TextTool;
import com.lib.jiabao_w.view.base.ToolBarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 大件上门： 修改大件页面
 */
public class ModifyLargeWasteActivity extends ToolBarActivity{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    private String mOrderNumber;
    /**
     * Edited in place. The adapter, the add screen and the save request all read this one list.
     */
    private ArrayList<ScrapInfoBean> wasteList = new ArrayList<>();
    /**
     * Built the first time a delete is requested, then reused for every later row.
     */
    private AlertDialog mAlertDialog;
    // position the delete dialog currently refers to; the dialog itself is reused
    private int mDeletePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_large_waste);

        ButterKnife.bind(this);
        setToolBar(mToolbar,"修改大件");

        Intent intent = getIntent();
        mOrderNumber = intent.getStringExtra(LargeDoorPayOrderActivity.ORDER_NUMBER);
        ArrayList<LargeDoorOrderDetailBean.DataBean.ScrapInfoBean> list = intent.getParcelableArrayListExtra(LargeDoorPayOrderActivity.WASTE_LIST);
        wasteList.addAll(list);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerview.setAdapter(wasteAdapte);
    }

    @OnClick({R.id.tv_add_large_waste, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_large_waste:
                Intent intent = new Intent(activity, ModifyLargeWasteMoreActivity.class);
                // In onActivityResult the returned list replaces wasteList outright, so whatever
                // the add screen returns becomes the whole list here.
                intent.putParcelableArrayListExtra(LargeDoorPayOrderActivity.WASTE_LIST, wasteList);
                startActivityForResult(intent,REQUEST_CODE_ModifyLargeWasteMoreActivity);
                break;
            case R.id.tv_save:
                modifyLargeWaste();
                break;
        }
    }

    private void modifyLargeWaste() {

        Map<String,String> params = new HashMap<>();
        // Each item becomes one form entry keyed category[i] whose value is a JSON string. For
        // example, index 0 with second_id 7 and weight 2 gives category[0] =
        // {"second_id":"7","weight":"2"}, with both values sent as strings. An empty list sends no
        // category entries.
        for (int i = 0; i < wasteList.size(); i++) {
            ScrapInfoBean scrapInfoBean = wasteList.get(i);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("second_id",""+scrapInfoBean.getSecond_id());
            jsonObject.addProperty("weight",""+scrapInfoBean.getWeight());
            params.put("category["+i+"]",jsonObject.toString());
        }

        LogManager.getLogger().e("params:%s",params);

        RetrofitClient.setObservable(getNetApi().modifyLargeWaste(params,mOrderNumber))
                .subscribe(new ObserverForThisProject<ModifyLargerWasteBean>(activity) {
                    @Override
                    public void onNext(ModifyLargerWasteBean value) {
                        try {
                            LogManager.getLogger().e("ModifyAccountPasswordBean:%s", value);
                            int code = value.getCode();
                            // Any other code leaves this screen open with the list unchanged.
                            // Exceptions while handling the response are only printed.
                            if (code == 0) {
                                Intent intent = new Intent();
                                intent.putParcelableArrayListExtra(LargeDoorPayOrderActivity.WASTE_LIST,wasteList);
                                // The edited list goes back under WASTE_LIST, which
                                // LargeDoorPayOrderActivity reads when the result is RESULT_OK.
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    private void showDialogDeleteLargeWaste(final int position) {
        // Kept in a field because the confirm listener is created only once and must act on
        // whichever row opened the dialog most recently.
        mDeletePosition = position;
        if (mAlertDialog == null) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.dialog, null);
            itemView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                }
            });
            itemView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by index. A full refresh follows because every row's click listeners
                    // hold the position they were bound with, and rows after this one shift down
                    // by one.
                    wasteList.remove(mDeletePosition);
                    wasteAdapte.notifyDataSetChanged();
                    mAlertDialog.dismiss();
                }
            });
            mAlertDialog = new AlertDialog.Builder(activity)
                    .setView(itemView)
                    .create();
        }
        mAlertDialog.show();
    }

    private static final int REQUEST_CODE_ModifyLargeWasteMoreActivity = 706;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_ModifyLargeWasteMoreActivity && resultCode == RESULT_OK) {
            ArrayList<LargeDoorOrderDetailBean.DataBean.ScrapInfoBean> list = data.getParcelableArrayListExtra(LargeDoorPayOrderActivity.WASTE_LIST);
            wasteList.clear();
            wasteList.addAll(list);
            wasteAdapte.notifyDataSetChanged();
        }

    }

    /**
     * Each bind sets the row's click listeners again, so the position they hold matches the row's
     * current place in the list.
     */
    private RecyclerView.Adapter wasteAdapte = new RecyclerView.Adapter<WasteHolder>() {
        @Override
        public WasteHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(activity).inflate(R.layout.itemview_modify_large_waste, parent,false);
            return new WasteHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final WasteHolder holder, final int position) {
            holder.setClickListener(position);
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return wasteList.size();
        }
    };

    /**
     * One editable row showing a name, a minus button, a count and a plus button. It is bound
     * through ModifyLargeWasteActivity$WasteHolder_ViewBinding.
     */
    class WasteHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_waste_name)
        TextView mTvWasteName;
        @BindView(R.id.iv_substract)
        ImageView mIvSubstract;
        @BindView(R.id.tv_count)
        TextView mTvCount;
        @BindView(R.id.iv_plus)
        ImageView mIvPlus;

        public WasteHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void setClickListener(final int position) {
            mIvSubstract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScrapInfoBean waste = wasteList.get(position);
                    // Weight is a whole count here. For example, weight 3 becomes 2, while weight
                    // 1 opens the delete dialog instead of being set to 0.
                    int weight = waste.getWeight() - 1;
                    if (weight <= 0) {
                        showDialogDeleteLargeWaste(position);
                    }else {
                        waste.setWeight(weight);
                        // Only this row is rebound, because no other row's position changes.
                        wasteAdapte.notifyItemChanged(position);

                    }
                }
            });
            mIvPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScrapInfoBean waste = wasteList.get(position);
                    int weight = waste.getWeight() + 1;
                    // No upper limit is applied to the weight.
                    waste.setWeight(weight);
                    wasteAdapte.notifyItemChanged(position);
                }
            });
        }

        public void setData(int position) {
            ScrapInfoBean wasteBean = wasteList.get(position);
            // Shown as "first(second)". There is no empty-name check here, so a null part appears
            // as the text null.
            TextTool.setText(mTvWasteName,wasteBean.getFirst_name() + "(" + wasteBean.getSecond_name() + ")");
            TextTool.setText(mTvCount, ""+wasteBean.getWeight());
        }
    }
}
