/*
 * Edits the bulky-waste items of an order. The screen receives entries keyed by second-level id,
 * with the weight used as a count, and returns the edited list. Top-level kinds are loaded with
 * parent id "0" into the left list, and choosing one (the first by default) loads its sub-kinds
 * into the right list. setListData copies each sub-kind's shown count from realWasteList, and each
 * plus or minus tap changes both that count and the matching realWasteList entry. Reset restores
 * copies of originalWasteList, and save returns realWasteList with RESULT_OK.
 */
package com.lib.jiabao_w.view.large;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.LargeDoorOrderDetailBean;
import com.lib.jiabao_w.model.bean.retrofit.LargeWasteKindBean;
import com.lib.jiabao_w.network.ObserverForThisProject;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.TextTool;
import com.lib.jiabao_w.view.base.ToolBarActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ModifyLargeWasteMoreActivity extends ToolBarActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerview_big_kind)
    RecyclerView mRecyclerviewBigKind;
    @BindView(R.id.recyclerview_small_kind)
    RecyclerView mRecyclerviewSmallKind;
    private BigKindAdapter mBigKindAdapter;
    private SmallKindAdapter mSmallKindAdapter;
    /**
     * Top-level kinds shown by BigKindAdapter, replaced on each successful response.
     */
    private List<LargeWasteKindBean.DataBean> wasteListBig = new ArrayList<>();
    /**
     * Sub-kinds of the selected top-level kind; each bean's wasteCount is the number its row
     * shows.
     */
    private List<LargeWasteKindBean.DataBean> wasteListSmall = new ArrayList<>();
    /**
     * Working list that the counters edit and save returns. Entries match sub-kinds by second_id
     * and keep entries from every top-level kind, not only the one shown.
     */
    ArrayList<LargeDoorOrderDetailBean.DataBean.ScrapInfoBean> realWasteList = new ArrayList<LargeDoorOrderDetailBean.DataBean.ScrapInfoBean>();
    /**
     * Untouched copy of the incoming list, used to restore realWasteList on reset. realWasteList
     * holds copies of these beans, so the counters never change an entry here.
     */
    ArrayList<LargeDoorOrderDetailBean.DataBean.ScrapInfoBean> originalWasteList = new ArrayList<LargeDoorOrderDetailBean.DataBean.ScrapInfoBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_large_waste_more);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "修改大件");
        ArrayList<LargeDoorOrderDetailBean.DataBean.ScrapInfoBean> list = getIntent().getParcelableArrayListExtra("waste_list");
        // Only copies go into the working list, so counter edits leave originalWasteList intact
        // for reset.
        realWasteList.addAll(copyOf(list));
        originalWasteList.addAll(list);

        mRecyclerviewBigKind.setLayoutManager(new LinearLayoutManager(activity));
        mBigKindAdapter = new BigKindAdapter();
        mRecyclerviewBigKind.setAdapter(mBigKindAdapter);
        mRecyclerviewSmallKind.setLayoutManager(new LinearLayoutManager(activity));
        mSmallKindAdapter = new SmallKindAdapter();
        mRecyclerviewSmallKind.setAdapter(mSmallKindAdapter);

        // Runs after both adapters exist, because the network callbacks notify them.
        initData();
    }

    private void initData() {

        RetrofitClient
                .setObservable(getNetApi().getLargeWasteKind("0"))
                .subscribe(new ObserverForThisProject<LargeWasteKindBean>(activity) {
                    @Override
                    public void onNext(LargeWasteKindBean value) {
                        try {
                            LogManager.getLogger().e("大类目LargeWasteKindBean:%s", value);
                            int code = value.getCode();

                            // A non-zero code leaves both lists as they were.
                            if (code == 0) {
                                wasteListBig.clear();
                                wasteListBig.addAll(value.getData());
                                mBigKindAdapter.notifyDataSetChanged();

                                //请求第一个类目的小类目数据
                                if (wasteListBig.size() > 0) {
                                    int id = wasteListBig.get(0).getId();
                                    // An id of -1 marks a kind without sub-kinds to fetch, so the
                                    // right list keeps its old rows.
                                    if (id != -1)
                                        requestSmallCategoryData(id);
                                }

                            }
                        } catch (Exception e) {
                            // Any exception while handling the response is printed and swallowed,
                            // so the screen keeps whatever was updated before it.
                            e.printStackTrace();
                        }

                    }
                });
    }

    @OnClick({R.id.tv_reset, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                // Reset puts back copies of the original entries with their original weights.
                realWasteList.clear();
                // The new copies must be in place before setListData runs, or the rows would read
                // the edited weights.
                realWasteList.addAll(copyOf(originalWasteList));
                LogManager.getLogger().e("wasteListSmall:%s", wasteListSmall);
                // The sub-kinds already shown are reused without refetching; only their counts are
                // recomputed.
                setListData();
                LogManager.getLogger().e("wasteListSmall:%s", wasteListSmall);
                mSmallKindAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_save:

                Intent intent = new Intent();
                // Returns every entry edited during this visit, across all top-level kinds.
                intent.putParcelableArrayListExtra("waste_list", realWasteList);
                setResult(RESULT_OK, intent);
                finish();


                break;
        }
    }


    /**
     * 获取对应商品列表的数据
     *
     * @param first_id
     */
    private void requestSmallCategoryData(int first_id) {
        // Fetches the sub-kinds of first_id. On code 0, wasteListSmall is replaced, and
        // setListData fills the counts from realWasteList before the redraw, so counts edited
        // under one kind reappear when the user returns to it.
        RetrofitClient
                .setObservable(getNetApi().getLargeWasteKind(first_id + ""))
                .subscribe(new ObserverForThisProject<LargeWasteKindBean>(activity) {
                    @Override
                    public void onNext(LargeWasteKindBean value) {
                        try {
                            LogManager.getLogger().e("小类目LargeWasteKindBean:%s", value);
                            int code = value.getCode();

                            if (code == 0) {
                                wasteListSmall.clear();
                                wasteListSmall.addAll(value.getData());
                                setListData();
                                mSmallKindAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    class BigKindAdapter extends RecyclerView.Adapter<BigKindAdapter.KindViewHolder> {

        /**
         * Starts at 0, matching the first kind that initData loads. addCountRealWaste also reads
         * it to name the top-level kind of a new entry.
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
                        // Redraws the old row and then the new one so the highlight moves.
                        // Example: with 0 selected, tapping row 2 redraws row 0 unhighlighted,
                        // stores 2 and redraws row 2 highlighted.
                        notifyItemChanged(selectPostion);
                        selectPostion = position;
                        notifyItemChanged(position);

                        //修改对应的物品列表数据
                        int first_id = wasteListBig.get(position).getId();
                        if (first_id != -1) {
                            requestSmallCategoryData(first_id);
                        }

                    }
                });

            }

            public void setData(final int position) {
                // The highlight comes only from selectPostion, so recycled rows lose a stale
                // highlight on rebind.
                setTextSelectStatus(tvKindName, position == selectPostion);

                final LargeWasteKindBean.DataBean wasteBean = wasteListBig.get(position);
                TextTool.setText(tvKindName, wasteBean.getName());

            }
        }

        /**
         * Selected rows get the main text color on white, and the others grey text on the
         * background color.
         */
        public void setTextSelectStatus(TextView tv, boolean b) {
            if (b) {
                tv.setTextColor(ActivityCompat.getColor(activity, R.color.main));
                tv.setBackgroundColor(ActivityCompat.getColor(activity, R.color.white));
            } else {
                tv.setTextColor(ActivityCompat.getColor(activity, R.color.textGrey));
                tv.setBackgroundColor(ActivityCompat.getColor(activity, R.color.bg));

            }
        }

    }

    class SmallKindAdapter extends RecyclerView.Adapter<SmallKindAdapter.WasteViewHolder> {

        @Override
        public WasteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new WasteViewHolder(LayoutInflater.from(activity).inflate(R.layout.itemview_my_warehouse_waste_type3, parent, false));
        }

        @Override
        public void onBindViewHolder(WasteViewHolder holder, int position) {
            holder.setClickListener(position);
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return wasteListSmall.size();
        }


        class WasteViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_waste_name)
            TextView mTvWasteName;
            @BindView(R.id.iv_substract)
            ImageView mIvSubstract;
            @BindView(R.id.tv_count)
            TextView mTvCount;
            @BindView(R.id.iv_plus)
            ImageView mIvPlus;
            @BindView(R.id.ll_edit)
            LinearLayout mLlEdit;
            @BindView(R.id.imageView2)
            ImageView mImageView2;

            public WasteViewHolder(View itemView) {
                super(itemView);
                // Fills the annotated fields through the matching binding class.
                ButterKnife.bind(this, itemView);
            }

            public void setClickListener(final int position) {

                // Captures the bean at bind time. notifyItemChanged rebinds the row after every
                // tap, so the listeners are rebuilt with the current position.
                final LargeWasteKindBean.DataBean wasteBean = wasteListSmall.get(position);
                mIvSubstract.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At a count of 1 the entry is removed outright; otherwise its weight
                        // drops by one. Example: with count 3 the weight goes 3 to 2 and the row
                        // shows 2, and with count 1 the entry is removed and the row shows 0.
                        int wasteCount = wasteBean.getWasteCount();

                        if (wasteCount==1)
                            deleteRealWaste(wasteBean.getId());
                        else
                            substractCountRealWaste(wasteBean.getId());

                        // Decrements the local copy and floors it at 0, so the shown count never
                        // goes negative.
                        wasteBean.setWasteCount(--wasteCount < 0 ? 0 : wasteCount);
                        notifyItemChanged(position);
                        LogManager.getLogger().e("realWasteList:%s", realWasteList);
                    }
                });
                mIvPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int wasteCount = wasteBean.getWasteCount();
                        // The shown count is raised before the working list is updated;
                        // addCountRealWaste creates an entry with weight 1 when none exists.
                        wasteBean.setWasteCount(++wasteCount);

                        addCountRealWaste(wasteBean);

                        notifyItemChanged(position);
                        LogManager.getLogger().e("realWasteList:%s", realWasteList);
                    }
                });
            }

            public void setData(final int position) {
                LargeWasteKindBean.DataBean wasteBean = wasteListSmall.get(position);
                TextTool.setText(mTvWasteName, wasteBean.getName());
                // Count is shown as plain text, with no unit.
                TextTool.setText(mTvCount, wasteBean.getWasteCount() + "");
            }


        }
    }


    /**
     * Each sub-kind's count becomes the weight of the first realWasteList entry whose second_id
     * equals the sub-kind id, or 0 when none matches. Example: an entry with second_id 7 and
     * weight 2 makes sub-kind 7 show 2.
     */
    public void setListData() {
        for (LargeWasteKindBean.DataBean waste : wasteListSmall) {
            LargeDoorOrderDetailBean.DataBean.ScrapInfoBean realWaste = findWaste(waste.getId());
            if (realWaste != null) {
                waste.setWasteCount(realWaste.getWeight());
            } else
                waste.setWasteCount(0);
        }
    }

    /**
     * New beans with the same values, through a parcel, so edits to them leave the given ones as
     * they are.
     */
    private static ArrayList<LargeDoorOrderDetailBean.DataBean.ScrapInfoBean> copyOf(List<LargeDoorOrderDetailBean.DataBean.ScrapInfoBean> list) {
        // writeTypedList uses each bean's own parcel writing, and CREATOR rebuilds fresh beans
        // from it.
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(list);
        // Rewinds to the start, so reading begins at the data just written.
        parcel.setDataPosition(0);
        ArrayList<LargeDoorOrderDetailBean.DataBean.ScrapInfoBean> copy = parcel.createTypedArrayList(LargeDoorOrderDetailBean.DataBean.ScrapInfoBean.CREATOR);
        // Returns the parcel to the pool; it must not be touched after this.
        parcel.recycle();
        return copy;
    }

    /**
     * Linear search returning the first entry with this second_id, or null when none matches.
     */
    public LargeDoorOrderDetailBean.DataBean.ScrapInfoBean findWaste(int id) {
        for (LargeDoorOrderDetailBean.DataBean.ScrapInfoBean bean : realWasteList) {
            if (bean.getSecond_id() == id)
                return bean;
        }

        return null;
    }

    public void deleteRealWaste(int id) {
        // Removes through the iterator, because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException. Every entry with the id is removed, not
        // only the first.
        Iterator<LargeDoorOrderDetailBean.DataBean.ScrapInfoBean> iterator = realWasteList.iterator();
        while (iterator.hasNext()) {
            LargeDoorOrderDetailBean.DataBean.ScrapInfoBean waste = iterator.next();
            if (waste.getSecond_id() == id){
                iterator.remove();
            }
        }
    }

    public void addCountRealWaste(LargeWasteKindBean.DataBean wasteKind) {
        boolean isExist = false;//realWasteList是否已经临时保存了该物品

        // Every entry with a matching second_id is raised by one, and isExist records whether any
        // matched.
        for (LargeDoorOrderDetailBean.DataBean.ScrapInfoBean waste: realWasteList) {
            if (waste.getSecond_id() == wasteKind.getId()){
                waste.setWeight(waste.getWeight() + 1);
                isExist = true;
            }
        }

        if (!isExist){
            // A new entry takes the sub-kind's id, name and guidance price, plus the name of the
            // top-level kind selected at that moment.
            LargeDoorOrderDetailBean.DataBean.ScrapInfoBean scrapInfoBean = new LargeDoorOrderDetailBean.DataBean.ScrapInfoBean();
            scrapInfoBean.setWeight(1);
            scrapInfoBean.setSecond_id(wasteKind.getId());
            scrapInfoBean.setSecond_name(wasteKind.getName());
            scrapInfoBean.setFirst_name(wasteListBig.get(mBigKindAdapter.getSelectPostion()).getName());
            scrapInfoBean.setPrice(wasteKind.getGuidance_price());
            realWasteList.add(scrapInfoBean);
        }


    }

    public void substractCountRealWaste(int id) {

        // Lowers every entry with the id by one; when no entry matches, nothing changes.
        for (LargeDoorOrderDetailBean.DataBean.ScrapInfoBean waste: realWasteList) {
            if (waste.getSecond_id() == id)
                waste.setWeight(waste.getWeight()-1);
        }
    }

}
