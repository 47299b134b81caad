/*
 * Opens the user agreement screen: it inflates a fixed layout and gives the toolbar the "用户协议"
 * title, with no other logic.
 */
package com.lib.jiabao_w.view.setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.view.base.ToolBarActivity;

/**
 * 用户协议
 */
public class UserAgreementActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        setToolBar((Toolbar) findViewById(R.id.toolbar), "用户协议");
    }
}
