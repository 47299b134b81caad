/*
 * Drives MyGTIntentService directly with the extras the push SDK delivers, and calls the app's
 * default uncaught-exception handler. A client-id extra is expected to be stored as cid on the
 * worker's backend record. A type 5 payload is expected to become a notification that opens
 * MainActivity. A type 10 payload is expected to be posted on the default EventBus as a GTMessage
 * instead of being notified. The test object itself subscribes, and only for the one delivery that
 * should post.
 */
package com.lib.jiabao_w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.lib.jiabao_w.service.MyGTIntentService;
import com.lib.jiabao_w.view.common.GTMessage;
import com.lib.jiabao_w.view.login.LoginActivity;
import com.lib.jiabao_w.view.main.MainActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushAndCrashTest extends AppTest {
  /**
   * Filled by onPayment. With EventBus's default POSTING thread mode, messages arrive on the
   * thread that posts them.
   */
  private final List<GTMessage> posted = new ArrayList<>();

  @Subscribe
  public void onPayment(GTMessage message) {
    posted.add(message);
  }

  /** The push cloud delivers to the service that the home screen registered. */
  private static void deliver(String extra, Object value) {
    // The value's type picks the putExtra overload: a String for the client id, a byte array for
    // payloads. Any other non-null type throws ClassCastException.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGTIntentService.class);
    if (value instanceof String) {
      intent.putExtra(extra, (String) value);
    } else {
      intent.putExtra(extra, (byte[]) value);
    }
    // Each call builds a fresh service instance and runs onCreate, then a single onStartCommand
    // with flags 0 and start id 1.
    Robolectric.buildService(MyGTIntentService.class, intent).create().startCommand(0, 1);
  }

  private static byte[] payload(String type, String serial) {
    // type and serial are spliced into the JSON without escaping, so they must not contain quotes
    // or backslashes.
    return ("{\"type\":\"" + type + "\",\"title\":\"新订单\",\"content\":\"有新的大件订单\",\"serial\":\"" + serial + "\"}")
        .getBytes(StandardCharsets.UTF_8);
  }

  @Test
  public void clientIdIsBoundAndMessagesAreShownOrPosted() {
    homeScreen();

    deliver(GTIntentService.EXTRA_CLIENT_ID, "cid-42");
    // The client id reaches the backend asynchronously, so the test polls until the worker record
    // gains a cid property.
    waitFor(() -> backend.worker("13800000001").has("cid"));
    assertEquals("cid-42", backend.worker("13800000001").get("cid").getAsString());

    deliver(GTIntentService.EXTRA_PAYLOAD, payload("5", "B001"));
    waitFor(() -> true);
    NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    // get(0) assumes the type 5 payload produced the only notification so far.
    Notification shown = shadowOf(notifications).getAllNotifications().get(0);
    assertEquals("有新的大件订单", shadowOf(shown).getContentText().toString());
    assertEquals(MainActivity.class.getName(),
        shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

    // Registration wraps only this delivery, so only the type 10 message can reach posted.
    // Unregistering right after keeps this instance off the default bus for other tests.
    EventBus.getDefault().register(this);
    deliver(GTIntentService.EXTRA_PAYLOAD, payload("10", "S123"));
    EventBus.getDefault().unregister(this);
    assertEquals("S123", posted.get(0).getSerial());
    // The count is still one, so the type 10 payload added no notification of its own.
    assertEquals(1, shadowOf(notifications).getAllNotifications().size());
  }

  @Test
  public void uncaughtExceptionRestartsAtTheLoginScreen() {
    // The installed handler is called directly on the test thread instead of throwing, so the test
    // process keeps running. The next started activity must be LoginActivity with
    // FLAG_ACTIVITY_NEW_TASK set.
    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
    Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
    assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
  }
}
