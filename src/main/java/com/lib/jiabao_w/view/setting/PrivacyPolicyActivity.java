/*
 * Opens the privacy policy screen: it inflates a fixed layout and sets up the toolbar with the
 * "隐私政策" title, with no other logic.
 */
package com.lib.jiabao_w.view.setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.view.base.ToolBarActivity;

/**
 * 隐私政策
 */
public class PrivacyPolicyActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        setToolBar((Toolbar) findViewById(R.id.toolbar), "隐私政策");
    }
}
