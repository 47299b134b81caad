/*
 * Tabbed list of sorting-centre orders, split by status. A FragmentPagerAdapter builds one
 * fragment per position, and the tab titles come from itemNames. The TabLayout is bound to the
 * ViewPager so that swiping and tapping tabs stay in sync.
 */
package com.lib.jiabao_w.view.reservation;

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

public class SortingCenterOrderActivity extends ToolBarActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.vp)
    ViewPager mVp;
    /**
     * The order of these titles must match the positions that getItem maps to fragments, and the
     * length sets the page count.
     */
    private String[] itemNames = new String[]{"全部", "进行中", "已完成", "已取消"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sorting_center_order);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "分拣中心订单");
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 3 each map to a status-specific subclass; because getCount is 4,
                // no other position is requested.
                SortingCenterOrderFragment fragment = null;
                if (position == 0) {
                    fragment = new OrderAllFragment();
                } else if (position == 1) {
                    fragment = new OrderUnFinishedFragment();
                } else if (position == 2) {
                    fragment = new OrderFinishedFragment();
                } else if (position == 3) {
                    fragment = new OrderCancelFragment();
                }
                return fragment;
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
        // setupWithViewPager builds the tabs from getPageTitle, so the adapter must already be set
        // at this point.
        mTablayout.setupWithViewPager(mVp);
    }
}
