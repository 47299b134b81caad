/*
 * Shows the account balance, income and expense fetched from the server, and links to bill
 * records, withdrawal, bank cards and withdrawal-password settings. The figures load once in
 * onCreate and again only when the withdrawal screen returns RESULT_OK. Changes made on the other
 * screens opened from here therefore do not refresh them.
 */
package com.lib.jiabao_w.view.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.AccountBalanceBean;
import com.lib.jiabao_w.network.ObserverForThisProject;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.TextTool;
import com.lib.jiabao_w.view.base.ToolBarActivity;

/**
 * 我的账单
 */
public class MyBillActivity extends ToolBarActivity {

    /**
     * Request code that ties onActivityResult to the withdrawal screen; no other screen is started
     * for a result.
     */
    private static final int REQUEST_CODE_WITHDRAWALSACTIVITY = 822;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_income)
    TextView mTvIncome;
    @BindView(R.id.tv_expenditure)
    TextView mTvExpenditure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "我的账单");
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        RetrofitClient.setObservable(getNetApi().getAccountBalance())
                .subscribe(new ObserverForThisProject<AccountBalanceBean>(activity) {
                    @Override
                    public void onNext(AccountBalanceBean value) {
                        try {
                            LogManager.getLogger().e("AccountBalanceBean:%s", value);
                            int code = value.getCode();
                            // Only code 0 updates the figures; any other code, or an exception,
                            // leaves the previous text.
                            if (code == 0) {
                                AccountBalanceBean.DataBean data = value.getData();
                                float balance = data.getBalance();
                                float income = data.getIncome();
                                float expense = data.getExpense();
                                // The floats use Java's default float formatting, so 12.5 shows as
                                // 12.5 and 100 as 100.0.
                                TextTool.setText(mTvBalance, balance + "");
                                TextTool.setText(mTvIncome, income + "");
                                TextTool.setText(mTvExpenditure, expense + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.ll_bill_records, R.id.ll_withdrawals, R.id.ll_my_bank_card, R.id.ll_pay_password_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bill_records:  //账单记录
                startActivity(new Intent(activity, BillRecordsActivity.class));
                break;
            case R.id.ll_withdrawals:   // 提现
                // Started for a result so that a successful withdrawal can trigger a reload of the
                // balance.
                startActivityForResult(new Intent(activity, WithdrawalsActivity.class), REQUEST_CODE_WITHDRAWALSACTIVITY);
                break;
            case R.id.ll_my_bank_card: // 我的银行卡
                startActivity(new Intent(activity, MyBankCardActivity.class));
                break;
            case R.id.ll_pay_password_setting: //提现密码管理
                startActivity(new Intent(activity, PayPasswordSettingActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match; a cancelled withdrawal keeps the old
        // figures.
        if (requestCode == REQUEST_CODE_WITHDRAWALSACTIVITY) {
            if (resultCode == RESULT_OK) {
                //提现成功 刷新界面
                initData();
            }
        }
    }
}
