/*
 * Shows a toolbar screen with three tabs that page between order lists, each tab holding its own
 * list fragment set to one order type. The pager adapter builds the fragments and titles, and the
 * tab bar is tied to the pager so swiping and tapping stay in step.
 */
package com.lib.jiabao_w.view.large;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.view.base.ToolBarActivity;

public class LargeDoorActivity extends ToolBarActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.vp)
    ViewPager mVp;
    /**
     * The array length fixes the page count, and its order must match getItem: tab 0 gets type 1,
     * tab 1 type 2, and tab 2 type 6.
     */
    private String[] itemNames = {"待接单", "待上门", "已完成"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_door);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "大件上门");
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                LargeDoorFragment largeDoorFragment = new LargeDoorFragment();
                // setType runs before the fragment is returned, while it is not yet attached, so
                // its arguments can still be set.
                if (position == 0) {
                    largeDoorFragment.setType(LargeDoorFragment.TYPE_UNPACCEPTED);
                } else if (position == 1) {
                    largeDoorFragment.setType(LargeDoorFragment.TYPE_UNDOOR);
                } else if (position == 2) {
                    largeDoorFragment.setType(LargeDoorFragment.TYPE_FINISHED);
                }
                return largeDoorFragment;
            }

            @Override
            public int getCount() {
                return itemNames.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return itemNames[position];
            }
        });
        mVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTablayout));
        mTablayout.setupWithViewPager(mVp);
    }
}
