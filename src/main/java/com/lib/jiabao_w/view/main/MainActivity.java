/*
 * Home screen. onCreate binds the views and starts the Getui push SDK with MyGTIntentService as
 * its intent service. onResume refreshes the profile texts and avatar from the UserInfoManger
 * singleton and requests the home data to show the unread count. Both therefore update whenever
 * the user returns from a sub-screen. onViewClicked maps each of twelve bound ids to one activity
 * launch.
 */
package com.lib.jiabao_w.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.igexin.sdk.PushManager;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.HomePageDataBean;
import com.lib.jiabao_w.network.FinalObserver;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.service.MyGTIntentService;
import com.lib.jiabao_w.utils.TextTool;
import com.lib.jiabao_w.view.base.BaseActivity;
import com.lib.jiabao_w.view.bill.MyBillActivity;
import com.lib.jiabao_w.view.common.UserInfoManger;
import com.lib.jiabao_w.view.large.LargeDoorActivity;
import com.lib.jiabao_w.view.message.MessageCenterActivity;
import com.lib.jiabao_w.view.recovery.RecoveryPointWastePriceActivity;
import com.lib.jiabao_w.view.recovery.WasteRecoveryActivity;
import com.lib.jiabao_w.view.reservation.MyWarehouseActivity;
import com.lib.jiabao_w.view.reservation.ReservationActivity;
import com.lib.jiabao_w.view.setting.AboutUsActivity;
import com.lib.jiabao_w.view.setting.CommonProblemActivity;
import com.lib.jiabao_w.view.setting.FeedbackActivity;
import com.lib.jiabao_w.view.setting.SettingActivity;
import com.lib.jiabao_w.view.sign.SignActivity;

/**
 * 首页:回收人员信息、未读消息数和各功能入口
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_recovery_point_name)
    TextView mTvRecoveryPointName;
    @BindView(R.id.tv_recovery_point_address)
    TextView mTvRecoveryPointAddress;
    @BindView(R.id.tv_unread)
    TextView mTvUnread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        //注册个推,由MyGTIntentService接收clientid和透传消息
        PushManager.getInstance().initialize(getApplicationContext());
        // Both SDK calls receive the application context rather than this activity.
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), MyGTIntentService.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, not only at creation, so changes stored in the singleton while
        // another screen was open appear on return.
        UserInfoManger user = UserInfoManger.getInstance();
        TextTool.setText(mTvName, user.getName());
        TextTool.setText(mTvAccount, user.getAccount());
        TextTool.setText(mTvRecoveryPointName, user.getRecoverPointName());
        TextTool.setText(mTvRecoveryPointAddress, user.getRecoverPointAddress());
        // The logo icon is shown whenever the avatar cannot be loaded.
        Glide.with(activity).load(user.getAvatarUrl()).apply(RequestOptions.errorOf(R.drawable.logo_icon)).into(mIvAvatar);

        RetrofitClient.setObservable(getNetApi().home())
                .subscribe(new FinalObserver<HomePageDataBean>() {
                    @Override
                    public void onSucces(HomePageDataBean value) {
                        // The count is appended to the unread-messages label, so an unread value
                        // of 3 is shown after that label as 3.
                        mTvUnread.setText("未读消息 " + value.getData().getUnread());
                    }
                });
    }

    @OnClick({R.id.tv_waste_recovery, R.id.tv_waste_price, R.id.tv_large_door, R.id.tv_message_center,
            R.id.tv_reservation, R.id.tv_my_warehouse, R.id.tv_my_bill, R.id.tv_sign, R.id.tv_setting, R.id.tv_about_us, R.id.tv_common_problem, R.id.tv_feedback})
    public void onViewClicked(View view) {
        // Each case starts its target activity without extras and without finishing this one, so
        // the home screen stays on the back stack.
        switch (view.getId()) {
            case R.id.tv_waste_recovery:
                startActivity(new Intent(activity, WasteRecoveryActivity.class));
                break;
            case R.id.tv_waste_price:
                startActivity(new Intent(activity, RecoveryPointWastePriceActivity.class));
                break;
            case R.id.tv_large_door:
                startActivity(new Intent(activity, LargeDoorActivity.class));
                break;
            case R.id.tv_message_center:
                startActivity(new Intent(activity, MessageCenterActivity.class));
                break;
            case R.id.tv_reservation:
                startActivity(new Intent(activity, ReservationActivity.class));
                break;
            case R.id.tv_my_warehouse:
                startActivity(new Intent(activity, MyWarehouseActivity.class));
                break;
            case R.id.tv_my_bill:
                startActivity(new Intent(activity, MyBillActivity.class));
                break;
            case R.id.tv_sign:
                startActivity(new Intent(activity, SignActivity.class));
                break;
            case R.id.tv_setting:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.tv_about_us:
                startActivity(new Intent(activity, AboutUsActivity.class));
                break;
            case R.id.tv_common_problem:
                startActivity(new Intent(activity, CommonProblemActivity.class));
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(activity, FeedbackActivity.class));
                break;
        }
    }
}
