/*
 * Handles a withdrawal. The user picks a bank card in MyBankCardActivity, which is started for a
 * result in select mode, then types an amount and taps withdraw. Only when both a card and a
 * non-blank amount are present does the InputPassword prompt open. The prompt's completion
 * listener calls withdraw, which sends the card number, the amount and the password passed through
 * MD5Tool.encryptionStr. On success the screen returns RESULT_OK to its caller and closes.
 * mBankCard is set only in onActivityResult, and both the click handler and withdraw depend on it.
 */
package com.lib.jiabao_w.view.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.MyBankCardBean;
import com.lib.jiabao_w.model.bean.retrofit.WithdrawBankCardBean;
import com.lib.jiabao_w.network.FinalObserver;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.MD5Tool;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;
import com.lib.jiabao_w.view.common.InputPassword;

/**
 * 提现:选择银行卡、填写金额、输入支付密码
 */
public class WithdrawalsActivity extends ToolBarActivity {
    /**
     * Pairs the startActivityForResult call with the check in onActivityResult, so results from
     * other requests are ignored.
     */
    private static final int REQUEST_CODE_SELECT_BANK_CARD = 823;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_bank_card)
    TextView mTvBankCard;
    @BindView(R.id.et_amount)
    EditText mEtAmount;

    private MyBankCardBean.DataBean mBankCard;
    private InputPassword mInputPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "提现");
        // Registered once here. Each time a full password is entered, the prompt calls withdraw
        // with it.
        mInputPassword = new InputPassword(activity);
        mInputPassword.setOnInputPasswordListener(new InputPassword.OnInputPasswordListener() {
            @Override
            public void onInputComplete(String password) {
                withdraw(password);
            }
        });
    }

    @OnClick({R.id.tv_bank_card, R.id.btn_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bank_card:
                Intent intent = new Intent(activity, MyBankCardActivity.class);
                intent.putExtra(MyBankCardActivity.OPERATE_STATUS, MyBankCardActivity.STATUS_SELECT);
                // The id of the current card is sent only when a card was already chosen. On the
                // first pick the picker gets no BANK_CARD_ID extra.
                if (mBankCard != null) {
                    intent.putExtra(MyBankCardActivity.BANK_CARD_ID, mBankCard.getId());
                }
                startActivityForResult(intent, REQUEST_CODE_SELECT_BANK_CARD);
                break;
            case R.id.btn_withdraw:
                // These checks are what make withdraw safe to run without checks of its own. A
                // card must be chosen and the trimmed amount must be non-empty before the password
                // prompt opens.
                if (mBankCard == null) {
                    ToastTools.showToast("请选择银行卡");
                } else if (TextUtils.isEmpty(mEtAmount.getText().toString().trim())) {
                    ToastTools.showToast("请填写提现金额");
                } else {
                    mInputPassword.inputPassword();
                }
                break;
        }
    }

    private void withdraw(String password) {
        // The trimmed text is parsed as an int, so " 200 " becomes 200.
        int amount = Integer.parseInt(mEtAmount.getText().toString().trim());
        RetrofitClient.setObservable(getNetApi().withdraw(mBankCard.getBank_number(), amount, MD5Tool.encryptionStr(password)))
                .subscribe(new FinalObserver<WithdrawBankCardBean>(activity) {
                    @Override
                    public void onSucces(WithdrawBankCardBean value) {
                        mInputPassword.hide();
                        ToastTools.showToast("提现成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onCode1(WithdrawBankCardBean value) {
                        // Keeps the base class's handling of this response, then clears the
                        // entered password so the user can type it again without reopening the
                        // prompt.
                        super.onCode1(value);
                        mInputPassword.resetPassword();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a code other than RESULT_OK, so the previously chosen card
        // and its label stay as they were.
        if (requestCode == REQUEST_CODE_SELECT_BANK_CARD && resultCode == RESULT_OK) {
            mBankCard = (MyBankCardBean.DataBean) data.getSerializableExtra(MyBankCardActivity.BANK_CARD_INFO);
            String number = mBankCard.getBank_number();
            // Shows the bank name and the last four characters of the card number. A number ending
            // in 5678 is labelled with 5678 after the tail marker.
            mTvBankCard.setText(mBankCard.getBank_name() + " 尾号" + number.substring(number.length() - 4));
        }
    }
}
