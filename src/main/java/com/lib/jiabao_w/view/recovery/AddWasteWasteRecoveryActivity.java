/*
 * Lets the user pick waste items by category and give each a weight, either typed or filled in
 * from a Bluetooth scale, and returns the weighed items to the caller. A price list fetched for
 * the user's recovery point fills wasteListBig; the left list picks a category, whose items are
 * copied into wasteListSmall for the right list. The focused row's EditText is kept in editText so
 * scale readings land in it; once a reading has held for two seconds, updateHandler clears that
 * field's focus, and the row's focus-loss listener writes the value into the item bean and
 * resultWasteMap. Confirm collects every map entry with a positive weight into the result intent.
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
import com.lib.jiabao_w.model.bean.retrofit.RecoveryPointPriceListBean;
import com.lib.jiabao_w.network.FinalObserver;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.TextTool;
import com.lib.jiabao_w.utils.TextWatcherAdapter;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;
import com.lib.jiabao_w.view.common.UserInfoManger;
import com.evnerex.xvjialing.weightdemo.Constans;
import com.evnerex.xvjialing.weightdemo.NumberFormatUtils;
import com.evnerex.xvjialing.weightdemo.ToastUtils;
import com.evnerex.xvjialing.weightdemo.WeightUtlis;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AddWasteWasteRecoveryActivity extends ToolBarActivity implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = AddWasteWasteRecoveryActivity.class.getSimpleName();

    private Context mContext;
    private String mCustomerNickname;
    private String mCustomerPhone;
    private String mCustomerAccount;
    private int mCustomerId;
    /**
     * Digits allowed after the decimal point in a weight field; read by each row's text watcher.
     */
    private int mDecimalNumber = 1;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerview_kind)
    RecyclerView mRecyclerviewKind;
    @BindView(R.id.recyclerview_waste)
    RecyclerView mRecyclerviewWaste;
    private KindAdapter mKindAdapter;
    private WasteAdapter mWasteAdapter;
    @BindView(R.id.tv_next_generate_order)
    TextView tv_next_generate_order;
    /**
     * Layout position of the row whose weight field last gained focus; -1 after a category switch.
     */
    private int childItemPosition = -1;
    private List<RecoveryPointPriceListBean.DataBean.ListBean> wasteListBig = new ArrayList<>();
    /**
     * Holds the same child bean objects as wasteListBig, not copies, so a weight set through a row
     * stays on the item when the category changes.
     */
    private List<RecoveryPointPriceListBean.DataBean.ListBean.ChildBean> wasteListSmall = new ArrayList<>();
    /**
     * Items whose weight field lost focus, keyed by item id; saving the same item again replaces
     * its entry, and items from several categories can collect here.
     */
    private SparseArray<RecoveryPointPriceListBean.DataBean.ListBean.ChildBean> resultWasteMap = new SparseArray<>();
    /**
     * Takes focus on confirm so that the row being edited loses it and saves its value.
     */
    @BindView(R.id.et_request_focus)
    EditText mEtRequestFocus;
    /**
     * 蓝牙
     */
    private WeightUtlis weightUtlis;
    /**
     * Unread here: written by the READ_DATA path only.
     */
    private double recentWeight;
    /**
     * Weight field of the focused row and the target of scale readings; set by the row focus
     * listener and dropped once a reading has settled.
     */
    EditText editText;
    WasteAdapter.WasteViewHolder viewHolder;
    //防抖动
    private double tempWeight = 0;
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    private long startTime;
    /**
     * While true, each finished scan starts a new one; onDestroy sets it false.
     */
    private boolean issearch = true;
    private BluetoothClient mClient;
    private static final int RC_LOCATION = 123;
    private SearchRequest request;
    /**
     * Created with the activity, so scale status messages are handled on the main thread, where
     * views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // The Constans codes are scale status messages posted from the scale helper class;
                // only FOUNED_DEVICE, CONNECTED_DEVICE and READ_DATA drive further steps, the rest
                // only log or toast.
                case Constans.CONNECTED_DEVICE:
                    Log.d(TAG, "CONNECTED_DEVICE");
                    // Reading starts only once a connection is reported.
                    weightUtlis.readData();
                    break;
                case Constans.DISCONNECTED:
                    Log.d(TAG, "DISCONNECTED");
                    ToastUtils.showToast(mContext, "蓝牙断开");
                    break;
                case Constans.CENNCTED_DEVICE_FIELD:
                    Log.d(TAG, "CENNCTED_DEVICE_FIELD");
                    ToastUtils.showToast(mContext, "连接设备失败");
                    break;
                case Constans.CANNNOT_FOUNED_DEVICE:
                    Log.d(TAG, "CANNNOT_FOUNED_DEVICE");
                    ToastUtils.showToast(mContext, "无法找到设备");
                    break;
                case Constans.FOUNED_DEVICE:
                    weightUtlis.connectBluetooth();
                    Log.d(TAG, "FOUNED_DEVICE");
                    break;
                case Constans.READ_DATA:
                    try{
                        double weight = (double) msg.obj;
                        // The reading is doubled before formatting, as in the scan path.
                        double transfer = NumberFormatUtils.transfer(weight * 2);

                        if (mWasteAdapter != null) {
                            // Reinstalls the same listener as onCreate, routing the focused row's
                            // field into editText.
                            mWasteAdapter.setOnItemClickLitener(new OnItemClickLitener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    editText = (EditText) view;
                                }
                            });
                        }

                        // Compared as strings, so only a reading that prints differently from the
                        // last counts as a change; an equal reading does nothing here.
                        if(!TextUtils.equals(String.valueOf(transfer),String.valueOf(tempWeight))){
                            recentWeight = transfer;
                            tempWeight = transfer;

                            if(updateHandler!=null){
                                // A changed reading cancels any check still pending for the
                                // previous value.
                                updateHandler.removeCallbacksAndMessages(null);
                            }

                            if(editText != null){
                                editText.setText(String.valueOf(tempWeight));
                            }

                            // A check is scheduled two seconds later only for positive weights; a
                            // zero reading leaves the field focused.
                            if(tempWeight > 0){
                                updateHandler.sendEmptyMessageDelayed(1, 2*1000);
                            }

                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    /**
     * Ends entry into a field once the weight is stable; message 1 carries the reading it was
     * posted for.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    double checkWeight = (double)msg.obj;
                    // Acts only if tempWeight still equals the posted reading. Example: a check
                    // posted for 3.0 while tempWeight is still 3.0 ends the entry, while an
                    // intervening 3.5 leaves it open.
                    if (checkWeight == tempWeight){
                        if(updateHandler!=null){
                            updateHandler.removeCallbacksAndMessages(null);
                        }
                        // Clearing focus fires the row's focus-loss listener, which saves the
                        // value to the bean and resultWasteMap; editText is then dropped, so
                        // readings write nowhere until another field takes focus.
                        editText.clearFocus();
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        editText = null;
                    }
                    break;
            }
        }
    };



    /**
     * 申请获取定位权限
     */
    @AfterPermissionGranted(RC_LOCATION)
    private void initPermissions() {
        // Bluetooth LE scanning needs location permission on the platform; once it is granted,
        // EasyPermissions calls this method again through the annotation, which then starts
        // scanning.
        String[] perms = {android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Log.d(TAG, "HasPermission");
            startBluetooth();
        } else {
            EasyPermissions.requestPermissions(this, "获取定位",
                    RC_LOCATION, perms);
            Log.d(TAG, "requestPermissions");
        }
    }

    private void startBluetooth() {
        // Builds the client and a BLE search request, then starts the scan loop; reached only once
        // permission is held.
        mClient = new BluetoothClient(this);
        request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(100000, 100).build();
        scanDevice();
    }

    private void scanDevice() {
        // Each result from the scale writes its reading into the focused field; because
        // onSearchStopped starts another scan while issearch holds, scanning continues until
        // onDestroy.
        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {

            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                // Only advertisements with this one device name are read; all others are ignored.
                if (TextUtils.equals(device.getName(), "Digital_Scale_Evnerex")) {
                    Beacon beacon = new Beacon(device.scanRecord);
                    // The string form of the advertisement is cut by position: six hex characters
                    // at 18–24 give the whole part and two at 24–26 give hundredths. Example:
                    // 0001F4 and 32 give 500 + 0.5, doubled to 1001.0.
                    double weight = Integer.parseInt(beacon.toString().substring(18, 24), 16);
                    double pointData = Integer.parseInt(beacon.toString().substring(24, 26), 16) / 100.0;
                    double transfer = (weight + pointData) * 2;
                    transfer = NumberFormatUtils.transfer(transfer);
                    if (editText != null) {
                        editText.setText(transfer + "");
                        // Two equal readings in a row post a check carrying the value, while any
                        // different reading cancels all pending checks, so the field is released
                        // only after the weight holds for two seconds.
                        if(transfer == tempWeight){
                            if(updateHandler!=null){
                                Message message = new Message();
                                message.what = 1;
                                message.obj = transfer;
                                updateHandler.sendMessageDelayed(message, 2000);
                            }
                        }else{
                            if(updateHandler!=null){
                                updateHandler.removeCallbacksAndMessages(null);
                            }
                        }
                    }
                    // Updated even with no focused field, so the next comparison uses the latest
                    // reading.
                    tempWeight = transfer;
                }
            }

            @Override
            public void onSearchStopped() {
                // Restarts the search each time it ends, until onDestroy clears issearch.
                if (issearch)
                    scanDevice();
            }

            @Override
            public void onSearchCanceled() {
            }
        });
    }

    private void initData() {
        int recoveryPointId = UserInfoManger.getInstance().getRecoveryPointId();
        RetrofitClient.setObservable(getNetApi().recoveryPointPriceList(recoveryPointId))
                .subscribe(new FinalObserver<RecoveryPointPriceListBean>() {
                    @Override
                    public void onSucces(RecoveryPointPriceListBean recoveryPointPriceListBean) {
                            LogManager.getLogger().e("RecoveryPointPriceListBean:%s", recoveryPointPriceListBean);
                            List<RecoveryPointPriceListBean.DataBean.ListBean> wasteList = recoveryPointPriceListBean.getData().getList();
                            // Replaces all categories; a non-empty list shows the first category's
                            // items, matching KindAdapter's initial selection of 0.
                            wasteListBig.clear();
                            wasteListBig.addAll(wasteList);
                            if (!wasteListBig.isEmpty()) {
                                setSmallCategoryData(0);
                            }
                            mKindAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Fills the right list with the item references of category position, which must be in range;
     * weights already entered remain because the beans are shared.
     */
    public void setSmallCategoryData(int position) {
        wasteListSmall.clear();
        wasteListSmall.addAll(wasteListBig.get(position).getChild());
        mWasteAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_waste_waste_recovery);
        // Binding has to come first, since the toolbar and list setup below use the bound views.
        ButterKnife.bind(this);

        setToolBar(mToolbar, "选择废品");
        mContext = this;
        // Checks permission and, if it is already granted, starts scanning before the price list
        // loads.
        initPermissions();
        mRecyclerviewKind.setLayoutManager(new LinearLayoutManager(activity));
        mKindAdapter = new KindAdapter();
        mRecyclerviewKind.setAdapter(mKindAdapter);

        mRecyclerviewWaste.setLayoutManager(new LinearLayoutManager(activity));
        mWasteAdapter = new WasteAdapter();
        mRecyclerviewWaste.setAdapter(mWasteAdapter);

        Intent intent = getIntent();
        // -1 when the starting intent carries no customer id.
        mCustomerId = intent.getIntExtra("customer_ID", -1);
        mCustomerNickname = intent.getStringExtra("customer_name");
        mCustomerPhone = intent.getStringExtra("customer_phone");
        mCustomerAccount = intent.getStringExtra("customer_account");

        if(mWasteAdapter != null){
            // Any row whose weight field gains focus becomes the target of scale readings.
            mWasteAdapter.setOnItemClickLitener(new OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    editText = (EditText)view;
                }
            });
        }

        initData();
    }


    @OnClick({R.id.txt_confirm, R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_confirm:
                // Moving focus here first makes the row being edited lose focus, so its value
                // reaches resultWasteMap before the map is read.
                mEtRequestFocus.requestFocus();
                //有数据才提交
                if (resultWasteMap.size() == 0) {
                    ToastTools.showToast("你还没有选择添加任何废品哦");
                    return;
                }
                float totalWeight = 0;
                ArrayList<RecoveryPointPriceListBean.DataBean.ListBean.ChildBean> resultWasteList = new ArrayList<>();
                // Keeps only items with a positive weight; blank or unparsable fields were saved
                // as -1, so they are left out along with 0. Example: weights 2.5, -1 and 0 give
                // one item and a total of 2.5.
                for (int i = 0; i < resultWasteMap.size(); i++) {
                    RecoveryPointPriceListBean.DataBean.ListBean.ChildBean waste = resultWasteMap.valueAt(i);
                    if (waste.getWasteCount() > 0) {
                        float wasteCount = waste.getWasteCount();
                        if (wasteCount > 0) {
                            totalWeight += wasteCount;
                        }
                        resultWasteList.add(waste);
                    }
                }
                if(totalWeight == 0) {
                    ToastTools.showToast("你还没有选择添加任何废品哦");
                    return;
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("waste_list", resultWasteList);
                // Hands the list back to the caller under waste_list with result code 0.
                setResult(0, intent);
                finish();

                break;
            case R.id.tv_reset:
                // Clears the counts of every category, as it clears the whole map.
                for (RecoveryPointPriceListBean.DataBean.ListBean kind : wasteListBig) {
                    for (RecoveryPointPriceListBean.DataBean.ListBean.ChildBean waste : kind.getChild()) {
                        waste.setWasteCount(0);
                    }
                }
                resultWasteMap.clear();
                // Only the visible rows redraw now; other categories show the cleared counts when
                // selected again, since setData reads each bean.
                mWasteAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so EasyPermissions can call the annotated initPermissions once permission is
        // granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * Category list; the row at selectPostion, initially 0, is drawn highlighted.
     */
    class KindAdapter extends RecyclerView.Adapter<KindAdapter.KindViewHolder> {
        private int selectPostion;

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

        class KindViewHolder extends RecyclerView.ViewHolder {

            private final TextView tvKindName;

            public KindViewHolder(View itemView) {
                super(itemView);
                tvKindName = ((TextView) itemView.findViewById(R.id.tv_kind_name));
            }

            public void setClickListener(final int position) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switching category drops the recorded focused row, and redrawing the old
                        // and the new position moves the highlight.
                        childItemPosition = -1;
                        //之前先将老的刷新
                        notifyItemChanged(selectPostion);
                        selectPostion = position;
                        //再将现在刷新
                        notifyItemChanged(position);
                        //更换数据源
                        wasteListBig.get(position).getId();
                        setSmallCategoryData(position);
                    }
                });
            }

            public void setData(int position) {
                setTextSelectStatus(tvKindName, position == selectPostion);
                RecoveryPointPriceListBean.DataBean.ListBean wasteBean = wasteListBig.get(position);
                TextTool.setText(tvKindName,wasteBean.getName());
            }
        }

        /**
         * A selected category gets the main color on white, any other grey on the background
         * color.
         */
        public void setTextSelectStatus(TextView tv, boolean b) {
            if (b) {
                tv.setTextColor(ActivityCompat.getColor(activity, R.color.main));
                tv.setBackgroundColor(ActivityCompat.getColor(activity, R.color.white));
            } else {
                tv.setTextColor(ActivityCompat.getColor(activity, R.color.textGrey));
                tv.setBackgroundColor(ActivityCompat.getColor(activity, R.color.bg));
            }
        }
    }

    /**
     * Item list of the selected category, one weight field per row; the listener stored here is
     * told whenever a row's field gains focus.
     */
    class WasteAdapter extends RecyclerView.Adapter<WasteAdapter.WasteViewHolder> {
        private OnItemClickLitener mOnItemClickLitener;

        public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
            this.mOnItemClickLitener = onItemClickLitener;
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

            public void setClickAndFocusListener(final int position) {
                // The bean is captured at bind time, so a recycled row saves into whichever item
                // it was last bound to.
                final RecoveryPointPriceListBean.DataBean.ListBean.ChildBean wasteBean = wasteListSmall.get(position);
                //输入框焦点切换时保存被输入的值
                mEtWeight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // Focusing a field by hand cancels any check still pending for the
                            // previous field.
                            if(updateHandler!=null){
                                updateHandler.removeCallbacksAndMessages(null);
                            }
                            childItemPosition = getLayoutPosition();
                            if (mOnItemClickLitener != null)
                                mOnItemClickLitener.onItemClick(v, childItemPosition);
                        }
                        //焦点丢失的时候需要将重量回显出去
                        if (!hasFocus) {
                            String s = mEtWeight.getText().toString();
                            // Empty or unparsable text is stored as -1, which confirm and setData
                            // both treat as no weight.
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

                            //保存输入值
                            resultWasteMap.append(wasteBean.getId(), wasteBean);
                        }
                    }
                });
                //设置小数点位数
                mEtWeight.addTextChangedListener(new TextWatcherAdapter() {
                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Empty text leaves the current filters in place.
                        if (charSequence.length() > 0) {
                            String inputContent = charSequence.toString();
                            if (inputContent.contains(".")) {
                                // Limits total length to the dot position plus mDecimalNumber
                                // digits. Example: "12.3" has the dot at 2, so max length is 2 + 1
                                // + 1 = 4.
                                int maxLength = inputContent.indexOf(".") + mDecimalNumber + 1;
                                final InputFilter[] filters = new InputFilter[]{
                                        new InputFilter.LengthFilter(maxLength)
                                };
                                mEtWeight.setFilters(filters);
                            } else {
                                // With the dot deleted, the length limit goes too.
                                mEtWeight.setFilters(new InputFilter[0]);
                            }
                        }
                    }
                });
            }

            public void setData(int position) {
                RecoveryPointPriceListBean.DataBean.ListBean.ChildBean wasteBean = wasteListSmall.get(position);
                // The weight field is refilled from the bean on every bind, since rows are
                // recycled across items.
                TextTool.setText(mTvWasteName, wasteBean.getName());

                {
                    //假如保存了输入值，就使用保存的值
                    float wasteCount = wasteBean.getWasteCount();
                    // A length limit left by the row's last value goes first.
                    mEtWeight.setFilters(new InputFilter[0]);
                    // A count of zero or -1 shows an empty field with the hint instead of a
                    // number.
                    if (wasteCount <= 0) {
                        mEtWeight.setText("");
                        mEtWeight.setHint("请输入重量（斤）");
                    } else {
                        mEtWeight.setText(wasteCount + "");
                    }
                }
                mTvPrice.setText("价格：" + wasteBean.getGuidance_price() + "绿叶币/斤");
            }
        }


    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            issearch = false;
            if(mClient != null){
                // Stopping the search before dropping the client, with issearch already false,
                // ends the scan loop.
                mClient.stopSearch();
                mClient = null;
                request = null;
            }

            if(updateHandler!=null){
                updateHandler.removeCallbacksAndMessages(null);
                // Nulled so late scale callbacks skip their null checks instead of posting to a
                // dead screen; the READ_DATA path still calls it unguarded when weight is
                // positive.
                updateHandler = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
