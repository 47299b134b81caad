/*
 * Shows the about screen: it titles the toolbar, reads the app's own package info to show its
 * version name, and opens the user agreement or privacy policy screen when one of those two rows
 * is tapped.
 */
package com.lib.jiabao_w.view.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.view.base.ToolBarActivity;

public class AboutUsActivity extends ToolBarActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_version_code)
    TextView mTvVersionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "关于我们");

        // If the lookup throws NameNotFoundException, the version text keeps whatever the layout
        // gives it, and only a stack trace is printed.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The version name gets a fixed prefix, e.g. versionName 1.2.0 is shown as 版本号V1.2.0.
            mTvVersionCode.setText("版本号V" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_user_agreement, R.id.ll_privacy_policy})
    public void onViewClicked(View view) {
        // Only the two ids named in the annotation reach here; any other id would match no case
        // and do nothing.
        switch (view.getId()) {
            case R.id.ll_user_agreement://用户协议
                startActivity(new Intent(activity, UserAgreementActivity.class));
                break;
            case R.id.ll_privacy_policy://隐私协议
                startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                break;
        }
    }
}
