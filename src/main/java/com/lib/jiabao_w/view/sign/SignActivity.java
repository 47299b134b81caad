/*
 * Shows today's four sign-in and sign-out slots in a two-column grid, lets the user sign a slot
 * that is open, and keeps the screen current. Each resume reloads the day's state from the server.
 * That reply fills the slot list, starts location updates, and schedules an alarm whose broadcast
 * reloads again when a slot opens or its late window ends. Each location fix is measured against
 * the server's point and radius, marking open slots in or out of range. A row tap first requests
 * permissions, and a sign request is sent only for an open, in-range slot.
 */
package com.lib.jiabao_w.view.sign;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.SignBean;
import com.lib.jiabao_w.model.bean.retrofit.TodaySignSituationBean;
import com.lib.jiabao_w.network.ObserverForThisProject;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.RequestPermissionTool;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SignActivity extends ToolBarActivity {
    /**
     * Created in onCreate, started only once a day reply with valid coordinates and four slots
     * arrives, and stopped in onDestroy.
     */
    public LocationClient mLocationClient = null;
    /**
     * Receives every location fix and location error. It is registered on mLocationClient after
     * the client's options are set.
     */
    public BDLocationListener myListener = new MySignLocationListener1();
    /**
     * The whole array goes to mRequestPermissionTool on every row tap, before any sign request can
     * be sent.
     */
    String permissions[] = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Holds the slot times and the server's current time from the latest reply. Every alarm delay
     * is a difference of these values, so they must share one unit.
     */
    private TodaySignSituationBean.DataBean.SignSetupBean mSign_setup;
    /**
     * Shared by the adapter, the location handler and the tap callback. It is replaced only by a
     * reply holding exactly four slots, so the grid keeps showing the last such list otherwise.
     */
    private List<TodaySignSituationBean.DataBean.SignBean> signStatusList = new ArrayList<>();
    private static final String IS_REFUSE_PERMISSION = "is_refuse_permission" + "_SignActivity";
    private static final int REQUEST_CODE_REQUEST_PERMISSION = 349;
    private SignAdapter mAdapter;
    /**
     * The server's centre point, read in initData and converted in getLocationsetData before the
     * distance is measured.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * -1 means no radius has been received yet. initData stops before starting location while this
     * or either coordinate is -1.
     */
    private int mCoverage = -1;//在这个范围内
    private RequestPermissionTool mRequestPermissionTool;
    /**
     * Set in onCreate, which runs before onResume calls initData, whose reply is the first caller
     * of startTimer.
     */
    private AlarmManager mAlarmManger;
    private MyReceiver mReceiver;
    /**
     * Any message posted here reloads today's data, the same way the alarm broadcast does.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            initData();
        }
    };
    @BindView(R.id.tv_continuation_days)
    TextView mTvContinuationDays;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);

        //绑定子类标题
        setToolBar(mToolbar, "签到");
        mAlarmManger = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        IntentFilter intentFilter = new IntentFilter();
        // The action matches the one startTimer puts on its broadcast intent, so each alarm that
        // fires reaches MyReceiver while the activity is alive.
        intentFilter.addAction("com.lib.jiabao_w.view.sign.SignActivity");
        mReceiver = new MyReceiver();
        registerReceiver(mReceiver, intentFilter);

        // Two columns, so the four slots lay out as a two by two grid.
        mRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new SignAdapter();
        mRecyclerview.setAdapter(mAdapter);
        mLocationClient = new LocationClient(getApplicationContext());
        mRequestPermissionTool = new RequestPermissionTool(this);
        // Options are applied before the listener is registered. The client itself is not started
        // until getLocationMsg runs after a valid reply.
        initLocation();
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including coming back from the record screen, so
        // slot states and alarms are rebuilt each time.
        initData();
    }

    /**
     * 获取今日签到情况
     */
    private void initData() {
        // The reply drives everything else: the continuation count, alarms, the slot list and the
        // start of location updates. Codes other than 0 are ignored. Any exception inside onNext
        // is caught and printed, so a reply with missing parts leaves the screen as it was.
        RetrofitClient.setObservable(getNetApi().todaySignSituation()).subscribe(new ObserverForThisProject<TodaySignSituationBean>(activity) {

            @Override
            public void onNext(TodaySignSituationBean value) {
                try {
                    LogManager.getLogger().e("TodaySignSituationBean:%s", value);
                    int code = value.getCode();
                    if (code == 0) {
                        TodaySignSituationBean.DataBean data = value.getData();
                        // The count is turned into a string because setText with a bare int would
                        // be read as a resource id.
                        mTvContinuationDays.setText(data.getContinuation() + "");

                        List<TodaySignSituationBean.DataBean.SignBean> signBeanList = data.getSign();

                        //签到时间数据
                        mSign_setup = data.getSign_setup();
                        int canSigntype = -1;
                        boolean isLate = false;
                        boolean canSign = false;//有未签或迟到
                        boolean isSign = false;//是否为签到

                        // The loop has no break, so the last slot with status 1 (open) or 2 (late)
                        // decides the type and both flags. With statuses 3, 2, 1, 0 on types 1 to
                        // 4, type 3 wins: isSign is true and isLate is false.
                        Iterator<TodaySignSituationBean.DataBean.SignBean> iterator = signBeanList.iterator();
                        while (iterator.hasNext()) {
                            TodaySignSituationBean.DataBean.SignBean signBean = iterator.next();
                            int status = signBean.getStatus();
                            if (status == 1 || status == 2) {
                                canSign = true;
                                canSigntype = signBean.getType();
                                // Types 1 and 3 are sign-in slots and types 2 and 4 are sign-out
                                // slots, matching the labels in setData.
                                isSign = (canSigntype == 1 || canSigntype == 3);
                                if (status != 1) isLate = true;
                                else isLate = false;
                            }
                        }
                        if (canSign) {
                            //可签
                            long signTime = getSignTime(mSign_setup, canSigntype);
                            if (isSign) {
                                LogManager.getLogger().e("可签状态,签到状态 ");
                                // The delay runs to the slot time plus getSign_late(). With
                                // signTime = now + 300 and getSign_late() = 600, this asks for 900
                                // seconds. For a slot not yet late, the next call replaces that
                                // with 300.
                                startTimer(signTime + mSign_setup.getSign_late() - mSign_setup.getNow());
                                // Every timer uses the same broadcast intent and request code 0. A
                                // later call replaces the alarm set by an earlier one, so only the
                                // last scheduled delay fires: a slot not yet late refreshes when it
                                // turns late.
                                if (!isLate) startTimer(signTime - mSign_setup.getNow());
                            } else {
                                LogManager.getLogger().e("可签状态,签退状态 ");
                                // A sign-out slot gets only the alarm at slot time plus
                                // getSign_late(), whether or not it is already late.
                                startTimer(signTime + mSign_setup.getSign_late() - mSign_setup.getNow());
                            }
                        } else {
                            //不可签
                            LogManager.getLogger().e("不可签状态 ");
                            // With no open slot, a refresh is scheduled for the first slot time
                            // still ahead of now.
                            long now = mSign_setup.getNow();
                            // If every slot time is at or before now, no alarm is set, and the
                            // screen refreshes only on resume or another broadcast.
                            for (int type = 1; type <= 4; type++) {
                                long signTime = getSignTime(mSign_setup, type);
                                if (signTime > now) {
                                    startTimer(signTime - now);
                                    break;
                                }
                            }
                        }
                        TodaySignSituationBean.DataBean.CoordinatesBean coordinates = data.getCoordinates();
                        mLatitude = coordinates.getLatitude();
                        mLongitude = coordinates.getLongitude();
                        mCoverage = coordinates.getCoverage();

                        // A -1 in any value ends here with an error toast, before the list is
                        // replaced and before location starts. The alarms above are already set by
                        // then.
                        if (mLatitude == -1 || mLongitude == -1 || mCoverage == -1) {
                            ToastTools.showToastError(9, "异常");
                            return;
                        }

                        // Any other slot count keeps the previous list and does not start
                        // location.
                        if (signBeanList.size() == 4) {
                            //数据正常
                            signStatusList.clear();
                            // The new beans replace the old ones, so range flags set by earlier
                            // fixes are not carried over. getLocationsetData sets them again on
                            // the next fix.
                            signStatusList.addAll(signBeanList);
                            mAdapter.notifyDataSetChanged();

                            //定位
                            getLocationMsg();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so an alarm that fires after the
     * activity is gone reaches no receiver here.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    }


    /**
     * The argument is in seconds and is turned into milliseconds on the clock of elapsed time
     * since boot. A zero or negative delay gives a trigger time already past, which AlarmManager
     * fires at once. ELAPSED_REALTIME does not wake the device, so an alarm that falls due during
     * sleep is delivered on the next wake.
     */
    public void startTimer(long second) {
        LogManager.getLogger().e("多久后开始刷新数据:%s", second);
        Intent intent = new Intent();
        intent.setAction("com.lib.jiabao_w.view.sign.SignActivity");

        // From KitKat on, set() may be delayed and batched with other alarms, so setExact keeps
        // the refresh on time there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAlarmManger.setExact(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + second * 1000, PendingIntent.getBroadcast(activity, 0, intent, 0));
        } else {
            mAlarmManger.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + second * 1000 + 50, PendingIntent.getBroadcast(activity, 0, intent, 0));
        }
    }

    /**
     * Maps slot types 1 to 4 to their times in the setup. Any other type gives 0.
     */
    public long getSignTime(TodaySignSituationBean.DataBean.SignSetupBean signSetup, int type) {
        long toSign = 0;
        if (type == 1) toSign = signSetup.getSign_one();
        else if (type == 2) toSign = signSetup.getSign_two();
        else if (type == 3) toSign = signSetup.getSign_three();
        else if (type == 4) toSign = signSetup.getSign_four();
        return toSign;
    }

    /**
     * GPS, network and offline fixes all go to getLocationsetData. Every other location type only
     * shows a toast, posted with runOnUiThread.
     */
    public class MySignLocationListener1 implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            LogManager.getLogger().e("签到:getLongitude:%s, getLatitude:%s", location.getLongitude(), location.getLatitude());
            //Receive Location
            StringBuffer sb = new StringBuffer(256);

            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                //GPS定位结果
                getLocationsetData(location.getLongitude(), location.getLatitude());

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                //网络定位结果
                getLocationsetData(location.getLongitude(), location.getLatitude());

            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                //离线定位结果
                getLocationsetData(location.getLongitude(), location.getLatitude());

            } else if (location.getLocType() == BDLocation.TypeServerError) {
                //定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastTools.showToast("定位异常");
                    }
                });
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                //定位失败，由于手机网络原因
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastTools.showToast("网络不同导致定位失败，请检查网络是否通畅");
                    }
                });
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                //定位失败，无法获取有效定位依据
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastTools.showToast("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastTools.showToast("定位异常");
                    }
                });
            }
        }

        /**
         * Hotspot messages are not used by this screen.
         */
        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    }

    /**
     * Binds one row per entry in signStatusList and turns a row tap into a permission request.
     * When permission is agreed, that request is followed by a sign request.
     */
    public class SignAdapter extends RecyclerView.Adapter<SignAdapter.SignHolder> {
        /**
         * Stays -1 until a row is tapped. The tap sets it before the permission request, so
         * onAgree reads the slot that was tapped.
         */
        private int clickPosition = -1;
        private RequestPermissionTool.RequestPermissionCallback mRequestPermissionCallback = new RequestPermissionTool.RequestPermissionCallback() {
            // Re-checks the tapped slot as it now stands in signStatusList. Only status 1 or 2
            // with the in-range flag set sends a sign request for that slot's type. Every other
            // case sends nothing.
            @Override
            public void onAgree() {
                LogManager.getLogger().e("asdfasdfasfdarf");
                TodaySignSituationBean.DataBean.SignBean signBean = signStatusList.get(clickPosition);
                int status = signBean.getStatus();
                if (signBean.isWithinLimits() && (status == 1 || status == 2)) {
                    //可签
                    RetrofitClient.setObservable(getNetApi().sign(signBean.getType())).subscribe(new ObserverForThisProject<SignBean>(activity) {
                        @Override
                        public void onNext(SignBean value) {
                            try {
                                LogManager.getLogger().e("SignBean:%s", value);
                                int code = value.getCode();
                                // Codes 0 and 1 both reload the day, so the tapped slot shows its
                                // new state. Code 1 shows the server's message instead of the
                                // success text, and other codes change nothing.
                                if (code == 0) {
                                    ToastTools.showToast("签到成功");
                                    initData();
                                } else if (code == 1) {
                                    ToastTools.showToast(value.getMsg());
                                    initData();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            LogManager.getLogger().e("onError,SignBean:%s", e);
                        }
                    });
                } else if (status == 0 || status == 3 || status == 5 || status == 4) {
                } else if ((status == 1 || status == 2) && !signBean.isWithinLimits()) {

                }
            }

            @Override
            public void onRefuse() {
                ToastTools.showToast("您拒绝了权限，签到功能将不能使用，请去设置中授予应用权限");
            }
        };


        @Override
        public SignHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.itemview_sign, parent, false);
            return new SignHolder(view);
        }

        @Override
        public void onBindViewHolder(SignHolder holder, int position) {
            // The listener is set again on every bind, so the position it captures is the one now
            // shown. notifyDataSetChanged rebinds every row after each reload or location fix.
            holder.setClickListener(position);
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return signStatusList.size();
        }


        /**
         * Its five views are filled by ButterKnife.bind in the constructor.
         */
        class SignHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_sign_status)
            TextView mTvSignStatus;
            @BindView(R.id.fl_sign_status)
            FrameLayout mFlSignStatus;
            @BindView(R.id.tv_should_sign_time)
            TextView mTvShouldSignTime;
            @BindView(R.id.tv_sign_status_msg)
            TextView mTvSignStatusMsg;
            @BindView(R.id.iv_now)
            ImageView mIvNow;

            public SignHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void setClickListener(int position) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickPosition = position;
                        // The sign request itself waits for the tool to call back into
                        // mRequestPermissionCallback.
                        mRequestPermissionTool.requestPermission(permissions, mRequestPermissionCallback);
                    }
                });
            }

            /**
             * Sets the background, colours, marker and texts for the slot's status, as marked on
             * each branch. A recycled row whose new status falls outside 0 to 5 keeps the views of
             * its earlier slot.
             */
            public void setData(int position) {
                TodaySignSituationBean.DataBean.SignBean signBean = signStatusList.get(position);
                int type = signBean.getType();
                boolean withinLimits = signBean.isWithinLimits();
                int status = signBean.getStatus();

                //正常
                if (status == 0) {//未到时间
                    mFlSignStatus.setBackgroundResource(R.drawable.sign_green_abnormal_icon);
                    mTvShouldSignTime.setTextColor(ContextCompat.getColor(activity, R.color.textGrey));
                    mTvSignStatusMsg.setTextColor(ContextCompat.getColor(activity, R.color.textGrey));
                    mIvNow.setVisibility(View.INVISIBLE);
                    if (type == 1 || type == 3) {
                        mTvSignStatus.setText("签到");
                    } else {
                        mTvSignStatus.setText("签退");
                    }
                    mTvSignStatusMsg.setText("未到时间");
                } else if (status == 1) {//可签
                    mFlSignStatus.setBackgroundResource(R.drawable.sign_green_normal_icon);
                    mTvShouldSignTime.setTextColor(ContextCompat.getColor(activity, R.color.main));
                    mTvSignStatusMsg.setTextColor(ContextCompat.getColor(activity, R.color.main));
                    mTvSignStatus.setText("");
                    mIvNow.setVisibility(View.VISIBLE);

                    if (type == 1 || type == 3) {
                        mTvSignStatus.setText("签到");
                    } else {
                        mTvSignStatus.setText("签退");
                    }
                    // The open background is swapped for the abnormal one when the last fix fell
                    // outside the radius. onAgree sends no request for such a slot either.
                    if (!withinLimits) {
                        mFlSignStatus.setBackgroundResource(R.drawable.sign_green_abnormal_icon);
                        mTvSignStatusMsg.setText("不在范围内");
                    } else {
                        if (type == 1 || type == 3) {
                            mTvSignStatusMsg.setText("请签到");
                        } else {
                            mTvSignStatusMsg.setText("请签退");
                        }
                    }
                } else if (status == 2) {//已经迟到
                    mFlSignStatus.setBackgroundResource(R.drawable.sign_orange_normal_icon);
                    mTvShouldSignTime.setTextColor(ContextCompat.getColor(activity, R.color.textYellow));
                    mTvSignStatusMsg.setTextColor(ContextCompat.getColor(activity, R.color.textYellow));

                    // A late slot follows the same range rule with the orange pair of backgrounds.
                    if (!withinLimits) {
                        mFlSignStatus.setBackgroundResource(R.drawable.sign_orange_abnormal_icon);
                        mTvSignStatusMsg.setText("已迟到不在范围内");
                    } else {
                        mTvSignStatusMsg.setText("已迟到");
                    }
                    mIvNow.setVisibility(View.VISIBLE);

                    if (type == 1 || type == 3) {
                        mTvSignStatus.setText("签到");
                    } else {
                        mTvSignStatus.setText("签退");
                    }
                }
                //已签
                else if (status == 3) {//已经签到
                    mFlSignStatus.setBackgroundResource(R.drawable.sign_green_abnormal_icon);
                    mTvShouldSignTime.setTextColor(ContextCompat.getColor(activity, R.color.textGrey));
                    mTvSignStatusMsg.setTextColor(ContextCompat.getColor(activity, R.color.textGrey));
                    mIvNow.setVisibility(View.INVISIBLE);

                    if (type == 1 || type == 3) {
                        mTvSignStatus.setText("已签到");
                        mTvSignStatus.setText("已签到");
                    } else {
                        mTvSignStatus.setText("已签退");
                        mTvSignStatus.setText("已签退");
                    }
                }
                //异常
                else if (status == 4) {//未签到
                    mFlSignStatus.setBackgroundResource(R.drawable.sign_red_icon);
                    mTvShouldSignTime.setTextColor(ContextCompat.getColor(activity, R.color.messageRed));
                    mTvSignStatusMsg.setTextColor(ContextCompat.getColor(activity, R.color.messageRed));
                    mIvNow.setVisibility(View.INVISIBLE);

                    // The upper text is the same for both kinds of slot. The lower text tells
                    // sign-in from sign-out.
                    mTvSignStatus.setText("未签");
                    if (type == 1 || type == 3) {
                        mTvSignStatusMsg.setText("未签到");
                    } else {
                        mTvSignStatusMsg.setText("未签退");
                    }
                } else if (status == 5) {//已经迟到
                    mFlSignStatus.setBackgroundResource(R.drawable.sign_orange_abnormal_icon);
                    mTvShouldSignTime.setTextColor(ContextCompat.getColor(activity, R.color.textYellow));
                    mTvSignStatusMsg.setTextColor(ContextCompat.getColor(activity, R.color.textYellow));
                    mIvNow.setVisibility(View.INVISIBLE);

                    mTvSignStatus.setText("迟到");
                    mTvSignStatusMsg.setText("迟到");
                }
            }


        }
    }

    /**
     * Opens the sign history screen.
     */
    @OnClick(R.id.tv_details)
    public void onViewClicked() {
        Intent intent = new Intent(activity, SignRecordActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes only the request code on, because the tool already holds the callback given at
        // the row tap.
        mRequestPermissionTool.getResult(requestCode);
    }

    private void getLocationMsg() {
        // Starting is skipped when the client already runs, so repeated reloads do not restart it.
        // Later fixes then arrive through the listener.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }

    private void initLocation() {
        LocationClientOption mOption = new LocationClientOption();

        mOption.setOpenAutoNotifyMode();//设置打开自动回调位置模式，该开关打开后，期间只要定位SDK检测到用户的位置发生了变化就会主动上报当前位置给用户

        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

//可选，设置返回经纬度坐标类型，默认gcj02
//gcj02：国测局坐标；
//bd09ll：百度经纬度坐标；
//bd09：百度墨卡托坐标；
//海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        mOption.setCoorType("bd09ll");

//可选，设置是否使用gps，默认false
//使用高精度和仅用设备两种定位模式的，参数必须设置为true
        mOption.setOpenGps(true);

//可选，定位SDK内部是一个service，并放到了独立进程。
//设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        mOption.setIgnoreKillProcess(false);

//可选，设置是否收集Crash信息，默认收集，即参数为false
        mOption.SetIgnoreCacheException(false);

//可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        mOption.setEnableSimulateGps(false);

        // Options are set once here, before the first start in getLocationMsg. Device fixes
        // therefore arrive as Baidu latitude and longitude.
        mLocationClient.setLocOption(mOption);
    }

    /**
     * The server's centre point is converted from GPS type to Baidu coordinates so that it matches
     * the device fix before the two are measured.
     */
    public void getLocationsetData(double longititude, double latitude) {
        LatLng latLng = new LatLng(latitude, longititude);
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        // 传入GPS坐标
        LatLng recoveryPoiontLatLng = new LatLng(mLatitude, mLongitude);
        converter.coord(recoveryPoiontLatLng);

        // 得到转换后的百度地图坐标
        recoveryPoiontLatLng = converter.convert();

        // distance is compared with mCoverage in the units DistanceUtil returns. mCoverage is -1
        // before a radius arrives, and no distance is below that. initData, however, starts
        // location only after all three values are set.
        double distance = DistanceUtil.getDistance(recoveryPoiontLatLng, latLng);
        LogManager.getLogger().e("是否在范围内:%s", distance < mCoverage);
        // Only open or late slots get a real range result. Every other slot is marked in range,
        // since setData and onAgree read the flag only for statuses 1 and 2.
        Iterator<TodaySignSituationBean.DataBean.SignBean> iterator = signStatusList.iterator();
        while (iterator.hasNext()) {
            TodaySignSituationBean.DataBean.SignBean next = iterator.next();
            int status = next.getStatus();
            if (status == 1 || status == 2) {
                next.setWithinLimits(distance < mCoverage);
            } else {
                next.setWithinLimits(true);
            }
        }
        // The adapter refresh is posted to the UI thread because this runs from the location
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that ended before the receiver was created and
        // registered.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        // The location client stops with the screen and lets go of its listener.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
    }
}
