/*
 * Covers paying for and cancelling waste-recovery orders, starting from the home screen that
 * @Before reaches by logging in. The helpers chain the UI steps. recoveryOrders opens the tabbed
 * order screen, and list selects a ViewPager page and returns its RecyclerView. openFirst opens
 * the first real row, and back finishes the detail screen and hands its result to the list screen.
 * Payment goes either from the worker's balance with a six-digit pay password, or through Alipay
 * or WeChat, whose answers are driven through their SDK classes. Afterwards the backend's worker
 * and order records are read to check the balance and the status.
 */
package com.lib.jiabao_w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lib.jiabao_w.service.MyGTIntentService;
import com.lib.jiabao_w.view.main.MainActivity;
import com.lib.jiabao_w.view.recovery.PaymentResultsActivity;
import com.lib.jiabao_w.view.recovery.RecoveryPointWastePriceActivity;
import com.lib.jiabao_w.view.recovery.WastePriceActivity;
import com.lib.jiabao_w.view.recovery.WasteRecoveryActivity;
import com.lib.jiabao_w.view.recovery.WasterRecoveryOrderDetailActivity;
import com.lib.jiabao_w.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RecoveryOrderTest extends AppTest {
  /**
   * Serial of the pending order the backend holds. After a balance payment its status reads 6, and
   * after cancelling it reads 5.
   */
  private static final String PENDING = "R20261201001";
  /**
   * Reassigned before each test, so every test starts logged in on MainActivity.
   */
  private MainActivity main;

  @Before
  public void logInToTheHomeScreen() {
    main = homeScreen();
  }

  private static WasterRecoveryOrderDetailActivity openOrder(String serial) {
    return start(WasterRecoveryOrderDetailActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), WasterRecoveryOrderDetailActivity.class).putExtra("order_number", serial));
  }

  /** Taps pay, then confirms in the dialog that the order's balance payment offers. */
  private static EditText payByBalance(WasterRecoveryOrderDetailActivity detail) {
    // The dialog's determine button leads to the pay-password field returned below. In the tests,
    // setting six digits there is enough to submit. A shorter entry is reported only after another
    // tap on determine.
    click(detail, R.id.tv_pay);
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.tv_determine).performClick();
    return dialog.findViewById(R.id.et_pay_password);
  }

  /** With too little balance the third-party dialog offers Alipay and WeChat. */
  private void payByThirdParty(WasterRecoveryOrderDetailActivity detail, int method) {
    // Lowering the worker's balance to 1.0 on the backend before tapping pay brings up the
    // third-party dialog. method is the radio button id, either rb_ali_pay or rb_wx_pay.
    backend.worker("13800000001").addProperty("balance", 1.0f);
    click(detail, R.id.tv_pay);
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((RadioButton) dialog.findViewById(method)).setChecked(true);
    dialog.findViewById(R.id.tv_confirm).performClick();
    waitForLoading(detail);
  }

  private static PaymentResultsActivity paymentResult() {
    // The result screen starts asynchronously. peek checks the started-activity queue without
    // consuming it, which leaves the intent for startNext.
    waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    return startNext(PaymentResultsActivity.class);
  }

  /** The 废品回收 screen's lists: 待付款, 已完成, 已取消. */
  private WasteRecoveryActivity recoveryOrders() {
    click(main, R.id.tv_waste_recovery);
    return startNext(WasteRecoveryActivity.class);
  }

  private static RecyclerView list(WasteRecoveryActivity recovery, int position) {
    ViewPager pages = recovery.findViewById(R.id.vp);
    // Selecting the page and idling the main looper lets the pager create that page's view. The
    // lookup then relies on the child at index position being that page.
    pages.setCurrentItem(position);
    shadowOf(Looper.getMainLooper()).idle();
    return pages.getChildAt(position).findViewById(R.id.recyclerview);
  }

  /** Opens the list's first order (row 0 is the refresh header). */
  private static WasterRecoveryOrderDetailActivity openFirst(RecyclerView list) {
    // More than one child means at least one order row exists beyond the refresh header at index
    // 0.
    waitFor(() -> list.getChildCount() > 1);
    list.getChildAt(1).performClick();
    return startNext(WasterRecoveryOrderDetailActivity.class);
  }

  /** The worker presses back on the detail screen. */
  private static void back(WasteRecoveryActivity recovery, WasterRecoveryOrderDetailActivity detail) {
    // finish alone does not deliver the detail screen's result. returnResult passes it to the list
    // screen, which the tests then watch for changes.
    detail.finish();
    returnResult(recovery, detail);
  }

  @Test
  public void ordersAreListedPageByPage() {
    RecyclerView list = recoveryOrders().findViewById(R.id.recyclerview);
    // The first page holds two orders, and the first row's account is C1001. Five seconds of
    // main-looper time pass before a small scroll asks for more, and the "no more orders" toast
    // shows the backend has nothing further.
    waitFor(() -> list.getAdapter().getItemCount() == 2);
    assertEquals("C1001", ((TextView) list.findViewById(R.id.tv_account_number)).getText().toString());

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    list.onScrolled(0, 10);
    waitFor(() -> "没有更多订单了~".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void pendingOrderPaidFromTheListMovesToFinished() {
    WasteRecoveryActivity recovery = recoveryOrders();
    RecyclerView pending = list(recovery, 0);
    RecyclerView finished = list(recovery, 1);
    // Waiting here fixes the finished list's starting count at 2. The pull to refresh below must
    // raise it to 3 once the paid order has moved over.
    waitFor(() -> finished.getAdapter().getItemCount() == 2);
    assertEquals("待付款", ((TabLayout) recovery.findViewById(R.id.tablayout)).getTabAt(0).getText());

    WasterRecoveryOrderDetailActivity detail = openFirst(pending);
    payByBalance(detail).setText("123456");
    waitForLoading(detail);
    paymentResult();
    back(recovery, detail);
    waitFor(() -> pending.findViewById(R.id.tv_account_number) == null);

    // the worker pulls the finished list down to refresh it
    for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
      // A synthetic drag: down at y 0, then move and up at y 1000, a 1000-pixel pull downward on
      // the finished list.
      finished.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 0 : 1000, 0));
    }
    waitFor(() -> finished.getAdapter().getItemCount() == 3);
  }

  @Test
  public void pendingOrderIsOpenedFromTheListAndCancelled() {
    WasteRecoveryActivity recovery = recoveryOrders();
    WasterRecoveryOrderDetailActivity detail = openFirst(list(recovery, 0));
    assertEquals("待付款", text(detail, R.id.tv_oreder_status));
    assertEquals("王阿姨", text(detail, R.id.tv_name));
    assertEquals("8.0绿叶币", text(detail, R.id.tv_order_amount));
    click(detail, R.id.tv_cancel_order);
    assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
    waitFor(() -> "已取消".equals(text(detail, R.id.tv_oreder_status)));
    // The backend record's status of 5 matches the cancelled label shown on the detail screen.
    assertEquals(5, backend.find("waste_orders", "serial", PENDING).get("status").getAsInt());

    back(recovery, detail);
    // Page 2 is the cancelled tab. The test polls until the order's status view appears in it.
    RecyclerView cancelled = list(recovery, 2);
    waitFor(() -> cancelled.findViewById(R.id.tv_oreder_status) != null);
    assertEquals("已取消", text(cancelled, R.id.tv_oreder_status));
  }

  @Test
  public void balancePaymentChecksThePayPasswordAndDeductsTheBalance() {
    WasterRecoveryOrderDetailActivity detail = openOrder(PENDING);
    EditText password = payByBalance(detail);
    password.setText("123");
    // With "123" in the field, tapping determine gives the fewer-than-six-digits toast. "111111"
    // is submitted and rejected by the server, and "123456" is the pay password that is accepted.
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_determine).performClick();
    assertEquals("你的密码不够六位", ShadowToast.getTextOfLatestToast());
    password.setText("111111");
    waitForLoading(detail);
    assertEquals("你输入的密码错误，请重新输入", ShadowToast.getTextOfLatestToast());

    password.setText("123456");
    waitForLoading(detail);
    PaymentResultsActivity result = paymentResult();
    assertEquals("支付成功", text(result, R.id.tv_pay_result));
    // The balance falls by the 8.0 order amount, from 500 to 492, and the order's status becomes
    // 6.
    assertEquals(492f, backend.worker("13800000001").get("balance").getAsFloat(), 0.01);
    assertEquals(6, backend.find("waste_orders", "serial", PENDING).get("status").getAsInt());

    click(result, R.id.tv_view_order);
    Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    // The flags must match exactly: view order returns to MainActivity with NEW_TASK and
    // CLEAR_TASK and nothing else.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
  }

  @Test
  public void alipayAnswersUnpaidUnlessItPaysAndTheServerDecidesTheResult() {
    WasterRecoveryOrderDetailActivity detail = openOrder(PENDING);
    // Without PayTask.payNextOrder, the Alipay call answers unpaid, which shows as the 取消支付 toast.
    // The second attempt, made after payNextOrder, gets past that.
    payByThirdParty(detail, R.id.rb_ali_pay);
    waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));

    PayTask.payNextOrder();
    payByThirdParty(detail, R.id.rb_ali_pay);
    // A progress dialog appears while the app checks with the server. backend.confirmPayment was
    // never called, so the result screen ends at 支付失败.
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
    // Alipay says paid, but no payment reached the server: the result screen asks and shows failure
    PaymentResultsActivity result = paymentResult();
    waitFor(() -> "支付失败".equals(text(result, R.id.tv_pay_result)));
  }

  @Test
  public void wechatPaymentComesBackThroughTheEntryActivityAndThePush() {
    WasterRecoveryOrderDetailActivity detail = openOrder(PENDING);
    payByThirdParty(detail, R.id.rb_wx_pay);

    PayResp cancelled = new PayResp();
    // errCode -2 is the WeChat SDK's user-cancel code. The entry activity shows 取消支付 and finishes.
    cancelled.errCode = -2;
    WXPayEntryActivity entry = wechatReturns(cancelled);
    assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
    assertTrue(entry.isFinishing());

    PayResp paid = new PayResp();
    paid.errCode = 0;
    wechatReturns(paid);
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
    // the push that confirms the order
    backend.confirmPayment(PENDING);
    Intent push = new Intent(RuntimeEnvironment.getApplication(), MyGTIntentService.class)
        .putExtra("payload", ("{\"type\":\"10\",\"serial\":\"" + PENDING + "\"}").getBytes(StandardCharsets.UTF_8));
    Robolectric.buildService(MyGTIntentService.class, push).create().startCommand(0, 1);
    PaymentResultsActivity result = paymentResult();
    assertEquals("支付成功", text(result, R.id.tv_pay_result));
  }

  /** WeChat starts the app's entry activity with the payment's result. */
  private static WXPayEntryActivity wechatReturns(PayResp resp) {
    Bundle bundle = new Bundle();
    // MMessageActV2.send starts the activity named in args, carrying the PayResp bundle. The test
    // captures that started intent and builds WXPayEntryActivity from it.
    resp.toBundle(bundle);
    MMessageActV2.Args args = new MMessageActV2.Args();
    args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
    args.targetClassName = WXPayEntryActivity.class.getName();
    args.bundle = bundle;
    MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // A token extra is added to the captured intent before the entry activity is built from it.
    intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
  }

  @Test
  public void recoveryPointPricesAreShown() {
    click(main, R.id.tv_waste_price);
    RecoveryPointWastePriceActivity points = startNext(RecoveryPointWastePriceActivity.class);
    RecyclerView list = points.findViewById(R.id.recyclerview);
    waitFor(() -> list.getChildCount() > 0);
    list.getChildAt(0).performClick();
    WastePriceActivity prices = startNext(WastePriceActivity.class);
    RecyclerView wastes = prices.findViewById(R.id.recyclerview_waste_price);
    // The first recovery point lists three waste items, and the first is priced at 0.8 绿叶币 per
    // jin.
    waitFor(() -> wastes.getChildCount() == 3);
    assertEquals("0.8绿叶币/斤", ((TextView) wastes.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
  }
}
