/*
 * Follows a worker who scans a customer's code, weighs their waste and confirms an order. The
 * @Before step grants camera and location permissions, opens the scanner from the recovery screen
 * and builds MyCaptureActivity from the intent it started. scanCustomer then sends a decoded QR
 * result to a CaptureActivityHandler bound to that activity. Codes 1001, 1002, 1003 and 9999 lead
 * to an activated customer, an inactive one, one without a valid phone and an unknown account.
 * Weights are typed into the first item's field or come from a Bluetooth scale, and totals are
 * checked in 绿叶币.
 */
package com.lib.jiabao_w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.evnerex.xvjialing.weightdemo.NumberFormatUtils;
import com.fanwe.zxing.CaptureActivityHandler;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lib.jiabao_w.view.recovery.AddWasteWasteRecoveryActivity;
import com.lib.jiabao_w.view.recovery.WasteRecoveryActivity;
import com.lib.jiabao_w.view.recovery.WasteRecoveryOrderActivity;
import com.lib.jiabao_w.view.recovery.WasterRecoveryOrderDetailActivity;
import com.lib.jiabao_w.view.scan.ActivationActivity;
import com.lib.jiabao_w.view.scan.MyCaptureActivity;
import com.lib.jiabao_w.view.scan.UserInfoActivity;

