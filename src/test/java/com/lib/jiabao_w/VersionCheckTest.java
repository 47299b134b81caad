/*
 * Checks the update prompt shown when LoginActivity starts after the backend publishes a newer
 * version. Confirming downloads the APK into Const.APK_DIR and starts an install intent through
 * the app's provider; cancelling finishes the login screen; a null download gives an error toast
 * and no update dialog.
 */
package com.lib.jiabao_w;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.lib.jiabao_w.view.common.Const;
import com.lib.jiabao_w.view.login.LoginActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VersionCheckTest extends AppTest {

  @Test
  public void newerVersionDownloadsAndInstallsTheApk() throws Exception {
    // 300,000 bytes with one set to 42, so the byte comparison catches a file of the right length
    // but wrong content.
    byte[] apk = new byte[300_000];
    apk[12345] = 42;
    backend.publishVersion(241, apk);
    LoginActivity login = start(LoginActivity.class);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());

    dialog.findViewById(R.id.tv_confirm).performClick();
    File file = new File(Const.APK_DIR, "recovery.apk");
    // Waits until the install intent is pending and the file has reached its full length.
    waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
        && file.length() == apk.length);

    Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("application/vnd.android.package-archive", install.getType());
    // The install URI uses the app's provider authority rather than a plain file path.
    assertEquals("com.lib.jiabao_w.provider", install.getData().getAuthority());
    assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    assertEquals(100, ((android.widget.ProgressBar) dialog.findViewById(R.id.progressbar)).getProgress());
    assertTrue(login.isFinishing());
  }

  @Test
  public void refusingTheUpdateClosesTheApp() {
    backend.publishVersion(241, new byte[10]);
    LoginActivity login = start(LoginActivity.class);
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
    assertTrue(login.isFinishing());
  }

  @Test
  public void emptyDownloadUrlGivesTheErrorToastAndNoDialog() {
    backend.publishVersion(241, null);
    start(LoginActivity.class);
    // With a null download the latest dialog lacks the update dialog's confirm button, and the
    // error toast is shown instead.
    assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    assertEquals("异常", ShadowToast.getTextOfLatestToast());
  }
}
