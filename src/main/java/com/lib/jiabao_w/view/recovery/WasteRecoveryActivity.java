/*
 * Hosts the waste order screen, which has three swipeable tabs and a scan button. A pager adapter
 * makes one order-list fragment per tab and takes the tab titles from itemNames. The tab layout is
 * then tied to the pager, so the tabs and pages stay in step. The floating button opens the QR
 * scanner for a result.
 */
package com.lib.jiabao_w.view.recovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.view.base.ToolBarActivity;
import com.lib.jiabao_w.view.scan.MyCaptureActivity;

/**
 * 废品回收
 */

public class WasteRecoveryActivity extends ToolBarActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.fab_scan_qr_code)
    FloatingActionButton mFabScanQrCode;

    /**
     * The tab titles and getCount both come from this array, so adding a name adds a page. getItem
     * must also return a fragment for the new position.
     */
    private String[] itemNames = {"待付款", "已完成", "已取消"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waste_recovery);

        ButterKnife.bind(this);
        setToolBar(mToolbar, "废品回收");
        // One list per name in itemNames, in the same order.
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 or 2 gets the finished list. With three titles, that
                // is only position 1.
                if (position == 0) {
                    return new PendingPaymentFragment();
                } else if (position == 2) {
                    return new WasteOrderCancelledFragment();
                }
                return new WasteOrderFinishedFragment();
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
        mTablayout.setupWithViewPager(mVp);

        mFabScanQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MyCaptureActivity.class);
                // The scanner is started with request code 10.
                startActivityForResult(intent, 10);
            }
        });


    }
}
