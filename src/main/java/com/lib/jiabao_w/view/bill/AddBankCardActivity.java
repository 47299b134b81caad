/*
 * Loads the bank list when the screen is created and fills the spinner with the bank names,
 * keeping mBanks in the same order so that a spinner position is also an index into mBanks.
 * Submitting checks the inputs, sends the chosen bank id, card number and holder name, and closes
 * the screen once the server reports success.
 */
package com.lib.jiabao_w.view.bill;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.AddBankCardBean;
import com.lib.jiabao_w.model.bean.retrofit.BankListBean;
import com.lib.jiabao_w.network.FinalObserver;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加银行卡
 */
public class AddBankCardActivity extends ToolBarActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.spinner_bank)
    Spinner mSpinnerBank;
    @BindView(R.id.et_bank_number)
    EditText mEtBankNumber;
    @BindView(R.id.et_cardholder)
    EditText mEtCardholder;

    /**
     * Starts empty, so a tap before the list arrives is caught by the isEmpty check instead of
     * failing on get.
     */
    private List<BankListBean.DataBean> mBanks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "添加银行卡");

        RetrofitClient.setObservable(getNetApi().bankList())
                .subscribe(new FinalObserver<BankListBean>(activity) {
                    @Override
                    public void onSucces(BankListBean value) {
                        // The server list replaces mBanks wholesale, and the names below are built
                        // in the same order to keep positions aligned.
                        mBanks = value.getData();
                        List<String> names = new ArrayList<>();
                        for (BankListBean.DataBean bank : mBanks) {
                            names.add(bank.getName());
                        }
                        mSpinnerBank.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, names));
                    }
                });
    }

    @OnClick(R.id.btn_add_bank_card)
    public void onViewClicked(View view) {
        String bankNumber = mEtBankNumber.getText().toString().trim();
        String cardholder = mEtCardholder.getText().toString().trim();
        // The trimmed values are checked: the card number needs at least 4 characters and the
        // holder must be non-empty, so "123" is rejected.
        if (mBanks.isEmpty() || bankNumber.length() < 4 || cardholder.isEmpty()) {
            ToastTools.showToast("请填写完整的银行卡信息");
            return;
        }
        // The spinner position maps straight to mBanks because both lists were built in one pass.
        int bankId = mBanks.get(mSpinnerBank.getSelectedItemPosition()).getId();
        RetrofitClient.setObservable(getNetApi().addBankCard(bankId, bankNumber, cardholder))
                .subscribe(new FinalObserver<AddBankCardBean>(activity) {
                    @Override
                    public void onSucces(AddBankCardBean value) {
                        ToastTools.showToast("添加成功");
                        finish();
                    }
                });
    }
}
