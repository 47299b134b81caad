/*
 * Lets the user choose waste kinds and enter a weight for each, filling weights from a Bluetooth
 * scale, then returns the chosen items to the caller. A price list from the network fills the kind
 * list, and the selected kind's children fill the waste list. When a weight field gains focus it
 * becomes the target for scale readings. Once a reading has held for two seconds, the field loses
 * focus, and that focus loss saves its value into a map keyed by waste id. Confirm reads that map
 * to build the result, reset empties it, and onDestroy stops the scan loop and the pending timers.
 */
package com.lib.jiabao_w.view.recovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.beacon.Beacon;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.SortingCenterWastePriceBean;
import com.lib.jiabao_w.network.FinalObserver;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.TextTool;
import com.lib.jiabao_w.utils.TextWatcherAdapter;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;
import com.evnerex.xvjialing.weightdemo.Constans;
import com.evnerex.xvjialing.weightdemo.NumberFormatUtils;
import com.evnerex.xvjialing.weightdemo.ToastUtils;
import com.evnerex.xvjialing.weightdemo.WeightUtlis;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SortingWasteRecoveryActivity extends ToolBarActivity implements EasyPermissions.PermissionCallbacks {
    private static final int RC_LOCATION = 123;
    private static final String TAG = SortingWasteRecoveryActivity.class.getSimpleName();
    @BindView(R.id.recyclerview_kind)
    RecyclerView mRecyclerviewKind;
    @BindView(R.id.recyclerview_waste)
    RecyclerView mRecyclerviewWaste;

    private KindAdapter mKindAdapter;
    private WasteAdapter mWasteAdapter;
    /**
     * Digits allowed after the decimal point in a weight field; the text watcher uses it to cap
     * input length.
     */
    private int mDecimalNumber = 1;

    private int mCustomerId;
    private String mCustomerNickname;
    private String mCustomerPhone;
    private String mCustomerAccount;
    private Context mContext;

    private BluetoothClient mClient;
    private SearchRequest request;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_request_focus)
    EditText mEtRequestFocus;
    @BindView(R.id.tv_next_generate_order)
    TextView tv_next_generate_order;
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    WasteAdapter.WasteViewHolder viewHolder;

    /**
     * Layout position of the weight field that last gained focus, with -1 meaning none; changing
     * the kind sets it back to -1.
     */
    private int childItemPosition = -1;

    private List<SortingCenterWastePriceBean.DataBean.ListBean> wasteListBig = new ArrayList<>();
    private List<SortingCenterWastePriceBean.DataBean.ListBean.ChildBean> wasteListSmall
            = new ArrayList<>();
    /**
     * Entries are stored on focus loss under the waste id, so editing the same row again replaces
     * its entry instead of adding one.
     */
    private SparseArray<SortingCenterWastePriceBean.DataBean.ListBean.ChildBean> resultWasteMap
            = new SparseArray<>();
    private WeightUtlis weightUtlis;
    private double recentWeight;
    private long startTime;

    /**
     * Last weight seen from the scale; both reading paths compare a new value against it to tell
     * whether the weight has changed.
     */
    private double tempWeight = 0d;
    /**
     * The weight field that currently receives scale readings; the stability timer sets it to null
     * after ending input.
     */
    EditText editText;
    /**
     * While true, a finished scan starts a new one; onDestroy sets it to false to end the loop.
     */
    private boolean issearch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_waste_waste_recovery);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "选择废品");
        mContext = this;
        // If permission is missing, the scan starts only after a grant, since EasyPermissions
        // calls the annotated method again at that point.
        initPermissions();
        mRecyclerviewKind.setLayoutManager(new LinearLayoutManager(activity));
        mKindAdapter = new KindAdapter();
        mRecyclerviewKind.setAdapter(mKindAdapter);

        mRecyclerviewWaste.setLayoutManager(new LinearLayoutManager(activity));
        mWasteAdapter = new WasteAdapter();
        mRecyclerviewWaste.setAdapter(mWasteAdapter);

        //拿取其他界面传过来的客户信息
        Intent intent = getIntent();
        mCustomerId = intent.getIntExtra("customer_ID", -1);
        mCustomerNickname = intent.getStringExtra("customer_name");
        mCustomerPhone = intent.getStringExtra("customer_phone");
        mCustomerAccount = intent.getStringExtra("customer_account");
        if (mWasteAdapter != null) {
            // Points scale readings at whichever weight field gains focus; the holder's focus
            // listener passes the focused view here.
            mWasteAdapter.setOnItemClickLitener(new OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    editText = (EditText) view;
                }
            });
        }
        initData();
    }


    /**
     * 请求获取权限
     */
    @AfterPermissionGranted(RC_LOCATION)
    private void initPermissions() {
        String[] perms = {android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION};
        // Location permissions are checked before a Bluetooth LE scan is started.
        if (EasyPermissions.hasPermissions(this, perms)) {
            Log.d(TAG, "HasPermission");
            startBluetooth();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "获取定位",
                    RC_LOCATION, perms);
            Log.d(TAG, "requestPermissions");
        }
    }


    /**
     * 开启蓝牙
     */
    private void startBluetooth() {
        mClient = new BluetoothClient(this);
        request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(100000, 100).build();
        //开始持续的扫描蓝牙设备
        scanDevice();
    }

    /**
     * 扫描设备
     */
    private void scanDevice() {
        // Each found device is checked by name, and readings are taken from its advertisement
        // data, so no connection is needed.
        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {

            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                // Only the scale's advertised name is handled; other nearby devices are ignored.
                if (TextUtils.equals(device.getName(), "Digital_Scale_Evnerex")) {
                    Beacon beacon = new Beacon(device.scanRecord);
                    //从广播数据中解析重量
                    int whole = Integer.parseInt(beacon.toString().substring(18, 24), 16);//主要的
                    int tail = Integer.parseInt(beacon.toString().substring(24, 26), 16);//次要的
                    double weight = (whole + tail / 100.0);
                    // The doubling and one-decimal rounding match the handler's READ_DATA path, so
                    // both sources show the same value; e.g. 10.5 becomes 21.0.
                    weight = weight * 2;
                    weight = NumberFormatUtils.transfer(weight);
                    // With no focused weight field, the reading is still stored in tempWeight, but
                    // nothing is shown.
                    if (editText != null) {
                        editText.setText("" + weight);
                        // The same value twice in a row queues a stability check in two seconds,
                        // carrying the weight. A different value drops all pending checks, so the
                        // timer restarts with each change.
                        if (weight == tempWeight) {
                            if (updateHandler != null) {
                                Message message = new Message();
                                message.what = 1;
                                message.obj = weight;
                                updateHandler.sendMessageDelayed(message, 2000);
                            }
                        } else {
                            if (updateHandler != null) {
                                updateHandler.removeCallbacksAndMessages(null);
                            }
                        }
                    }
                    tempWeight = weight;
                }
            }

            @Override
            public void onSearchStopped() {
                // Each finished or stopped scan starts a new one with the same request, which
                // keeps the scale monitored until onDestroy turns the flag off.
                if (issearch) {
                    //如果因为一些原因终止了搜寻，那么我再次进行搜寻
                    scanDevice();
                }
            }

            @Override
            public void onSearchCanceled() {

            }
        });
    }

    private void initData() {
        // Fetches the price list. On success it replaces the kind list and shows the first kind's
        // wastes. An empty list leaves the waste list as it was, but the kinds are still redrawn.
        RetrofitClient.setObservable(getNetApi().sortingCenterPriceList())
                .subscribe(new FinalObserver<SortingCenterWastePriceBean>() {
                    @Override
                    public void onSucces(SortingCenterWastePriceBean value) {
                        LogManager.getLogger().e("RecoveryPointPriceListBean:%s", value);
                        List<SortingCenterWastePriceBean.DataBean.ListBean> list = value.getData().getList();
                        wasteListBig.clear();
                        wasteListBig.addAll(list);
                        if (!wasteListBig.isEmpty()) {
                            setSmallCategoryData(0);
                        }
                        mKindAdapter.notifyDataSetChanged();
                    }

                });
    }

    /**
     * Replaces the waste list with the children of the kind at the given position and redraws it;
     * the position must be within wasteListBig.
     */
    public void setSmallCategoryData(int position) {
        wasteListSmall.clear();
        wasteListSmall.addAll(wasteListBig.get(position).getChild());
        mWasteAdapter.notifyDataSetChanged();

    }

    /**
     * 重量保持2s不变时结束当前输入
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://重量稳定
                    // The check ends input only if no newer reading has replaced tempWeight since
                    // it was queued.
                    double checkWeight = (double) msg.obj;//现在的重量
                    if (checkWeight == tempWeight) {
                        if (updateHandler != null) {
                            updateHandler.removeCallbacksAndMessages(null);
                        }
                        // Clearing focus fires the row's focus-lost listener, which parses the
                        // field and stores the value in resultWasteMap. Nulling editText then
                        // stops later readings from overwriting the saved field.
                        editText.clearFocus();
                        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                        manager.hideSoftInputFromWindow(editText.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        editText = null;

                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Receives status codes and readings from the weight utility: it connects once a device is
     * found, starts reading once connected, and shows a toast on failures.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constans.FOUNED_DEVICE:
                    weightUtlis.connectBluetooth();//连接蓝牙设备
                    Log.d(TAG, "FOUNED_DEVICE");
                    break;
                case Constans.CANNNOT_FOUNED_DEVICE:
                    Log.d(TAG, "CANNNOT_FOUNED_DEVICE");
                    ToastUtils.showToast(mContext, "无法找到设备");
                    break;
                case Constans.CONNECTED_DEVICE:
                    Log.d(TAG, "CONNECTED_DEVICE");
                    weightUtlis.readData();//当连接成功后打开读数功能
                    break;
                case Constans.CENNCTED_DEVICE_FIELD:
                    Log.d(TAG, "CENNCTED_DEVICE_FIELD");
                    ToastUtils.showToast(mContext, "连接设备失败");
                    break;
                case Constans.DISCONNECTED:
                    Log.d(TAG, "DISCONNECTED");
                    ToastUtils.showToast(mContext, "蓝牙断开");
                    break;
                case Constans.READ_DATA:
                    try {
                        // A reading is doubled and formatted the same way as the beacon path, so
                        // both sources show the same value.
                        double weight = NumberFormatUtils.transfer((double) msg.obj * 2);

                        if (mWasteAdapter != null) {
                            mWasteAdapter.setOnItemClickLitener(new OnItemClickLitener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            editText = (EditText) view;
                                        }
                                    }
                            );
                        }
                        //重量有变化时重新开始计时
                        if (!TextUtils.equals(String.valueOf(weight), String.valueOf(tempWeight))) {
                            recentWeight = weight;//最近的重量更新
                            tempWeight = weight;//秤上的重量更新
                            if (updateHandler != null) {
                                updateHandler.removeCallbacksAndMessages(null);
                            }
                            if (editText != null) {
                                editText.setText(String.valueOf(tempWeight));
                            }
                            if (tempWeight > 0) {
                                updateHandler.sendEmptyMessageDelayed(1, 2000);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }
    };


    @OnClick({R.id.txt_confirm, R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_confirm:
                //获取所有有效的item 生成订单
                mEtRequestFocus.requestFocus();
                if (resultWasteMap.size() == 0) {
                    //提示无结果
                    ToastTools.showToast("你还没有选择添加任何废品哦");
                    return;
                }
                ArrayList<SortingCenterWastePriceBean.DataBean.ListBean.ChildBean> resultWasteList = new ArrayList<>();
                float totalWeight = 0;
                for (int i = 0; i < resultWasteMap.size(); i++) {
                    SortingCenterWastePriceBean.DataBean.ListBean.ChildBean wasteBean = resultWasteMap.valueAt(i);
                    // Items with a count of 0, or the -1 marker for an empty or unparsable field,
                    // are left out of the result.
                    if (!(wasteBean.getWasteCount() > 0)) {
                        continue;
                    }
                    float wasteWeight = wasteBean.getWasteCount();
                    if (wasteWeight > 0) {
                        totalWeight = totalWeight + wasteWeight;
                    }
                    resultWasteList.add(wasteBean);
                }
                // A map holding only cleared or invalid entries gives a total of 0, so the user
                // gets the same prompt as with an empty map.
                if (totalWeight == 0) {
                    //没有任何一个item有效的
                    //提示无结果
                    ToastTools.showToast("你还没有选择添加任何废品哦");
                    return;
                }
                Intent intent = new Intent();
                // The waste beans are passed as parcelables under "waste_list", and the activity
                // finishes with result code 0.
                intent.putParcelableArrayListExtra("waste_list", resultWasteList);
                setResult(0, intent);
                finish();
                break;
            case R.id.tv_reset:
                // Clears the counts of every category, as it clears the whole map.
                for (SortingCenterWastePriceBean.DataBean.ListBean kind : wasteListBig) {
                    for (SortingCenterWastePriceBean.DataBean.ListBean.ChildBean waste : kind.getChild()) {
                        waste.setWasteCount(0);
                    }
                }
                resultWasteMap.clear();
                mWasteAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Shows the waste kinds with one kind highlighted; choosing a kind moves the highlight and
     * reloads the waste list from that kind's children.
     */
    class KindAdapter extends RecyclerView.Adapter<KindAdapter.KindViewHolder> {
        /**
         * Position of the highlighted kind, starting at the first kind to match the initial load
         * in initData.
         */
        private int selectPostion = 0;

        @Override
        public KindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new KindViewHolder(LayoutInflater.from(activity).inflate(R.layout.itemview_my_warehouse_kind, parent, false));
        }

        @Override
        public void onBindViewHolder(KindViewHolder holder, int position) {
            holder.setClickListener(position);
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return wasteListBig.size();
        }

        /**
         * Selected kinds get the main text color on white, and the others grey text on the
         * background color.
         */
        public void setTextSelectStatus(TextView tv, boolean isSelected) {
            if (isSelected) {
                tv.setTextColor(ActivityCompat.getColor(activity, R.color.main));
                tv.setBackgroundColor(ActivityCompat.getColor(activity, R.color.white));
            } else {
                tv.setTextColor(ActivityCompat.getColor(activity, R.color.textGrey));
                tv.setBackgroundColor(ActivityCompat.getColor(activity, R.color.bg));
            }
        }

        class KindViewHolder extends RecyclerView.ViewHolder {

            private final TextView tvKindName;

            public KindViewHolder(View itemView) {
                super(itemView);
                tvKindName = (TextView) itemView.findViewById(R.id.tv_kind_name);
            }

            public void setClickListener(final int pos) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //重置小类下标
                        childItemPosition = -1;
                        // The old and new positions are both redrawn, so only those two rows
                        // change their highlight.
                        notifyItemChanged(selectPostion);
                        //更改选中item
                        selectPostion = pos;
                        notifyItemChanged(pos);
                        wasteListBig.get(pos).getId();
                        //根据大类下标赋值小类
                        setSmallCategoryData(pos);
                    }
                });
            }

            public void setData(int pos) {
                setTextSelectStatus(tvKindName, pos == selectPostion);
                SortingCenterWastePriceBean.DataBean.ListBean wasteBean = wasteListBig.get(pos);
                TextTool.setText(tvKindName, wasteBean.getName());
            }
        }
    }

    /**
     * Shows the wastes of the selected kind, each with a weight field and a price.
     */
    class WasteAdapter extends RecyclerView.Adapter<WasteAdapter.WasteViewHolder> {

        /**
         * Told which weight field gains focus; the activity uses this to choose the field that
         * scale readings fill.
         */
        private OnItemClickLitener mOnItemClickLitener;

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        @Override
        public WasteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WasteViewHolder(LayoutInflater.from(activity).inflate(R.layout.itemview_my_warehouse_waste_type3_02, parent, false));
        }

        @Override
        public void onBindViewHolder(WasteViewHolder holder, int position) {

            holder.setClickAndFocusListener(position);
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return wasteListSmall.size();
        }

        class WasteViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_waste_name)
            TextView mTvWasteName;
            @BindView(R.id.et_weight)
            EditText mEtWeight;
            @BindView(R.id.tv_price)
            TextView mTvPrice;

            public WasteViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void setClickAndFocusListener(final int pos) {

                // The listeners capture this bean, so a focus change writes the count to the waste
                // shown at this position when the row was bound.
                final SortingCenterWastePriceBean.DataBean.ListBean.ChildBean wasteBean = wasteListSmall.get(pos);
                mEtWeight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Gaining focus cancels any stability check meant for the previous field,
                        // so it cannot end input on this one early.
                        if (hasFocus) {
                            if (updateHandler != null) {
                                updateHandler.removeCallbacksAndMessages(null);
                            }
                            //记录小item位置
                            childItemPosition = getLayoutPosition();
                            if (mOnItemClickLitener != null) {
                                mOnItemClickLitener.onItemClick(v, childItemPosition);
                            }
                        }
                        if (!hasFocus) {
                            String s = mEtWeight.getText().toString();
                            // -1 marks an empty or unparsable field; the confirm step treats
                            // counts of 0 or less as unselected.
                            float weight = -1;
                            if (!TextUtils.isEmpty(s)) {
                                try {
                                    weight = Float.parseFloat(s);
                                } catch (NumberFormatException e) {
                                    weight = -1;
                                }
                            }
                            LogManager.getLogger().e("weight:%s", weight);
                            wasteBean.setWasteCount(weight);
                            //存储到map中
                            resultWasteMap.append(wasteBean.getId(), wasteBean);
                        }
                    }
                });

                mEtWeight.addTextChangedListener(new TextWatcherAdapter() {
                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        if (charSequence.length() > 0) {
                            String inputContent = charSequence.toString();
                            if (inputContent.contains(".")) {
                                InputFilter[] filters = new InputFilter[1];
                                // For example, with "12.3" the dot is at index 2, giving a maximum
                                // length of 2 + 1 + 1 = 4, so only one digit fits after the dot.
                                int maxLength = inputContent.indexOf(".") + mDecimalNumber + 1;
                                filters[0] = new InputFilter.LengthFilter(maxLength);
                                mEtWeight.setFilters(filters);
                            } else {
                                // With the dot deleted, the length limit goes too.
                                mEtWeight.setFilters(new InputFilter[0]);
                            }
                        }
                    }
                });
            }

            /**
             * Fills the row from its bean, so recycled rows show the count stored for their own
             * waste and not a value left from another row.
             */
            public void setData(int pos) {
                SortingCenterWastePriceBean.DataBean.ListBean.ChildBean wasteBean = wasteListSmall.get(pos);
                TextTool.setText(mTvWasteName, wasteBean.getName());

                float weight = wasteBean.getWasteCount();
                // A length limit left by the row's last value goes first.
                mEtWeight.setFilters(new InputFilter[0]);
                // Counts of 0 or below, including the -1 marker, show an empty field with the hint
                // instead of a number.
                if (weight <= 0) {
                    mEtWeight.setText("");
                    mEtWeight.setHint("请输入重量（斤）");
                } else {
                    mEtWeight.setText(weight + "");
                }
                // The price shown is the bean's sorting default price per unit of weight.
                mTvPrice.setText("价格：" + wasteBean.getSorting_default_price() + "绿叶币/斤");
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The flag goes off before the search is stopped, so the resulting stop callback does
            // not start a new scan.
            issearch = false;
            if (mClient != null) {
                mClient.stopSearch();
                mClient = null;
                request = null;
            }
            // Pending stability checks are removed, and the handler reference is set to null so
            // that later null checks skip using it.
            if (updateHandler != null) {
                updateHandler.removeCallbacksAndMessages(null);
                updateHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
