/*
 * Extends the zxing CaptureActivity with a custom title bar, a custom bottom bar, a
 * camera-permission check and manual-entry dialogs. The SCAN_STATUS extra chooses between account
 * mode and plate-number mode. That mode decides the bottom-bar label, which dialog the
 * manual-entry button opens, and what handleDecode does with a result. In account mode, a scanned
 * or typed value goes unparsed as a String extra "user_account" to UserInfoActivity, which does
 * the parsing. The activity registers itself with ActivityManger on create and removes itself on
 * destroy.
 */
package com.lib.jiabao_w.view.scan;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fanwe.zxing.CaptureActivity;
import com.fanwe.zxing.CaptureActivityHandler;
import com.google.zxing.Result;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.PermissionTool;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.common.ActivityManger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyCaptureActivity extends CaptureActivity implements View.OnClickListener {

    /**
     * Intent extra key for the scan mode, expected to hold STATUS_ACCOUNT or STATUS_PLATE_NUMBER.
     * Any other value leaves the bottom label as inflated and makes the manual-entry button do
     * nothing.
     */
    public static final String SCAN_STATUS = "scan_status";
    public static final int STATUS_ACCOUNT = 841;
    public static final int STATUS_PLATE_NUMBER = 757;
    /**
     * Extra key read into mFinishActivityWhenScanFinish, which defaults to 1 when the extra is
     * absent.
     */
    public static final String EXTRA_IS_FINISH_ACTIVITY = "extra_is_finish_activity";
    public LinearLayout title;

    protected LinearLayout buttom;



    private TextView tv_select_image_local;
    private ImageView iv_back;
    private TextView mTvInputAccount;
    private TextView tvTitle;
    /**
     * Built on first use by showInputAccountDialog and reused on every later call.
     */
    private AlertDialog alertDialog;

    private boolean mIsStartByAdvs = false; // 是否是通过服务器开屏启动的扫描
    private int mFinishActivityWhenScanFinish = 1; // 扫描完毕后是否需要销毁本界面
    /**
     * Replaced with a new instance each time a dialog button resumes scanning.
     */
    private CaptureActivityHandler handler;
    /**
     * Both dialog builders assign this field and tvTitle when they first build their dialog, and
     * the click listeners read the field at click time, so its value depends on which dialog was
     * built last.
     */
    private EditText etCustomerAccount;
    private int mScanStatus = STATUS_ACCOUNT;
    private AlertDialog inputPlateNUmberDialog;
    private LinearLayout mLlInputPlateNumber;
    private LinearLayout mLlError;

    /**
     * Matched in onRequestPermissionsResult to recognise the camera request.
     */
    private static final int REQUEST_CODE_CAMERA = 646;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManger.addActivity(this);
        init();


        // Runtime requests exist only from API 23 on, so nothing is requested here on older
        // versions.
        if (!PermissionTool.selfPermissionGranted(this, Manifest.permission.CAMERA)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // Checks the permission again instead of reading grantResults, and closes the
                // scanner if the camera is still denied.
                if (!PermissionTool.selfPermissionGranted(this, Manifest.permission.CAMERA)) {
                    finish();
                    ToastTools.showToast("请允许应用获得拍照权限，否则不能使用此功能");
                }

                break;
            default:
                break;
        }
    }

    private void init() {
        initIntentData();
        // 标题
        LayoutInflater layoutInflater = getLayoutInflater();
        View viewTitle = layoutInflater.inflate(R.layout.include_title, null);
        // 底部按钮
        View viewButtom = layoutInflater.inflate(R.layout.include_buttom, null);

        iv_back = (ImageView) viewTitle.findViewById(R.id.iv_back);
        tv_select_image_local = (TextView) viewButtom.findViewById(R.id.tv_select_image_local);
        mTvInputAccount = (TextView) viewButtom.findViewById(R.id.tv_input_account);
        // The title and bottom containers are looked up in the activity's content view, not in the
        // inflated include views.
        title = (LinearLayout) super.findViewById(R.id.act_capture_ll_title);
        buttom = (LinearLayout) super.findViewById(R.id.act_capture_ll_bottom);



        // Bar heights are fixed in dp and converted to pixels: 56 dp for the title bar and 80 dp
        // for the bottom bar.
        LinearLayout.LayoutParams lp_title = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, convertDIP2PX(getApplicationContext(), 56));
        title.addView(viewTitle, lp_title);

        // 底部
        LinearLayout.LayoutParams lp_buttom = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, convertDIP2PX(getApplicationContext(), 80));
        buttom.addView(viewButtom, lp_buttom);
        // Listeners are attached only after the views above are found, because registeClick uses
        // all three.
        registeClick();

        // The mode defaults to account mode when the extra is missing.
        mScanStatus = getIntent().getIntExtra(SCAN_STATUS, STATUS_ACCOUNT);
        if(mScanStatus == STATUS_ACCOUNT){
            mTvInputAccount.setText("手动输入账号");
        }else if (mScanStatus == STATUS_PLATE_NUMBER) {
            mTvInputAccount.setText("手动输入车牌号");
        }
    }

    private void initIntentData() {
        mFinishActivityWhenScanFinish = getIntent().getIntExtra(EXTRA_IS_FINISH_ACTIVITY, 1);
        mIsStartByAdvs = false;
    }

    /**
     * Converts dp to pixels, rounding half away from zero. For example, 56 dp at density 1.5 gives
     * 84 + 0.5 = 84.5, truncated to 84, and -3 dp at the same density gives -4.5 - 0.5 = -5.
     */
    public static int convertDIP2PX(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + (dip >= 0 ? 0.5F : -0.5F));
    }


    private void registeClick() {
        tv_select_image_local.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        mTvInputAccount.setOnClickListener(this);
    }

    private void clickPhoto() {
        selectImageFromAlbum();
    }

    private void clickBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The manual-entry button opens the dialog that matches the mode, and the plate dialog
            // opens in its input state rather than its error state.
            case R.id.tv_input_account:
                if(mScanStatus == STATUS_ACCOUNT){
                    showInputAccountDialog("手动输入ID");
                } else if (mScanStatus == STATUS_PLATE_NUMBER){
                    showInputPlateNumberDialog(false);
                }
                break;
            case R.id.tv_select_image_local:
                clickPhoto();
                break;
            case R.id.iv_back:
                clickBack();
                break;
        }
    }

    public void showInputAccountDialog(String title){
                // The dialog and its listeners are created once. Later calls only change the title
                // and show it again, so text typed earlier stays in the field.
                if (alertDialog == null) {
                    View dialogView = View.inflate(MyCaptureActivity.this, R.layout.dialog_input_account, null);
                    alertDialog = new AlertDialog.Builder(MyCaptureActivity.this)
                            .setView(dialogView)
                            .setCancelable(true)
                            .create();
                    tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
                    etCustomerAccount = (EditText) dialogView.findViewById(R.id.et_customer_account);
                    TextView tvCancelAccount = (TextView) dialogView.findViewById(R.id.tv_cancel);
                    final TextView tvCommitAccount = (TextView) dialogView.findViewById(R.id.tv_commit_account);
                    tvCancelAccount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling also restarts preview and decoding, using a new handler
                            // stored in the shared field.
                            alertDialog.dismiss();
                            handler = new CaptureActivityHandler(MyCaptureActivity.this, null, null);
                            handler.restartPreviewAndDecode();
                        }
                    });
                    tvCommitAccount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String account = etCustomerAccount.getText().toString().trim();
                            // A blank entry only shows a toast. A non-blank one opens
                            // UserInfoActivity with the raw text and leaves this dialog open
                            // behind it.
                            if(TextUtils.isEmpty(account)){
                                ToastTools.showToast("你还没输入账号");
                            } else {
                                Intent intent = new Intent(MyCaptureActivity.this,UserInfoActivity.class);
                                intent.putExtra("user_account",account);
                                    startActivity(intent);
                            }
                        }
                    });
                }
                tvTitle.setText(title);
                alertDialog.show();

    }


    public void showInputPlateNumberDialog(boolean isShowError){
        // The plate-number dialog is built once. Each call then switches its visible section and
        // shows it.
        if (inputPlateNUmberDialog == null) {
            View dialogView = View.inflate(MyCaptureActivity.this, R.layout.dialog_input_plate_number, null);
            mLlInputPlateNumber = (LinearLayout) dialogView.findViewById(R.id.ll_input_plate_number);
            mLlError = (LinearLayout) dialogView.findViewById(R.id.ll_error);


            inputPlateNUmberDialog = new AlertDialog.Builder(MyCaptureActivity.this)
                    .setView(dialogView)
                    .setCancelable(true)
                    .create();
            tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
            etCustomerAccount = (EditText) dialogView.findViewById(R.id.et_customer_account);

            TextView tv_scan_again = (TextView) dialogView.findViewById(R.id.tv_scan_again);
            TextView tvCancelAccount = (TextView) dialogView.findViewById(R.id.tv_cancel);
            TextView tvScan = (TextView) dialogView.findViewById(R.id.tv_scan);
            final TextView tvCommitAccount = (TextView) dialogView.findViewById(R.id.tv_commit_account);

            // Scan-again dismisses the dialog and restarts decoding, while cancel and the scan
            // button below only dismiss it.
            tv_scan_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputPlateNUmberDialog.dismiss();
                    handler = new CaptureActivityHandler(MyCaptureActivity.this, null, null);
                    handler.restartPreviewAndDecode();
                }
            });



            tvCancelAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputPlateNUmberDialog.dismiss();
                }
            });

            tvScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputPlateNUmberDialog.dismiss();
                }
            });
            tvCommitAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String account = etCustomerAccount.getText().toString().trim();
                    if(TextUtils.isEmpty(account)){
                        ToastTools.showToast("你还没输入车牌号");
                    }
                }
            });
        }
        // isShowError picks the visible section of the same dialog: true hides the input section
        // and shows the error section, and false does the reverse.
        if(isShowError){
            mLlInputPlateNumber.setVisibility(View.GONE);
            mLlError.setVisibility(View.VISIBLE);
        } else {
            mLlInputPlateNumber.setVisibility(View.VISIBLE);
            mLlError.setVisibility(View.GONE);
        }

        inputPlateNUmberDialog.show();

    }


    /**
     * Called with each decoded result. Empty text opens the manual-entry dialog for the current
     * mode and shows a failure toast. In account mode, non-empty text goes unparsed to
     * UserInfoActivity, which accepts either its link forms or a plain number.
     */
    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        // 解析结果展示
        String resultString = result.getText();
        Log.e("scan", resultString);
        LogManager.getLogger().e("resultString:%s",resultString);
        if (TextUtils.isEmpty(resultString)) {
            if(mScanStatus == STATUS_ACCOUNT){
                showInputAccountDialog("手动输入账号");
            } else if(mScanStatus == STATUS_PLATE_NUMBER){
                showInputPlateNumberDialog(false);
            }
            ToastTools.showToast("扫描失败");

        } else {
            if(mScanStatus == STATUS_ACCOUNT){
                Intent intent = new Intent(this,UserInfoActivity.class);
                intent.putExtra("user_account",resultString);
                startActivity(intent);
            } else if(mScanStatus == STATUS_PLATE_NUMBER){

            }
        }

    }

    protected boolean isLegalUrlParameters(String url) {
        String strPattern = "[a-zA-z]+://[^\\s]*";
        Pattern pattern = Pattern.compile(strPattern);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        ActivityManger.removeActivity(this);
    }
}
