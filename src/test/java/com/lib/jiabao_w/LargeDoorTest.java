/*
 * Drives the large-item door-to-door order screens and the message center, starting logged in on
 * the home screen. The tests list orders by state, load more pages, and recreate or pause screens.
 * They also follow one order from taking it to payment by balance or Alipay. ORDER names one row
 * of the backend's bulk_orders table. Several tests set that row's status and worker_id directly
 * so the order starts partway through its flow.
 */
package com.lib.jiabao_w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lib.jiabao_w.ui.RefreshRecyclerView;
import com.lib.jiabao_w.view.large.LargeDoorActivity;
import com.lib.jiabao_w.view.large.LargeDoorOrderDetailActivity;
import com.lib.jiabao_w.view.large.LargeDoorPayOrderActivity;
import com.lib.jiabao_w.view.large.ModifyLargeWasteActivity;
import com.lib.jiabao_w.view.large.ModifyLargeWasteMoreActivity;
import com.lib.jiabao_w.view.main.MainActivity;
import com.lib.jiabao_w.view.message.MessageCenterActivity;
import com.lib.jiabao_w.view.recovery.PaymentResultsActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LargeDoorTest extends AppTest {
  private static final String ORDER = "B20261201001";
  private MainActivity main;

  @Before
  public void logInToTheHomeScreen() {
    main = homeScreen();
  }

  /** The page's list once it holds that many rows, its pull-to-refresh header included. */
  private static RecyclerView listOf(View page, int count) {
    RecyclerView list = page.findViewById(R.id.recyclerview);
    waitFor(() -> list.getAdapter().getItemCount() == count);
    return list;
  }

  private static View row(RecyclerView list, int index) {
    // Waits for laid-out children rather than adapter items, since a row can exist in the adapter
    // before it has a view.
    waitFor(() -> list.getChildCount() > index);
    return list.getChildAt(index);
  }

  /** Loads past the last page of a refreshable list. */
  private static void loadMore(RefreshRecyclerView list) {
    // Lets the main looper run five seconds of delayed work first, then reports a scroll to ask
    // for the next page.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    list.onScrolled(0, 10);
  }

  private LargeDoorOrderDetailActivity openFromTheList() {
    click(main, R.id.tv_large_door);
    LargeDoorActivity large = startNext(LargeDoorActivity.class);
    ViewPager pages = large.findViewById(R.id.vp);
    // Page 0 of the pager is the orders not yet taken. Two rows means the header plus the one
    // seeded order.
    RecyclerView unaccepted = listOf(pages.getChildAt(0), 2);
    row(unaccepted, 1).performClick();
    return startNext(LargeDoorOrderDetailActivity.class);
  }

  @Test
  public void ordersAreListedByState() {
    click(main, R.id.tv_large_door);
    LargeDoorActivity large = startNext(LargeDoorActivity.class);
    ViewPager pages = large.findViewById(R.id.vp);
    RecyclerView unaccepted = listOf(pages.getChildAt(0), 2);
    assertEquals("王阿姨", text(row(unaccepted, 1), R.id.tv_name));
    assertEquals("待接单", text(row(unaccepted, 1), R.id.tv_oreder_status));
    loadMore((RefreshRecyclerView) unaccepted);
    waitFor(() -> "没有更多订单了~".equals(ShadowToast.getTextOfLatestToast()));

    pages.setCurrentItem(2);
    // After moving to page 2, its page is the pager's last child. That page's list is the finished
    // orders.
    RecyclerView finished = pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.recyclerview);
    waitFor(() -> finished.findViewById(R.id.tv_oreder_status) != null);
    assertEquals("已完成", text(finished, R.id.tv_oreder_status));
  }

  @Test
  public void returnAfterALoadMoreShowsTheFirstPageAgain() {
    click(main, R.id.tv_large_door);
    // The activity is built through a controller, not startNext, so the test can later pause and
    // resume it.
    ActivityController<LargeDoorActivity> large = Robolectric.buildActivity(LargeDoorActivity.class,
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    RecyclerView unaccepted = listOf(((ViewPager) large.get().findViewById(R.id.vp)).getChildAt(0), 2);
    loadMore((RefreshRecyclerView) unaccepted);
    waitFor(() -> "没有更多订单了~".equals(ShadowToast.getTextOfLatestToast()));
    row(unaccepted, 1).performClick();
    LargeDoorOrderDetailActivity detail = startNext(LargeDoorOrderDetailActivity.class);
    click(detail, R.id.tv_operation_order);
    // Taking the order in its detail screen moves it out of the not-yet-taken state.
    waitFor(() -> "确认上门".equals(text(detail, R.id.tv_operation_order)));

    large.pause().resume();
    // Resuming reloads the list from its first page rather than keeping the loaded-more rows. The
    // taken order is gone, so no row keeps a tv_name.
    waitFor(() -> unaccepted.findViewById(R.id.tv_name) == null);
  }

  @Test
  public void aRecreatedTabKeepsItsState() {
    // With status 2 and worker 1, the order belongs in the second tab, awaiting a visit.
    backend.find("bulk_orders", "serial", ORDER).addProperty("status", 2);
    backend.find("bulk_orders", "serial", ORDER).addProperty("worker_id", 1);
    click(main, R.id.tv_large_door);
    ActivityController<LargeDoorActivity> large = Robolectric.buildActivity(LargeDoorActivity.class,
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    large.recreate();
    RecyclerView undoor = large.get().getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + R.id.vp + ":1").getView().findViewById(R.id.recyclerview);
    waitFor(() -> undoor.findViewById(R.id.tv_oreder_status) != null);
    assertEquals("待上门", text(undoor, R.id.tv_oreder_status));
  }

  @Test
  public void orderIsTakenPickedUpEditedAndPaid() {
    LargeDoorOrderDetailActivity detail = openFromTheList();
    assertEquals("30绿叶币", text(detail, R.id.tv_reference_amount));
    assertEquals("接单", text(detail, R.id.tv_operation_order));
    click(detail, R.id.tv_operation_order);
    waitFor(() -> "确认上门".equals(text(detail, R.id.tv_operation_order)));
    // Taking the order sets its backend status to 2. The button text moves on to the next step.
    assertEquals(2, backend.find("bulk_orders", "serial", ORDER).get("status").getAsInt());
    click(detail, R.id.tv_operation_order);
    waitFor(() -> "去收款".equals(text(detail, R.id.tv_operation_order)));
    click(detail, R.id.tv_operation_order);
    LargeDoorPayOrderActivity pay = startNext(LargeDoorPayOrderActivity.class);
    assertEquals("参考总价：30绿叶币", text(pay, R.id.tv_reference_amount));

    // one more sofa, and a bed from the category screen
    click(pay, R.id.tv_modify_large_waste);
    ModifyLargeWasteActivity modify = startNext(ModifyLargeWasteActivity.class);
    RecyclerView items = modify.findViewById(R.id.recyclerview);
    row(items, 0).findViewById(R.id.iv_plus).performClick();
    click(modify, R.id.tv_add_large_waste);
    ModifyLargeWasteMoreActivity more = startNext(ModifyLargeWasteMoreActivity.class);
    RecyclerView kinds = more.findViewById(R.id.recyclerview_small_kind);
    waitFor(() -> kinds.getChildCount() == 2);
    kinds.getChildAt(0).findViewById(R.id.iv_plus).performClick();
    click(more, R.id.tv_reset);
    // After reset, the first category's count shows 3.
    assertEquals("3", text(kinds.getChildAt(0), R.id.tv_count));
    kinds.getChildAt(1).findViewById(R.id.iv_plus).performClick();
    click(more, R.id.tv_save);
    returnResult(modify, more);
    // Two rows now: the original item and the one added from the category screen.
    waitFor(() -> items.getChildCount() == 2);

    // minus on a single bed asks first; cancel keeps it
    items.getChildAt(1).findViewById(R.id.iv_substract).performClick();
    Dialog delete = ShadowDialog.getLatestDialog();
    delete.findViewById(R.id.tv_cancel).performClick();
    // Cancelling the confirm dialog leaves both items in place.
    assertEquals(2, items.getAdapter().getItemCount());
    click(modify, R.id.tv_save);
    returnResult(pay, modify);
    // The reference total rises from 30 to 75 after the edit, and the backend order now lists two
    // items.
    assertEquals("参考总价：75绿叶币", text(pay, R.id.tv_reference_amount));
    assertEquals(2, backend.find("bulk_orders", "serial", ORDER).getAsJsonArray("items").size());

    click(pay, R.id.tv_pay_order);
    assertEquals("你还没填写金额哦~", ShadowToast.getTextOfLatestToast());
    type(pay, R.id.et_total_money, "70");
    click(pay, R.id.tv_pay_order);
    Dialog balance = ShadowDialog.getLatestDialog();
    balance.findViewById(R.id.tv_determine).performClick();
    ((EditText) balance.findViewById(R.id.et_pay_password)).setText("123456");
    waitForLoading(pay);
    assertEquals("支付成功", text(startNext(PaymentResultsActivity.class), R.id.tv_pay_result));
    // Paying 70 from the 500 balance gives 430 and moves the order to status 6.
    assertEquals(6, backend.find("bulk_orders", "serial", ORDER).get("status").getAsInt());
    assertEquals(430f, backend.worker("13800000001").get("balance").getAsFloat(), 0.01);
  }

  @Test
  public void aRefusedBalancePaymentStartsOverWithTheNewAmount() {
    // Status 3 with worker 1 makes the detail screen's button go straight to collection.
    backend.find("bulk_orders", "serial", ORDER).addProperty("status", 3);
    backend.find("bulk_orders", "serial", ORDER).addProperty("worker_id", 1);
    LargeDoorOrderDetailActivity detail = start(LargeDoorOrderDetailActivity.class,
        new Intent(main, LargeDoorOrderDetailActivity.class).putExtra("order_number", ORDER));
    click(detail, R.id.tv_operation_order);
    LargeDoorPayOrderActivity pay = startNext(LargeDoorPayOrderActivity.class);
    type(pay, R.id.et_total_money, "70");
    click(pay, R.id.tv_pay_order);
    Dialog balance = ShadowDialog.getLatestDialog();
    balance.findViewById(R.id.tv_determine).performClick();
    // The balance drops to 1 after the dialog opens but before the password is typed, so this
    // payment must be refused. A result screen still opens.
    backend.worker("13800000001").addProperty("balance", 1.0f);
    ((EditText) balance.findViewById(R.id.et_pay_password)).setText("123456");
    waitForLoading(pay);
    startNext(PaymentResultsActivity.class);

    backend.worker("13800000001").addProperty("balance", 500f);
    // The same dialog object is reused for the new amount of 30. It must show its pay info section
    // again, and 500 minus 30 leaves 470.
    type(pay, R.id.et_total_money, "30");
    click(pay, R.id.tv_pay_order);
    assertEquals(View.VISIBLE, balance.findViewById(R.id.ll_pay_info).getVisibility());
    balance.findViewById(R.id.tv_determine).performClick();
    ((EditText) balance.findViewById(R.id.et_pay_password)).setText("123456");
    waitForLoading(pay);
    assertEquals(470f, backend.worker("13800000001").get("balance").getAsFloat(), 0.01);
  }

  @Test
  public void alipayCollectionIsConfirmedByTheServer() {
    backend.find("bulk_orders", "serial", ORDER).addProperty("status", 3);
    backend.find("bulk_orders", "serial", ORDER).addProperty("worker_id", 1);
    // A balance of 1 is set before paying.
    backend.worker("13800000001").addProperty("balance", 1.0f);
    LargeDoorOrderDetailActivity detail = start(LargeDoorOrderDetailActivity.class,
        new Intent(main, LargeDoorOrderDetailActivity.class).putExtra("order_number", ORDER));
    click(detail, R.id.tv_operation_order);
    LargeDoorPayOrderActivity pay = startNext(LargeDoorPayOrderActivity.class);
    type(pay, R.id.et_total_money, "30");
    PayTask.payNextOrder();
    click(pay, R.id.tv_pay_order);
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    // A ProgressDialog shows while the app waits on the server. Only then is the payment confirmed
    // in the backend.
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    backend.confirmPayment(ORDER);
    // startNext fails if nothing has been started yet, so this waits until the app has asked for
    // the result screen.
    waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    PaymentResultsActivity result = startNext(PaymentResultsActivity.class);
    waitFor(() -> "支付成功".equals(text(result, R.id.tv_pay_result)));
  }

  @Test
  public void messagesAreListedAndALargeItemMessageOpensItsOrder() {
    click(main, R.id.tv_message_center);
    ActivityController<MessageCenterActivity> messages = Robolectric.buildActivity(MessageCenterActivity.class,
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    RefreshRecyclerView list = messages.get().findViewById(R.id.recyclerview_message);
    // Four rows is the header plus three messages. Row 1 is the first message, with its unread
    // mark visible.
    waitFor(() -> list.getAdapter().getItemCount() == 4);
    assertEquals("欢迎使用回收人员端", text(row(list, 1), R.id.tv_message_content));
    assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_read_staus).getVisibility());
    loadMore(list);
    waitFor(() -> "没有更多消息了~".equals(ShadowToast.getTextOfLatestToast()));

    // The second message links to ORDER, so tapping it opens that order's detail.
    row(list, 2).performClick();
    LargeDoorOrderDetailActivity detail = startNext(LargeDoorOrderDetailActivity.class);
    assertEquals(ORDER, text(detail, R.id.tv_order_number));

    // back on the list after a load-more, it is read again from its first page
    backend.table("messages").remove(0);
    messages.pause().resume();
    // After one message is removed in the backend, pause and resume reload from the first page.
    // The count falls to the header plus two.
    waitFor(() -> list.getAdapter().getItemCount() == 3);
  }
}