import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RecoveryTest extends AppTest {
  private MyCaptureActivity capture;

  @Before
  public void openTheScanner() {
    // Permissions are granted before the scanner opens, so it starts with camera and location
    // already allowed.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    click(homeScreen(), R.id.tv_waste_recovery);
    startNext(WasteRecoveryActivity.class).findViewById(R.id.fab_scan_qr_code).performClick();
    Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(MyCaptureActivity.class.getName(), scan.getComponent().getClassName());
    capture = Robolectric.buildActivity(MyCaptureActivity.class, scan).setup().get();
  }

  /** The camera decodes a customer's code. */
  private UserInfoActivity scanCustomer(String code) {
    // The message has what 0 and carries a Result with the code. The handler's other constructor
    // arguments are null, so this relies on that message path not using them.
    new CaptureActivityHandler(capture, null, null)
        .obtainMessage(0, new Result(code, null, null, BarcodeFormat.QR_CODE)).sendToTarget();
    return startNext(UserInfoActivity.class);
  }

  /** Weighs: types the weight of the first item of the first category, or lets the scale read it. */
  private static AddWasteWasteRecoveryActivity weighScreen(UserInfoActivity customer) {
    click(customer, R.id.btn_waste_recovery);
    AddWasteWasteRecoveryActivity weigh = startNext(AddWasteWasteRecoveryActivity.class);
    RecyclerView wastes = weigh.findViewById(R.id.recyclerview_waste);
    waitFor(() -> wastes.getChildCount() > 0);
    return weigh;
  }

  private static EditText firstWeight(AddWasteWasteRecoveryActivity weigh) {
    return ((RecyclerView) weigh.findViewById(R.id.recyclerview_waste)).getChildAt(0).findViewById(R.id.et_weight);
  }

  @Test
  public void scannedCustomersWasteIsWeighedAndTheOrderConfirmed() {
    UserInfoActivity customer = scanCustomer("1001");
    assertEquals("王阿姨", text(customer, R.id.tv_customer_name));
    assertEquals("35.5绿叶币", text(customer, R.id.tv_balance));
    assertTrue(customer.findViewById(R.id.ll_activated).isShown());

    AddWasteWasteRecoveryActivity weigh = weighScreen(customer);
    EditText weight = firstWeight(weigh);
    weight.requestFocus();
    // The weight field should end up holding "1500" as typed after "0.5" and "05" were set before
    // it. Then 10 jin at 0.8 per jin gives the 8.0 order amount checked below.
    weight.setText("0.5");
    weight.setText("05");
    weight.setText("1500");
    assertEquals("1500", weight.getText().toString());
    weight.setText("10");
    click(weigh, R.id.txt_confirm);
    // The weigh screen's result goes to the customer screen, after which
    // WasteRecoveryOrderActivity is expected to start.
    returnResult(customer, weigh);

    WasteRecoveryOrderActivity order = startNext(WasteRecoveryOrderActivity.class);
    assertEquals("8.0绿叶币", text(order, R.id.tv_order_amount));
    click(order, R.id.tv_confirm_order);
    assertEquals("确认订单成功", ShadowToast.getTextOfLatestToast());
    // Confirming the order finishes the scanner, the customer screen and the order screen together
    // before the detail screen opens.
    assertTrue(capture.isFinishing() && customer.isFinishing() && order.isFinishing());

    WasterRecoveryOrderDetailActivity detail = startNext(WasterRecoveryOrderDetailActivity.class);
    assertEquals("待付款", text(detail, R.id.tv_oreder_status));
    assertEquals("8.0绿叶币", text(detail, R.id.tv_order_amount));
    // Three orders in total: the one just confirmed plus the two the backend already held.
    assertEquals(3, backend.table("waste_orders").size());
  }

  @Test
  public void theScalesSteadyReadingIsStoredAndPriced() {
    // The default Bluetooth adapter is switched on before the customer is scanned and the weigh
    // screen opens.
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    UserInfoActivity customer = scanCustomer("1001");
    AddWasteWasteRecoveryActivity weigh = weighScreen(customer);
    EditText weight = firstWeight(weigh);
    weight.requestFocus();

    Locale locale = Locale.getDefault();
    // In the German locale, decimals format with a comma. The scale's 10.5 kg must still appear as
    // "21.0" jin (10.5 × 2), and transfer must return 21.0 unchanged. The original locale is
    // restored in finally.
    Locale.setDefault(Locale.GERMANY);
    try {
      scaleReads10Point5Kg();
      assertEquals(21.0, NumberFormatUtils.transfer(21.0), 0);
    } finally {
      Locale.setDefault(locale);
    }
    assertEquals("21.0", weight.getText().toString());
    // Reading the same weight again and letting two seconds of looper time pass must not close the
    // weigh screen. The order then prices 21.0 × 0.8 = 16.8.
    scaleReads10Point5Kg();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertFalse(weigh.isFinishing());
    click(weigh, R.id.txt_confirm);
    returnResult(customer, weigh);
    assertEquals("16.8绿叶币", text(startNext(WasteRecoveryOrderActivity.class), R.id.tv_order_amount));
  }

  @Test
  public void confirmingWithoutAWeightIsRefused() {
    AddWasteWasteRecoveryActivity weigh = weighScreen(scanCustomer("1001"));
    click(weigh, R.id.txt_confirm);
    assertEquals("你还没有选择添加任何废品哦", ShadowToast.getTextOfLatestToast());
    // With no weight entered, confirm is refused with a toast and the weigh screen stays open.
    assertFalse(weigh.isFinishing());

    // reset, from another category, clears the weights of all of them
    firstWeight(weigh).requestFocus();
    firstWeight(weigh).setText("10");
    // The first category's typed "10" must be empty after a reset from the second category.
    assertEquals("", firstWeightAfterAResetFromTheSecondCategory(weigh));
  }

  @Test
  public void manualEntryNeedsAnAccountAndAnUnknownOneCloses() {
    // Committing an empty account is refused with a toast. The unknown account 9999 still opens
    // UserInfoActivity, which shows the not-found toast and finishes itself.
    capture.findViewById(R.id.tv_input_account).performClick();
    android.app.Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.tv_commit_account).performClick();
    assertEquals("你还没输入账号", ShadowToast.getTextOfLatestToast());

    ((EditText) dialog.findViewById(R.id.et_customer_account)).setText("9999");
    dialog.findViewById(R.id.tv_commit_account).performClick();
    UserInfoActivity unknown = startNext(UserInfoActivity.class);
    assertEquals("你扫描或者输入的账号不存在，请重新扫描", ShadowToast.getTextOfLatestToast());
    assertTrue(unknown.isFinishing());
  }

  @Test
  public void inactiveCustomerIsActivated() {
    UserInfoActivity customer = scanCustomer("1002");
    assertTrue(customer.findViewById(R.id.ll_not_activation).isShown());
    click(customer, R.id.btn_activation);
    ActivationActivity activation = startNext(ActivationActivity.class);
    type(activation, R.id.et_customer_name, "钱女士");
    type(activation, R.id.et_phone_num, "13900001002");
    type(activation, R.id.et_password, "");
    // An empty password keeps the activation button disabled, and "pw1234" enables it.
    assertFalse(activation.findViewById(R.id.btn_activation_user).isEnabled());
    type(activation, R.id.et_password, "pw1234");
    click(activation, R.id.btn_activation_user);
    assertEquals("激活成功", ShadowToast.getTextOfLatestToast());

    returnResult(customer, activation);
    assertTrue(customer.findViewById(R.id.ll_activated).isShown());
    // After activation the customer screen shows the activated section, and the backend's customer
    // record has status 1.
    assertEquals(1, backend.find("customers", "id", 1002).get("status").getAsInt());
  }

  @Test
  public void callingACustomerWithoutAValidPhoneIsRefused() {
    UserInfoActivity customer = scanCustomer("1003");
    AddWasteWasteRecoveryActivity weigh = weighScreen(customer);
    EditText weight = firstWeight(weigh);
    weight.requestFocus();
    weight.setText("2");
    click(weigh, R.id.txt_confirm);
    returnResult(customer, weigh);
    WasteRecoveryOrderActivity order = startNext(WasteRecoveryOrderActivity.class);
    click(order, R.id.iv_call_phone);
    // The toast ends right after the colon, so the number it shows for customer 1003 is empty.
    assertEquals("电话号码为空或者不合法, 电话号码:", ShadowToast.getTextOfLatestToast());
  }
}
