/*
 * Shows the outcome of a payment as an icon, text and toolbar title, chosen from the pay_result
 * extra. SUCCESS and FAIL show at once. UNKNOWN fetches the order named by the order_number extra
 * from one of two endpoints, picked by is_recovery_order, and shows success only when the order's
 * status is 6. The view-order button then returns to a fresh main screen after SUCCESS, and
 * otherwise just closes this screen.
 */
package com.lib.jiabao_w.view.recovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.LargeDoorOrderDetailBean;
import com.lib.jiabao_w.model.bean.retrofit.OrderDetailWasteRecoverBean;
import com.lib.jiabao_w.network.FinalObserver;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.view.base.ToolBarActivity;
import com.lib.jiabao_w.view.main.MainActivity;

public class PaymentResultsActivity extends ToolBarActivity {

  @BindView(R.id.iv_pay_result) ImageView mIvPayResult;
  @BindView(R.id.tv_pay_result) TextView mTvPayResult;
  @BindView(R.id.tv_view_order) TextView mTvViewOrder;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  /**
   * Extra keys and result codes that callers put in the starting Intent. The result codes are only
   * compared with ==.
   */
  public static final String ORDER_NUMBER = "order_number";
  public static final String PAY_RESULT = "pay_result";
  public static final String IS_RECOVERY_ORDER = "is_recovery_order";
  public static final int SUCCESS = 885;
  public static final int FAIL = 479;
  public static final int UNKNOWN = 923;
  private String mOrderNumber;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_payment_results);
    ButterKnife.bind(this);
    Intent intent = getIntent();
    // A missing extra counts as SUCCESS. A value that is none of the three codes sets no toolbar
    // title, icon or text at all.
    payResult = intent.getIntExtra(PAY_RESULT, SUCCESS);
    if (payResult==SUCCESS){
      setSuccessOrFail(true);
    }else if (payResult==FAIL){
      setSuccessOrFail(false);
    }else if (payResult==UNKNOWN){
      mOrderNumber = intent.getStringExtra(ORDER_NUMBER);
      boolean isRecoveryOrder = intent.getBooleanExtra(IS_RECOVERY_ORDER, false);
      getOrderStatus(isRecoveryOrder);
    }
  }

  private void setSuccessOrFail(boolean success) {
    if (success) {
      setToolBar(mToolbar, "支付成功");
      mIvPayResult.setImageResource(R.drawable.success_icon);
      mTvPayResult.setText("支付成功");
    } else {
      setToolBar(mToolbar, "支付失败");
      mIvPayResult.setImageResource(R.drawable.fail_icon);
      mTvPayResult.setText("支付失败");
    }
  }

  /**
   * Keeps the code from the Intent. An UNKNOWN result stays UNKNOWN even after the lookup shows
   * success, so the button then finishes this screen instead of opening the main one.
   */
  int payResult;

  @OnClick(R.id.tv_view_order) public void onViewClicked() {
    if (payResult==SUCCESS){
      Intent intent = new Intent(this, MainActivity.class);
      // NEW_TASK together with CLEAR_TASK removes every activity in the task, so pressing back
      // from the main screen does not return to the payment flow.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(intent);
    }else {
      finish();
    }
  }
  private void getOrderStatus(boolean isRecoveryOrder) {
    // Both branches read order_info status the same way; only the endpoint and the bean type
    // differ. Nothing is set on screen until an answer arrives.
    if (isRecoveryOrder){
      RetrofitClient.setObservable(getNetApi().getWasteOrderDetail(mOrderNumber))
          .subscribe(new FinalObserver<OrderDetailWasteRecoverBean>() {
            @Override public void onSucces(OrderDetailWasteRecoverBean value) {
              setSuccessOrFail(value.getData().getOrder_info().getStatus()==6);
            }
          });
    }else{
      RetrofitClient.setObservable(getNetApi().largeWasteDoorOrderDetail(mOrderNumber))
          .subscribe(new FinalObserver<LargeDoorOrderDetailBean>() {
            @Override
            public void onSucces(LargeDoorOrderDetailBean value) {
              setSuccessOrFail(value.getData().getOrder_info().getStatus()==6);
            }
          });
    }
  }
}
