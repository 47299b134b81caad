/*
 * Checks geofenced sign-in: setup puts the backend clock at 07:30, each test opens the sign
 * screen, feeds the shadow LocationManager a GPS fix and taps the first slot cell. Results are
 * read from the cell texts, the signs table and the record screen. One test instead follows the
 * AlarmManager entry the screen schedules for its next slot change and moves the clock to see it
 * rescheduled. Leaving the permissions ungranted is how the denial test reaches the permission
 * callback.
 */
package com.lib.jiabao_w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lib.jiabao_w.view.main.MainActivity;
import com.lib.jiabao_w.view.sign.SignActivity;
import com.lib.jiabao_w.view.sign.SignRecordActivity;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SignTest extends AppTest {
  /**
   * Granted together by the tests that expect the sign cell to act on the tap.
   */
  private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
      Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
  private MainActivity main;

  @Before
  public void logInAt0730() {
    // 07:30 today in the device zone, as epoch seconds; the record screen later shows 07:30 as the
    // sign time.
    backend.setTime(LocalDate.now().atTime(7, 30).atZone(ZoneId.systemDefault()).toEpochSecond());
    main = homeScreen();
  }

  /** Opens the sign screen and lets the GPS report the position (WGS-84). */
  private SignActivity openSignAt(double latitude, double longitude) {
    click(main, R.id.tv_sign);
    SignActivity sign = startNext(SignActivity.class);
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(latitude);
    fix.setLongitude(longitude);
    fix.setTime(System.currentTimeMillis());
    LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    // The fix is delivered after the screen has started, so the screen must already be listening
    // for updates.
    shadowOf(locations).simulateLocation(fix);
    waitFor(() -> true);
    return sign;
  }

  /**
   * Reads a view from a grid cell; index 0 is the first slot, the one these tests tap.
   */
  private static TextView cell(SignActivity sign, int index, int id) {
    RecyclerView grid = sign.findViewById(R.id.recyclerview);
    return grid.getChildAt(index).findViewById(id);
  }

  @Test
  public void signInsideTheFenceIsRecordedAndShownInTheRecord() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    // 30.55, 114.36 lies inside the fence; the refusal test moves 0.05 degrees north, about 5.5
    // km.
    SignActivity sign = openSignAt(30.55, 114.36);
    assertEquals("请签到", cell(sign, 0, R.id.tv_sign_status_msg).getText().toString());

    ((RecyclerView) sign.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
    waitForLoading(sign);
    assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
    assertEquals(1, backend.table("signs").size());
    waitFor(() -> "已签到".equals(cell(sign, 0, R.id.tv_sign_status).getText().toString()));

    click(sign, R.id.tv_details);
    SignRecordActivity record = startNext(SignRecordActivity.class);
    assertEquals("已签到", ((TextView) record.findViewById(R.id.tv_sign1_situation)).getText().toString());
    // The sign time follows the backend clock set in setup.
    assertEquals("07:30", ((TextView) record.findViewById(R.id.tv_sign1_time)).getText().toString());
    TextView yearMonth = record.findViewById(R.id.tv_year_month);
    String thisMonth = yearMonth.getText().toString();
    // Back one month and forward one returns to the same heading; a further step forward must
    // change it.
    click(record, R.id.iv_last_month);
    click(record, R.id.iv_next_month);
    assertEquals(thisMonth, yearMonth.getText().toString());
    click(record, R.id.iv_next_month);
    assertTrue(!thisMonth.equals(yearMonth.getText().toString()));
  }

  @Test
  public void theScreenReloadsWhenTheNextSlotChanges() {
    AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    // At 08:10 the alarm is due 20 minutes later, at 08:30: 20 × 60,000 = 1,200,000 ms ahead of
    // elapsedRealtime, allowed to be off by one second.
    backend.setTime(LocalDate.now().atTime(8, 10).atZone(ZoneId.systemDefault()).toEpochSecond());
    openSignAt(30.55, 114.36);
    waitFor(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
    assertEquals(20 * 60_000, shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs() - SystemClock.elapsedRealtime(), 1000);

    // the morning slot missed, the next one opens at 12:00
    backend.setTime(LocalDate.now().atTime(9, 0).atZone(ZoneId.systemDefault()).toEpochSecond());
    // Broadcasting this action makes the screen reload; after moving the clock to 09:00 the next
    // alarm must be more than 2 × 3,600,000 ms away.
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.lib.jiabao_w.view.sign.SignActivity"));
    waitFor(() -> shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs() - SystemClock.elapsedRealtime() > 2 * 3600_000);
  }

  @Test
  public void signOutsideTheFenceIsRefused() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    SignActivity sign = openSignAt(30.60, 114.36);
    // Outside the fence the first cell shows the out-of-range message, and tapping it stores no
    // sign.
    assertEquals("不在范围内", cell(sign, 0, R.id.tv_sign_status_msg).getText().toString());
    ((RecyclerView) sign.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
    waitForLoading(sign);
    assertEquals(0, backend.table("signs").size());
  }

  @Test
  public void deniedLocationPermissionIsToldToTheWorker() {
    SignActivity sign = openSignAt(30.55, 114.36);
    ((RecyclerView) sign.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
    // The permission answer is delivered by calling the callback directly, with request code 0 and
    // a denial.
    sign.onRequestPermissionsResult(0, new String[]{PERMISSIONS[0]}, new int[]{PackageManager.PERMISSION_DENIED});
    assertEquals("您拒绝了权限，签到功能将不能使用，请去设置中授予应用权限", ShadowToast.getTextOfLatestToast());
    assertEquals(0, backend.table("signs").size());
  }
}
