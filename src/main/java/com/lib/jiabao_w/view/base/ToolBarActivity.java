/*
 * Adds setToolBar, which gives a Toolbar its title and the support library's back arrow; tapping
 * the arrow finishes this Activity.
 */
package com.lib.jiabao_w.view.base;

import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * 带标题栏的Activity,返回键关闭当前界面
 */
public class ToolBarActivity extends BaseActivity {

    public void setToolBar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
