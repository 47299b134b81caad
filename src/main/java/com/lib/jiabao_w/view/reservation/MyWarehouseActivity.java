/*
 * Shows the user's warehouse stock as two linked lists, waste kinds and the child wastes of the
 * selected kind with their stored weights, and lets those weights be edited and saved. Loading
 * runs as a chain: the kind list is fetched, then the warehouse weights, then the children of kind
 * 0 are copied into wasteListSmall with the warehouse weights laid over them. Tapping the edit
 * label puts the shown children into edit mode. Tapping it again collects the weights held in
 * modifyWasteList and posts them. Both adapters read the activity's lists directly, so changes to
 * those lists are followed by a notify call on the matching adapter.
 */
package com.lib.jiabao_w.view.reservation;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.BaseBean;
import com.lib.jiabao_w.model.bean.retrofit.MyWarehouseBean;
import com.lib.jiabao_w.model.bean.retrofit.WasteCategoryListBean;
import com.lib.jiabao_w.network.FinalObserver;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.TextTool;
import com.lib.jiabao_w.utils.TextWatcherAdapter;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的仓库
 */
public class MyWarehouseActivity extends ToolBarActivity {
    @BindView(R.id.recyclerview_kind)
    RecyclerView mRecyclerviewKind;
    @BindView(R.id.recyclerview_waste)
    RecyclerView mRecyclerviewWaste;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.et_request_focus)
    EditText mEtRequestFocus;
    @BindView(R.id.ll_myware_house)
    LinearLayout mLlMywareHouse;
    @BindView(R.id.empty_view)
    FrameLayout mEmptyView;

    private KindAdapter mKindAdapter;
    private WasteAdapter mWasteAdapter;
    /**
     * Toggled by each tap on mTvEdit; true means the rows are showing their weight inputs.
     */
    private boolean isEdit = false;
    private List<WasteCategoryListBean.DataBean> wasteListBig = new ArrayList<>();
    /**
     * Children of the kind currently shown; rebuilt from wasteListBig by requestSmallCategoryData
     * and read by WasteAdapter.
     */
    private List<WasteCategoryListBean.DataBean.ChildBean> wasteListSmall = new ArrayList<>();

    // <废品ID,废品数量>
    private SparseArrayCompat<Float> modifyWasteList = new SparseArrayCompat<>();

    // 仓库里的废品列表
    private SparseArrayCompat<Float> mWarehouseWasteList = new SparseArrayCompat<>();
    // 保留几位小数
    private int mDecimalNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_warehouse);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "我的仓库");
        initData();
        mRecyclerviewKind.setLayoutManager(new LinearLayoutManager(activity));
        mKindAdapter = new KindAdapter();
        mRecyclerviewKind.setAdapter(mKindAdapter );
        mRecyclerviewWaste.setLayoutManager(new LinearLayoutManager(activity));
        mWasteAdapter = new WasteAdapter();
        mRecyclerviewWaste.setAdapter(mWasteAdapter );
    }


    private void initData() {
        RetrofitClient.setObservable(getNetApi().wasteCategoryList(0)).subscribe(new FinalObserver<WasteCategoryListBean>() {
            @Override
            public void onSucces(WasteCategoryListBean value) {
                LogManager.getLogger().e("WasteCategoryListBean:%s", value);
                wasteListBig.clear();
                wasteListBig.addAll(value.getData());
                mKindAdapter.notifyDataSetChanged();
                // Kind 0 is shown first, so this assumes the server returned at least one kind.
                getWarehouseWasteListAndSetSmallCategoryData(0);
            }
        });
    }

    /**
     * The warehouse weights are merged into mWarehouseWasteList without clearing it first, so ids
     * missing from this response keep any earlier value. If the response repeats a second_id, the
     * later entry wins.
     */
    private void getWarehouseWasteListAndSetSmallCategoryData(final int position) {
        RetrofitClient.setObservable(getNetApi().myWareHouse()).subscribe(new FinalObserver<MyWarehouseBean>() {
            @Override
            public void onSucces(MyWarehouseBean value) {
                LogManager.getLogger().e("MyWarehouseBean:%s", value);
                List<MyWarehouseBean.DataBean.ListBean> list = value.getData().getList();
                if (list != null && !list.isEmpty()) {
                    for (MyWarehouseBean.DataBean.ListBean waste : list) {
                        mWarehouseWasteList.put(waste.getSecond_id(), waste.getMy_weight());
                    }
                }
                requestSmallCategoryData(position);
            }
        });
    }

    /**
     * position must be a valid index into wasteListBig. The children are the same objects held in
     * wasteListBig, so setWeight changes them there too, and a child with no warehouse entry keeps
     * the weight it already had. For example, a warehouse entry {7: 3.5} sets child 7 to 3.5 and
     * leaves the other children as they were.
     */
    public void requestSmallCategoryData(int position) {
        wasteListSmall.clear();
        wasteListSmall.addAll(wasteListBig.get(position).getChild());
        for (WasteCategoryListBean.DataBean.ChildBean smallWaste : wasteListSmall) {
            Float weight = mWarehouseWasteList.get(smallWaste.getId());
            if (weight != null) {
                smallWaste.setWeight(weight);
            }
        }
        mWasteAdapter.notifyDataSetChanged();
    }


    @OnClick(R.id.tv_edit)
    public void onClick() {
        isEdit = !isEdit;
        if (!isEdit) {
            LogManager.getLogger().e("asdfsdfsdfsd");
            // Moving focus to this spare field takes it away from the row being edited. That row's
            // focus listener then records its last typed weight in modifyWasteList before the
            // params below are built.
            mEtRequestFocus.requestFocus();
            mTvEdit.setText("编辑");
            for (int i = 0; i < wasteListSmall.size(); i++) {
                wasteListSmall.get(i).setEditStatus(false);
            }

            HashMap<String, String> params = new HashMap<>();
            // SparseArrayCompat iterates in ascending key order, so the indices follow ascending
            // waste id. For example, {5: 12.5, 9: 3.0} gives category[0] =
            // {"second_id":5,"my_weight":12.5} and category[1] for id 9.
            for (int i = 0; i < modifyWasteList.size(); i++) {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("second_id", modifyWasteList.keyAt(i));
                    jsonObject.put("my_weight", modifyWasteList.valueAt(i));
                    params.put("category[" + i + "]", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastTools.showToastError(15, new Exception("我的仓库，编辑废品数量异常:" + e.toString()));
                    // Leaving here skips the request and the final notify, and modifyWasteList
                    // keeps its entries.
                    return;
                }

            }


            LogManager.getLogger().e("params:%s", params);
            // With no recorded edits, leaving edit mode sends nothing and only refreshes the rows.
            if (params.size() > 0) {
                RetrofitClient.setObservable(getNetApi().warehouseModifyWaste(params)).subscribe(new FinalObserver<BaseBean>(activity) {
                    @Override
                    public void onNext(BaseBean value) {
                        super.onNext(value);
                        LogManager.getLogger().e("仓库修改:%s", value);
                    }

                    @Override
                    public void onSucces(BaseBean value) {
                        ToastTools.showToast("修改成功");
                        for (int i = 0; i < modifyWasteList.size(); i++) {
                            int id = modifyWasteList.keyAt(i);
                            // Saved values go into the warehouse map first, so the reload on the
                            // next line shows them for the selected kind.
                            mWarehouseWasteList.put(id, modifyWasteList.valueAt(i));
                        }
                        requestSmallCategoryData(mKindAdapter.getSelectPostion());
                        modifyWasteList.clear();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // On failure the pending edits are dropped, and mWarehouseWasteList still
                        // holds the old weights.
                        modifyWasteList.clear();
                        LogManager.getLogger().e("仓库修改:%s", e);
                    }
                });
            }


        } else {
            mTvEdit.setText("完成");
            for (int i = 0; i < wasteListSmall.size(); i++) {
                wasteListSmall.get(i).setEditStatus(true);
            }
        }
        mWasteAdapter.notifyDataSetChanged();
    }

    class KindAdapter extends RecyclerView.Adapter<KindAdapter.KindViewHolder> {
        /**
         * Index of the highlighted kind; starts at 0, matching the kind that initData shows first.
         */
        private int selectPostion;

        public int getSelectPostion() {
            return selectPostion;
        }

        @Override
        public KindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new KindViewHolder(LayoutInflater.from(activity).inflate(R.layout.itemview_my_warehouse_kind, parent, false));
        }

        @Override
        public void onBindViewHolder(KindViewHolder holder, int position) {
            holder.setClickListener(position);
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return wasteListBig.size();
        }

        public void setTextSelectStatus(TextView tv, boolean selected) {
            if (selected) {
                tv.setTextColor(ActivityCompat.getColor(activity, R.color.main));
                tv.setBackgroundColor(ActivityCompat.getColor(activity, R.color.white));
            } else {
                tv.setTextColor(ActivityCompat.getColor(activity, R.color.textGrey));
                tv.setBackgroundColor(ActivityCompat.getColor(activity, R.color.bg));
            }
        }

        class KindViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvKindName;

            public KindViewHolder(View itemView) {
                super(itemView);
                tvKindName = (TextView) itemView.findViewById(R.id.tv_kind_name);
            }

            public void setClickListener(final int position) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The old row is notified before selectPostion changes and the new row
                        // after, so both rebind with the right highlight. Tapping the selected row
                        // just notifies that row twice.
                        notifyItemChanged(selectPostion);
                        selectPostion = position;
                        notifyItemChanged(position);

                        // The position captured at bind time is used, so the children shown match
                        // the row that was tapped.
                        requestSmallCategoryData(position);

                    }
                });
            }

            public void setData(int position) {
                setTextSelectStatus(tvKindName, position == selectPostion);

                WasteCategoryListBean.DataBean wasteBean = wasteListBig.get(position);
                TextTool.setText(tvKindName, wasteBean.getName());
            }
        }
    }

    /**
     * Binds each child of the selected kind. Every row holds a read-only layout and an edit
     * layout, chosen by the child's edit status.
     */
    class WasteAdapter extends RecyclerView.Adapter<WasteAdapter.WasteViewHolder> {
        @Override
        public WasteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WasteViewHolder(LayoutInflater.from(activity).inflate(R.layout.itemview_my_warehouse_waste02, parent, false));

        }

        @Override
        public void onBindViewHolder(WasteViewHolder holder, int position) {
            holder.setViewVisible(position);
            holder.setData(position);
            holder.setClickAndFocusListener(position);
        }

        @Override
        public int getItemCount() {
            return wasteListSmall.size();
        }

        class WasteViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.ll_edit)
            LinearLayout mLlEdit;
            @BindView(R.id.ll_not_edit)
            LinearLayout mLlNotEdit;
            @BindView(R.id.tv_waaste_name)
            TextView mTvWaasteName;
            @BindView(R.id.tv_weight)
            TextView mTvWeight;
            @BindView(R.id.tv_waste_name)
            TextView mTvWasteName;
            @BindView(R.id.et_weight)
            EditText mEtWeight;

            public WasteViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void setClickAndFocusListener(final int position) {
                // Each bind replaces the focus listener, so it compares against the bean of the
                // row's current position.
                final WasteCategoryListBean.DataBean.ChildBean wasteBean = wasteListSmall.get(position);
                mEtWeight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        LogManager.getLogger().e("hasFocus:%s", hasFocus);


                        String s = mEtWeight.getText().toString();
                        if (!hasFocus) {
                            if (!TextUtils.isEmpty(s)) {
                                // Accepts any text Float.parseFloat can read. Text such as a lone
                                // "." counts as -1, which is rejected below.
                                float weight;
                                try {
                                    weight = Float.parseFloat(s);
                                } catch (NumberFormatException e) {
                                    weight = -1;
                                }
                                // Only a weight above the stored one is recorded. For example,
                                // with 10.0 stored, 12.5 is put in modifyWasteList, while 8 or an
                                // unparsable text (-1) only shows a toast. A later entry for the
                                // same id overwrites the earlier one.
                                if (weight > wasteBean.getWeight()) {
                                    modifyWasteList.put(wasteBean.getId(), weight);
                                    LogManager.getLogger().e("modifyWasteList:%s", modifyWasteList);
                                } else {
                                    ToastTools.showToast("你填写的重量小于订单中的数量，将不会修改成功");
                                }
                            }
                        }
                    }
                });
                mEtWeight.addTextChangedListener(new TextWatcherAdapter() {
                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        // Empty text leaves whatever filter is already set.
                        if (charSequence.length() > 0) {
                            LogManager.getLogger().e("charSequence:%s", charSequence);

                            String inputContent = charSequence.toString();
                            // 小数点后最多保留 mDecimalNumber 位
                            if (inputContent.contains(".")) {
                                final InputFilter[] filters;
                                // The limit is the dot's index plus the allowed decimals plus one.
                                // For "12.5" that gives 2 + 1 + 1 = 4, so "12.5" fits and a fifth
                                // character such as "12.55" is refused.
                                final int maxLength = inputContent.indexOf(".") + mDecimalNumber + 1;
                                filters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
                                mEtWeight.setFilters(filters);

                            } else {
                                // With the dot deleted, the length limit goes too.
                                mEtWeight.setFilters(new InputFilter[0]);
                            }
                        }
                    }
                });
            }

            public void setViewVisible(int position) {
                WasteCategoryListBean.DataBean.ChildBean wasteBean = wasteListSmall.get(position);
                // Exactly one of the two layouts is visible at a time.
                mLlEdit.setVisibility(wasteBean.isEditStatus() ? View.VISIBLE : View.GONE);
                mLlNotEdit.setVisibility(wasteBean.isEditStatus() ? View.GONE : View.VISIBLE);

            }

            public void setData(int position) {
                WasteCategoryListBean.DataBean.ChildBean wasteBean = wasteListSmall.get(position);
                TextTool.setText(mTvWaasteName, wasteBean.getName());
                TextTool.setText(mTvWasteName, wasteBean.getName());
                // The weight is shown with a unit suffix; the float turns into text such as
                // "10.0".
                TextTool.setText(mTvWeight, wasteBean.getWeight() + "斤");

                float weight = wasteBean.getWeight();
                // Writing the text here also triggers the text watcher, which sets the length
                // limit for this value's decimals; a limit left by the row's last value goes first.
                mEtWeight.setFilters(new InputFilter[0]);
                mEtWeight.setText(weight + "");

            }
        }
    }

}
