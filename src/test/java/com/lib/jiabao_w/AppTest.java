package com.lib.jiabao_w;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import com.lib.jiabao_w.view.login.LoginActivity;
import com.lib.jiabao_w.view.main.MainActivity;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Runs each test against a freshly seeded backend stand-in, as a user of the real screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
  /**
   * A freshly seeded backend is created for every test, so tests don't share state.
   */
  protected Backend backend;

  @Before
  public void startBackend() throws IOException {
    backend = Backend.start();
  }

  /** Runs the main looper until the condition holds (network answers arrive on it). */
  static void waitFor(BooleanSupplier condition) {
    // 10 second deadline. Idling before each check runs callbacks already posted to the main
    // looper.
    long end = System.currentTimeMillis() + 10_000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting");
      }
      try {
        // Gives the background network threads time to answer.
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** Waits until the activity's requests are answered (its loading dialog is gone). */
  static void waitForLoading(FragmentActivity activity) {
    FragmentManager fragments = activity.getSupportFragmentManager();
    waitFor(() -> {
      // Applies a just-committed dismiss so the "loading" lookup sees it.
      fragments.executePendingTransactions();
      return fragments.findFragmentByTag("loading") == null;
    });
  }

  static <T extends FragmentActivity> T start(Class<T> type) {
    return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
  }

  static <T extends FragmentActivity> T start(Class<T> type, Intent intent) {
    // setup() drives the activity to resumed. The requests started there are then waited on.
    T activity = Robolectric.buildActivity(type, intent).setup().get();
    waitForLoading(activity);
    return activity;
  }

  /** Starts the activity that the app asked for last, which must be of that type. */
  static <T extends FragmentActivity> T startNext(Class<T> type) {
    // Idles first so a start posted from a pending task gets recorded.
    shadowOf(Looper.getMainLooper()).idle();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // getNextStartedActivity consumes the intent. It fails on null or on another class and shows
    // what was started.
    if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
      throw new AssertionError("expected " + type.getName() + " to be started, was " + next);
    }
    return start(type, next);
  }

  /** Hands the finished child's result back to the activity that started it for a result. */
  static void returnResult(FragmentActivity parent, FragmentActivity child) {
    if (!child.isFinishing()) {
      throw new AssertionError(child + " did not finish");
    }
    // The child's own intent lets the parent match the original request code.
    shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    waitForLoading(parent);
  }

  /** Logs the worker in on the login screen (password abc123). */
  static LoginActivity logIn(String phone) {
    return logIn(phone, "abc123");
  }

  static LoginActivity logIn(String phone, String password) {
    LoginActivity login = start(LoginActivity.class);
    type(login, R.id.et_phone_num, phone);
    type(login, R.id.et_password, password);
    click(login, R.id.btn_login);
    return login;
  }

  /** The BLE scale "Digital_Scale_Evnerex" advertises 10.50 kg (0x00000A, 0x32) to the running scans. */
  static void scaleReads10Point5Kg() {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    BluetoothDevice scale = adapter.getRemoteDevice("00:11:22:33:44:55");
    shadowOf(scale).setName("Digital_Scale_Evnerex");
    byte[] advertisement = {0x02, 0x01, 0x06, 0x0A, (byte) 0xFF, 0x01, 0x02, 0, 0, 0x00, 0x00, 0x0A, 0x32, 0};
    ScanResult result = new ScanResult(scale, ScanRecord.parseFromBytes(advertisement), -50, 0);
    for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
      callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
    }
  }

  /**
   * On a weighing screen: leaves the weight being typed, resets from the second category and
   * returns what the first category's first weight shows then.
   */
  static String firstWeightAfterAResetFromTheSecondCategory(FragmentActivity screen) {
    screen.findViewById(R.id.et_request_focus).requestFocus();
    RecyclerView kinds = screen.findViewById(R.id.recyclerview_kind);
    kinds.getChildAt(1).performClick();
    click(screen, R.id.tv_reset);
    kinds.getChildAt(0).performClick();
    // A condition that is already true just idles the looper once, so the clicks' posted work runs
    // before the read.
    waitFor(() -> true);
    RecyclerView wastes = screen.findViewById(R.id.recyclerview_waste);
    return text(wastes.getChildAt(0), R.id.et_weight);
  }

  /** Logs the seeded worker in and opens the home screen. */
  static MainActivity homeScreen() {
    logIn("13800000001");
    return startNext(MainActivity.class);
  }

  static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  static String text(Activity activity, int id) {
    return text(activity.getWindow().getDecorView(), id);
  }

  /**
   * Sets text directly with no key events. Listeners on text changes still fire.
   */
  static void type(Activity activity, int id, String text) {
    ((TextView) activity.findViewById(id)).setText(text);
  }

  static void click(FragmentActivity activity, int id) {
    // Every click waits out the requests it starts.
    activity.findViewById(id).performClick();
    waitForLoading(activity);
  }
}
