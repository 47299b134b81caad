/*
 * Menu screen for sorting-centre reservations. After binding its views and titling the toolbar,
 * its only job is to route taps. Each of the three rows opens one activity:
 * NewReservationActivity, SortingCenterOrderActivity or MySortingCenterActivity. It keeps no state
 * of its own and sends no requests.
 */
package com.lib.jiabao_w.view.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.view.base.ToolBarActivity;

/**
 * ClassName:ReservationActivity
 * function: 预约分拣中心
 */

public class ReservationActivity extends ToolBarActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_new_reservation)
    LinearLayout mLlNewReservation;
    @BindView(R.id.ll_my_order)
    LinearLayout mLlMyOrder;
    @BindView(R.id.ll_my_sorting_center)
    LinearLayout mLlMySortingCenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "预约分拣中心");

    }

    /**
     * ButterKnife binds this one handler to all three rows, and the view id picks the target. Each
     * tap starts a new activity without finishing this one, so Back returns to the menu.
     */
    @OnClick({R.id.ll_new_reservation, R.id.ll_my_order, R.id.ll_my_sorting_center})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_new_reservation:
                startActivity(new Intent(activity, NewReservationActivity.class));
                break;
            case R.id.ll_my_order:
                startActivity(new Intent(activity, SortingCenterOrderActivity.class));
                break;
            case R.id.ll_my_sorting_center:
                startActivity(new Intent(activity, MySortingCenterActivity.class));
                break;
        }
    }
}
