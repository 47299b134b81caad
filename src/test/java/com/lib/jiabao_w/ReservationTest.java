/*
 * Drives the reservation screens end to end under Robolectric against the backend fixture from
 * AppTest, checking both what the screens show and what lands in the backend's tables. Each test
 * starts from the home screen reached in setup and walks a chain of activities. The hub leads to
 * new bookings, the booking list and the sorting center. The waste screen hands its choice back to
 * the booking through returnResult. The time popup is confirmed through the window manager's
 * views. The private helpers fix that order, so a waste screen must be opened from a booking
 * before weights are typed or a result is returned.
 */
package com.lib.jiabao_w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.jiabao_w.view.main.MainActivity;
import com.lib.jiabao_w.view.recovery.SortingWasteRecoveryActivity;
import com.lib.jiabao_w.view.reservation.MySortingCenterActivity;
import com.lib.jiabao_w.view.reservation.MyWarehouseActivity;
import com.lib.jiabao_w.view.reservation.NewReservationActivity;
import com.lib.jiabao_w.view.reservation.ReservationActivity;
import com.lib.jiabao_w.view.reservation.SortingCenterOrderActivity;
import com.lib.jiabao_w.view.reservation.SortingCenterOrderDetailActivity;
import com.lib.jiabao_w.view.scan.MyCaptureActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReservationTest extends AppTest {
  /**
   * Serial of a seeded booking that tests open directly by this value; several of them reschedule,
   * cancel or weigh it.
   */
  private static final String WAITING = "S20261201001";
  private MainActivity main;

  @Before
  public void logInToTheHomeScreen() {
    main = homeScreen();
  }

  /**
   * Reaches ReservationActivity through the home screen's reservation entry; most flows here start
   * from it.
   */
  private ReservationActivity hub() {
    click(main, R.id.tv_reservation);
    return startNext(ReservationActivity.class);
  }

  /** Opens the waste screen from the booking, once its items are shown. */
  private static SortingWasteRecoveryActivity wasteScreen(NewReservationActivity booking) {
    click(booking, R.id.ll_select_waste);
    SortingWasteRecoveryActivity waste = startNext(SortingWasteRecoveryActivity.class);
    RecyclerView items = waste.findViewById(R.id.recyclerview_waste);
    // The item list fills after the screen opens, so callers would find no first row to type into
    // before this wait passes.
    waitFor(() -> items.getChildCount() > 0);
    return waste;
  }

  /** Focuses the first item's weight. */
  private static EditText firstWeight(SortingWasteRecoveryActivity waste) {
    // Takes the first laid-out row; with no rows getChildAt(0) is null, which is why wasteScreen
    // waits before returning.
    EditText field = ((RecyclerView) waste.findViewById(R.id.recyclerview_waste)).getChildAt(0).findViewById(R.id.et_weight);
    // In theScalesSteadyReadingIsStoredInTheBooking the scale reading is expected to appear in
    // this focused field.
    field.requestFocus();
    return field;
  }

  /** Chooses the waste: the first item's weight typed, or nothing when weight is null. */
  private static SortingWasteRecoveryActivity chooseWaste(NewReservationActivity booking, String weight) {
    SortingWasteRecoveryActivity waste = wasteScreen(booking);
    // A null weight confirms with nothing typed, which the refusal test uses to reach the
    // empty-selection toast.
    if (weight != null) {
      firstWeight(waste).setText(weight);
    }
    click(waste, R.id.txt_confirm);
    return waste;
  }

  /** Opens the time popup and confirms the first slot it offers. */
  private static void chooseFirstSlot(android.support.v4.app.FragmentActivity screen, int opener) {
    click(screen, opener);
    // The slot popup is read from the window manager's views rather than from ShadowDialog, and
    // the newest view, last in the list, is taken as the popup.
    ShadowWindowManagerImpl windows = Shadow.extract(screen.getSystemService(Context.WINDOW_SERVICE));
    List<View> shown = windows.getViews();
    shown.get(shown.size() - 1).findViewById(R.id.txtConfirm).performClick();
    // Confirming a slot starts a request; waiting here lets callers assert on the chosen slot text
    // or the toast afterwards.
    waitForLoading(screen);
  }

  /**
   * Opens the detail screen directly with the serial in the order_number extra, bypassing the
   * booking list.
   */
  private static SortingCenterOrderDetailActivity openBooking(String serial) {
    return start(SortingCenterOrderDetailActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), SortingCenterOrderDetailActivity.class).putExtra("order_number", serial));
  }

  @Test
  public void newBookingIsCreatedWithTheChosenWasteAndSlot() {
    ReservationActivity hub = hub();
    click(hub, R.id.ll_new_reservation);
    NewReservationActivity booking = startNext(NewReservationActivity.class);
    // chooseWaste types 20 into the first item and confirms; returnResult passes the waste
    // screen's result to the booking, after which its waste list is visible.
    returnResult(booking, chooseWaste(booking, "20"));
    assertTrue(booking.findViewById(R.id.ll_waste_list).isShown());
    chooseFirstSlot(booking, R.id.ll_select_time);
    // The first offered slot is expected to be tomorrow 08:00-10:00, so the expected text is
    // tomorrow's ISO date followed by that range.
    String tomorrow = LocalDate.now().plusDays(1).toString();
    assertEquals(tomorrow + " 08:00-10:00", text(booking, R.id.tv_time));

    click(booking, R.id.tv_new_reservation);
    assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
    // The backend holds two bookings before this one, as the refusal test asserts, so the new
    // booking is the third with id 3; the typed 20 is stored as 20.0.
    assertEquals(3, backend.table("bookings").size());
    assertEquals("20.0", backend.find("bookings", "id", 3).getAsJsonArray("items").get(0).getAsJsonObject().get("weight").getAsString());
  }

  @Test
  public void theScalesSteadyReadingIsStoredInTheBooking() {
    // Location permission and an enabled Bluetooth adapter are set before any screen opens, since
    // the scale reading is only expected with both in place.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION);
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    click(hub(), R.id.ll_new_reservation);
    NewReservationActivity booking = startNext(NewReservationActivity.class);
    SortingWasteRecoveryActivity waste = wasteScreen(booking);
    EditText field = firstWeight(waste);
    // The reading is expected in the focused weight field as 21.0.
    scaleReads10Point5Kg();
    assertEquals("21.0", field.getText().toString());
    // A second identical reading and two idle seconds must not finish the waste screen; confirming
    // is still done by the click below.
    scaleReads10Point5Kg();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertFalse(waste.isFinishing());
    click(waste, R.id.txt_confirm);
    returnResult(booking, waste);
    // The booking's amount is computed from the weight carried back through returnResult.
    assertEquals("12.6绿叶币", text(booking, R.id.tv_order_amount));
  }

  @Test
  public void aPassedSlotOrNoWeightIsRefused() {
    // Moving the backend clock three days back makes the offered slot one that has already passed,
    // which the final submit refuses.
    backend.setTime(ZonedDateTime.now().minusDays(3).toEpochSecond());
    ReservationActivity hub = hub();
    click(hub, R.id.ll_new_reservation);
    NewReservationActivity booking = startNext(NewReservationActivity.class);
    // An untouched screen and a lone dot both count as no waste chosen; each refused screen is
    // finished by hand so the next wasteScreen call starts fresh.
    SortingWasteRecoveryActivity empty = chooseWaste(booking, null);
    assertEquals("你还没有选择添加任何废品哦", ShadowToast.getTextOfLatestToast());
    empty.finish();
    chooseWaste(booking, ".").finish();
    assertEquals("你还没有选择添加任何废品哦", ShadowToast.getTextOfLatestToast());

    // a whole weight typed after a deleted dot is kept; reset, from another category, clears all
    SortingWasteRecoveryActivity waste = wasteScreen(booking);
    EditText field = firstWeight(waste);
    field.setText("0.5");
    field.setText("05");
    field.setText("1500");
    assertEquals("1500", field.getText().toString());
    assertEquals("", firstWeightAfterAResetFromTheSecondCategory(waste));
    waste.finish();
    // A valid 5 gets past the waste check, so the refusal below comes from the slot alone.
    returnResult(booking, chooseWaste(booking, "5"));
    chooseFirstSlot(booking, R.id.ll_select_time);
    click(booking, R.id.tv_new_reservation);
    assertEquals("该时间段已过期，请重新选择", ShadowToast.getTextOfLatestToast());
    // Still only the two seeded bookings: the refused submit wrote nothing.
    assertEquals(2, backend.table("bookings").size());
  }

  @Test
  public void bookingsAreListedByStateAndMySortingCenterIsShown() {
    ReservationActivity hub = hub();
    click(hub, R.id.ll_my_order);
    ViewPager pages = startNext(SortingCenterOrderActivity.class).findViewById(R.id.vp);
    RecyclerView all = pages.getChildAt(0).findViewById(R.id.recyclerview);
    // Waits for the adapter to hold three entries and then for more than one row to be laid out,
    // since the status is read from the second row.
    waitFor(() -> all.getAdapter().getItemCount() == 3);
    waitFor(() -> all.getChildCount() > 1);
    assertEquals("待接单", text(all.getChildAt(1), R.id.tv_order_status));

    // The hub stays open behind the list, so it can be clicked again.
    click(hub, R.id.ll_my_sorting_center);
    MySortingCenterActivity center = startNext(MySortingCenterActivity.class);
    assertEquals("武汉东湖分拣中心", text(center, R.id.tv_sorting_center_name));
  }

  @Test
  public void waitingBookingIsRescheduledAndCancelled() {
    SortingCenterOrderDetailActivity detail = openBooking(WAITING);
    // The seeded booking has no phone, so tapping the call icon only shows a toast.
    click(detail, R.id.iv_call_phone);
    assertEquals("电话为空", ShadowToast.getTextOfLatestToast());

    chooseFirstSlot(detail, R.id.btnVisitChangeVisitTime);
    assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    String tomorrow = LocalDate.now().plusDays(1).toString();
    // The new slot is stored in visiting_day as tomorrow's date plus the range.
    assertEquals(tomorrow + " 08:00-10:00", backend.find("bookings", "serial", WAITING).get("visiting_day").getAsString());

    click(detail, R.id.btnVisitCancel);
    // Cancelling asks for confirmation in a dialog; its txtBtn confirms, then the request runs.
    ShadowDialog.getLatestDialog().findViewById(R.id.txtBtn).performClick();
    waitForLoading(detail);
    assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    assertEquals(5, backend.find("bookings", "serial", WAITING).get("status").getAsInt());
  }

  @Test
  public void weighedBookingIsConfirmedAndThePlateScannerOpens() {
    // The backend marks the booking weighed before the screen opens, so the confirm-weight button
    // must be visible.
    backend.weighBooking(WAITING);
    SortingCenterOrderDetailActivity detail = openBooking(WAITING);
    assertTrue(detail.findViewById(R.id.btn_confirm_weight).isShown());
    click(detail, R.id.btn_confirm_weight);
    assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
    assertEquals(8, backend.find("bookings", "serial", WAITING).get("status").getAsInt());

    click(detail, R.id.tv_scan);
    // The scanner is not created automatically; its start intent is read from the application and
    // must carry the plate-number scan mode.
    Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(MyCaptureActivity.STATUS_PLATE_NUMBER, scan.getIntExtra(MyCaptureActivity.SCAN_STATUS, 0));
    // Built from that intent so the activity gets the same extras.
    MyCaptureActivity capture = Robolectric.buildActivity(MyCaptureActivity.class, scan).setup().get();
    capture.findViewById(R.id.tv_input_account).performClick();
    // Committing the manual-entry dialog with nothing typed gives the missing-plate toast.
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit_account).performClick();
    assertEquals("你还没输入车牌号", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void warehouseStockIsRaisedButNotLowered() {
    click(main, R.id.tv_my_warehouse);
    MyWarehouseActivity warehouse = startNext(MyWarehouseActivity.class);
    RecyclerView wastes = warehouse.findViewById(R.id.recyclerview_waste);
    // The warehouse is seeded with two waste rows, the first at 120.5.
    waitFor(() -> wastes.getChildCount() == 2);
    assertEquals("120.5斤", text(wastes.getChildAt(0), R.id.tv_weight));

    click(warehouse, R.id.tv_edit);
    EditText weight = wastes.getChildAt(0).findViewById(R.id.et_weight);
    weight.requestFocus();
    weight.setText(".");
    // Moving focus to et_request_focus is how the weight field loses focus, which runs its check;
    // refocusing resumes editing.
    warehouse.findViewById(R.id.et_request_focus).requestFocus();
    weight.requestFocus();
    weight.setText("0.5");
    weight.setText("05");
    weight.setText("1500");
    assertEquals("1500", weight.getText().toString());
    weight.setText("100");
    warehouse.findViewById(R.id.et_request_focus).requestFocus();
    // 100 is below the first row's amount, so leaving the field warns that the change will not be
    // saved.
    assertEquals("你填写的重量小于订单中的数量，将不会修改成功", ShadowToast.getTextOfLatestToast());

    weight.requestFocus();
    weight.setText("150");
    // The second tv_edit click leaves edit mode and submits; 150 is not below the stock and is
    // stored, compared within 0.01 as a float.
    click(warehouse, R.id.tv_edit);
    assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    assertEquals(150f, backend.table("warehouse").get(0).getAsJsonObject().get("my_weight").getAsFloat(), 0.01);
  }
}
