/*
 * Lists the user's bank cards, lets the user mark and delete them, and in select mode returns the
 * tapped card to the calling screen. The card list is shared by the adapter, the row holders and
 * the click handlers. Each card carries its own operate status and selected flag, which its row
 * reads when it is bound. Every resume reloads the list from the server, so cards added on another
 * screen appear on return. Mode changes set the flags on the beans first and then notify the
 * adapter, since rows draw only from the beans.
 */
package com.lib.jiabao_w.view.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CheckableImageButton;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.DeleteBankCardBean;
import com.lib.jiabao_w.model.bean.retrofit.MyBankCardBean;
import com.lib.jiabao_w.network.ObserverForThisProject;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.ui.RecyclerViewForEmpty;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.TextTool;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;
import com.lib.jiabao_w.view.common.GlideCircleTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的银行卡
 */
public class MyBankCardActivity extends ToolBarActivity {

    /**
     * 银行卡id
     */
    public static final String BANK_CARD_ID = "bank_card_id";
    /**
     * 银行卡实体
     */
    public static final String BANK_CARD_INFO = "bank_card_info";
    /**
     * 操作权限，可以传递{@link #STATUS_DEFAULT} , {@link #STATUS_SELECT}
     */
    public static final String OPERATE_STATUS = "status";
    /**
     * 正常状态
     */
    public static final int STATUS_DEFAULT = 0;
    /**
     * 编辑状态
     */
    private static final int STATUS_EDIT = 1;
    /**
     * 选择状态
     */
    public static final int STATUS_SELECT = 2;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.recyclerview)
    RecyclerViewForEmpty mRecyclerview;
    @BindView(R.id.tv_add_bank_card) //添加银行卡
            TextView mTvAddBankCard;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.checkimagebutton)
    CheckableImageButton mCheckimagebutton; //全选
    @BindView(R.id.tv_delete_bank_card) //删除银行卡
            TextView mTvDeleteBankCard;
    @BindView(R.id.ll_edit)
    LinearLayout mLlEdit;

    /**
     * Backing list for the adapter; it is cleared and refilled in place on each load, so the
     * adapter keeps pointing at the same object.
     */
    private List<MyBankCardBean.DataBean> bankCardList = new ArrayList<>();
    /**
     * The adapter reads bankCardList directly; each bind re-attaches the click listener with the
     * current position and redraws the row from its bean.
     */
    private RecyclerView.Adapter mAdapter = new RecyclerView.Adapter<BankHolder>() {

        @Override
        public BankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.itemview_bank_card, parent, false);
            return new BankHolder(view);
        }

        @Override
        public void onBindViewHolder(BankHolder holder, int position) {
            holder.setClickListener(position);
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return bankCardList.size();
        }
    };
    /**
     * True while the edit bar is shown; it survives reloads, so fresh cards are put back into edit
     * mode.
     */
    private boolean isEditing;
    private RequestOptions mRequestOptions;
    /**
     * Mode the caller asked for through OPERATE_STATUS, or STATUS_DEFAULT when none was passed; it
     * is restored whenever editing ends.
     */
    private int mOPerateStatus;
    /**
     * Id of the card to preselect in select mode, or -1 when the caller passed none.
     */
    private int mBankCardId;
    // 默认选中的item
    private int selectedPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "我的银行卡");
        // One set of Glide options, a bank placeholder plus a circular crop, is built once and
        // reused by every row.
        mRequestOptions = new RequestOptions();
        mRequestOptions.placeholder(R.drawable.bank)
                .transform(new GlideCircleTransform(activity));
        mRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerview.setAdapter(mAdapter);
        // The empty view is shown in place of the list while it has no items.
        mRecyclerview.setEmptyView(emptyView);
        Intent intent = getIntent();
        mOPerateStatus = intent.getIntExtra(OPERATE_STATUS, STATUS_DEFAULT);
        mBankCardId = intent.getIntExtra(BANK_CARD_ID,-1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the screen comes back,
        // for example after adding a card.
        initData();
    }

    /**
     * 初始化数据-获取银行卡列表
     */
    private void initData() {
        // Only a response with code 0 changes the list; any other code, or an exception while
        // applying it, leaves the current rows as they are.
        RetrofitClient.setObservable(getNetApi().myBankCard())
                .subscribe(new ObserverForThisProject<MyBankCardBean>(activity) {
                    @Override
                    public void onNext(MyBankCardBean value) {
                        try {
                            LogManager.getLogger().e("MyBankCardBean:%s", value);
                            int code = value.getCode();
                            if (code == 0) {
                                bankCardList.clear();
                                bankCardList.addAll(value.getData());
                                // A shorter list than before moves the choice back to row 0.
                                if (selectedPosition >= bankCardList.size()) {
                                    selectedPosition = 0;
                                }
                                //设置是否是选择操作界面
                                if (mOPerateStatus == STATUS_SELECT) {
                                    // 如果传入了银行卡id，默认选中该银行卡
                                    if (mBankCardId != -1) {
                                        // Every card is switched to select mode, and the card
                                        // whose id matches mBankCardId is marked and its index
                                        // stored; if no id matches, selectedPosition keeps its
                                        // earlier value.
                                        for (int i=0;i<bankCardList.size();i++) {
                                            MyBankCardBean.DataBean bankCard = bankCardList.get(i);
                                            bankCard.setOperateStatus(STATUS_SELECT);
                                            if (mBankCardId == bankCard.getId()) {
                                                bankCard.setSelected(true);
                                                selectedPosition = i;
                                            }
                                        }
                                    } else {
                                        // This branch only sets the mode; it marks no card itself.
                                        setOperatStatus(STATUS_SELECT);
                                    }
                                }
                                // After a reload in edit mode the fresh cards are put in edit
                                // mode too.
                                if (isEditing) {
                                    // This runs after the select branch, so edit mode wins when
                                    // both apply.
                                    setOperatStatus(STATUS_EDIT);
                                }
                                // A full refresh is used because both the contents and every row's
                                // mode may have changed.
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * ButterKnife routes clicks on the edit toggle, the select-all frame, the delete button and
     * the add button here.
     */
    @OnClick({R.id.tv_edit, R.id.fl_select_all, R.id.tv_delete_bank_card, R.id.tv_add_bank_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:  // 点击编辑,完成
                // Entering edit mode hides the add button, shows the edit bar and enables delete
                // only if some card is already marked; leaving it restores the caller's mode.
                isEditing = !isEditing;
                if (isEditing) {
                    mTvEdit.setText("完成");
                    setOperatStatus(STATUS_EDIT);
                    mLlEdit.setVisibility(View.VISIBLE);
                    mTvAddBankCard.setVisibility(View.GONE);
                    setDeleteViewVisible();
                } else {
                    mTvEdit.setText("编辑");
                    setOperatStatus(mOPerateStatus);
                    mLlEdit.setVisibility(View.GONE);
                    mTvAddBankCard.setVisibility(View.VISIBLE);
                    if (mOPerateStatus == STATUS_SELECT) {
                        // Leaving edit mode in select mode rebuilds the marks from
                        // selectedPosition and drops picks made while editing; for example, with
                        // cards 0 and 2 ticked and selectedPosition 1, only card 1 ends up
                        // selected.
                        for (int i = 0; i < bankCardList.size(); i++) {
                            MyBankCardBean.DataBean bankCard = bankCardList.get(i);
                            bankCard.setOperateStatus(STATUS_SELECT);
                            if (i == selectedPosition) {
                                bankCard.setSelected(true);
                            } else {
                                bankCard.setSelected(false);
                            }
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.fl_select_all: // 全选
                // The new state is the opposite of the button's current one, and delete is enabled
                // exactly when everything was just selected.
                boolean isSelect = !mCheckimagebutton.isChecked();
                mCheckimagebutton.setChecked(isSelect);
                setDataSelectedAll(isSelect);
                mAdapter.notifyDataSetChanged();
                mTvDeleteBankCard.setEnabled(isSelect);
                break;
            case R.id.tv_delete_bank_card: // 删除
                deleteBankCard();
                break;
            case R.id.tv_add_bank_card: // 添加银行卡
                startActivity(new Intent(activity, AddBankCardActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 删除银行卡操作
     */
    private void deleteBankCard() {
        //删除银行卡集合
        Map<String, Integer> params = new HashMap<>();
        // Keys use each card's list index, so ticking rows 0 and 2 sends banks[0] and banks[2]
        // with those cards' ids; with nothing ticked the map is empty.
        for (int i=0;i< bankCardList.size();i++) {
            MyBankCardBean.DataBean bankCard = bankCardList.get(i);
            if (bankCard.isSelected()) {
                params.put("banks["+i+"]", bankCard.getId());
            }
        }

        RetrofitClient.setObservable(getNetApi().deleteBankCard(params))
                .subscribe(new ObserverForThisProject<DeleteBankCardBean>(activity) {
                    @Override
                    public void onNext(DeleteBankCardBean value) {
                        try {
                            LogManager.getLogger().e("DeleteBankCardBean:%s", value);
                            int code = value.getCode();
                            if (code == 0) {
                                // On success the delete button is disabled and the list reloads,
                                // and edit mode stays on through isEditing.
                                mTvDeleteBankCard.setEnabled(false);
                                ToastTools.showToast("删除成功");
                                // 刷新数据
                                initData();
                            } else if (code == 1){
                                // Only code 1 shows the server's message; other nonzero codes give
                                // no feedback.
                                ToastTools.showToast(value.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 设置数据为全选
     */
    public void setDataSelectedAll(boolean isSelect) {
        // Changes only the beans; callers must notify the adapter themselves.
        for (MyBankCardBean.DataBean bankCard : bankCardList) {
            bankCard.setSelected(isSelect);
        }
    }


    /**
     * 设置操作模式
     *
     * @param operateStatus {@link #STATUS_DEFAULT} , {@link #STATUS_EDIT}, {@link #STATUS_SELECT}
     */
    public void setOperatStatus(int operateStatus) {
        // Like setDataSelectedAll, this touches only the beans and leaves the redraw to the
        // caller.
        for (MyBankCardBean.DataBean bankCard : bankCardList) {
            bankCard.setOperateStatus(operateStatus);
        }
    }

    /**
     * Enables delete when at least one card is marked and disables it otherwise, stopping at the
     * first marked card.
     */
    public void setDeleteViewVisible() {
        boolean isChecked = false;
        for (MyBankCardBean.DataBean bankCard : bankCardList) {
            if (bankCard.isSelected()) {
                isChecked = true;
                break;
            }
        }
        mTvDeleteBankCard.setEnabled(isChecked);
    }


    /**
     * Inner class, so its handlers can reach the shared list, selectedPosition and the adapter.
     */
    public class BankHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_bank)
        ImageView mIvBank;  // 银行Icon
        @BindView(R.id.tv_bank_name)
        TextView mTvBankName; //银行名字 : 招行
        @BindView(R.id.tv_bank_number)
        TextView mTvBankNumber; //银行卡号
        @BindView(R.id.cib)
        CheckableImageButton mCib;


        public BankHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * position is captured when the row is bound, so the listener must be set again on every
         * bind, as onBindViewHolder does.
         */
        public void setClickListener(final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyBankCardBean.DataBean bankCard = bankCardList.get(position);
                    int operateStatus = bankCard.getOperateStatus();
                    // 如果是选择银行卡操作
                    if (operateStatus == STATUS_SELECT) {
                        // Tapping the card that is already selected skips the swap and just
                        // returns it.
                        if (selectedPosition != position) {
                            bankCard.setSelected(true);
                            //取消上一条数据状态
                            MyBankCardBean.DataBean lastSelectedBankCard = bankCardList.get(selectedPosition);
                            lastSelectedBankCard.setSelected(false);
                            // 刷新改变后的2条数据
                            mAdapter.notifyItemChanged(position);
                            // The old row is notified before selectedPosition is overwritten;
                            // swapping these two lines would refresh only the new row.
                            mAdapter.notifyItemChanged(selectedPosition);
                            selectedPosition = position;
                        }
                        // The tapped card goes back to the caller as BANK_CARD_INFO with
                        // RESULT_OK, and the screen closes.
                        Intent intent = new Intent();
                        intent.putExtra(BANK_CARD_INFO, bankCard);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        //其他操作
                        boolean selected = bankCard.isSelected();
                        // In default and edit modes a tap just flips this card's mark and redraws
                        // its row.
                        bankCard.setSelected(!selected);
                        mAdapter.notifyItemChanged(position);
                    }
                    setDeleteViewVisible();
                }
            });
        }

        /**
         * 设置数据
         *
         * @param position
         */
        public void setData(int position) {

            /**
             * 设置银行名称,银行卡尾号
             */
            MyBankCardBean.DataBean bankCard = bankCardList.get(position);
            TextTool.setText(mTvBankName, bankCard.getBank_name());
            String bank_number = bankCard.getBank_number();
            // A number shorter than four characters shows an error toast and a blank number
            // instead of being cut.
            if (bank_number.length() < 4) {
                ToastTools.showToastError(7,"异常");
                mTvBankNumber.setText("");
            } else {
                // Keeps the last four characters, so 6222021234567890 shows as 尾号7890储蓄卡.
                bank_number = bank_number.substring(bank_number.length() - 4);
                TextTool.setText(mTvBankNumber, "尾号" + bank_number + "储蓄卡");
            }

            /**
             * 设置 checkBox 状态
             */
            int operateStatus = bankCard.getOperateStatus();
            // Default mode hides the check box but keeps its space, and edit and select show it;
            // any other value leaves the visibility from this recycled row's previous bind.
            if (operateStatus == STATUS_DEFAULT) {
                mCib.setVisibility(View.INVISIBLE);
            } else if (operateStatus == STATUS_EDIT || operateStatus == STATUS_SELECT) {
                mCib.setVisibility(View.VISIBLE);
            }
            //设置选中状态
            mCib.setChecked(bankCard.isSelected());

            /**
             * 设置银行Icon
             */
            Glide.with(activity)
                    .load("http://203.0.113.10" + bankCard.getBank_icon())
                    .apply(mRequestOptions)
                    .into(mIvBank);

        }


    }

}
