/*
 * Menu screen for the withdrawal password with two entries, changing it and recovering it, each
 * opening its own screen.
 */
package com.lib.jiabao_w.view.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.view.base.ToolBarActivity;

/**
 * 提现密码管理
 */
public class PayPasswordSettingActivity extends ToolBarActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password_setting);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "提现密码管理");
    }

    /**
     * Both rows start a new screen without expecting a result, so this screen keeps no state of
     * its own.
     */
    @OnClick({R.id.ll_modify_pay_password, R.id.ll_find_pay_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_modify_pay_password: //修改提现密码
                startActivity(new Intent(activity, ModifyPayPassword.class));
                break;
            case R.id.ll_find_pay_password: //找回提现密码
                startActivity(new Intent(activity, FindPayPasswordActivity.class));
                break;
            default:
                break;
        }
    }
}
