/*
 * Checks that a saved login reopens the screen matching the stored account state. After a login, a
 * fresh LoginActivity finishes itself and starts the matching screen again. For the second phone,
 * the status screen reappears with its failure layout shown.
 */
package com.lib.jiabao_w;

import static org.junit.Assert.assertTrue;

import com.lib.jiabao_w.view.login.LoginActivity;
import com.lib.jiabao_w.view.login.UserReviewActivity;
import com.lib.jiabao_w.view.main.MainActivity;

import org.junit.Test;

public class AutoLoginTest extends AppTest {

  @Test
  public void savedCookieOpensTheScreenOfTheStoredStatus() {
    logIn("13800000001");
    startNext(MainActivity.class);

    LoginActivity restarted = start(LoginActivity.class);
    assertTrue(restarted.isFinishing());
    startNext(MainActivity.class);

    logIn("13800000003");
    startNext(UserReviewActivity.class);
    start(LoginActivity.class);
    assertTrue(startNext(UserReviewActivity.class).findViewById(R.id.ll_review_fail).isShown());
  }
}
