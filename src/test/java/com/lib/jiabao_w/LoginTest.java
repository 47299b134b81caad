/*
 * Exercises the login screen through the AppTest helpers. Each test either logs in with a phone
 * number that the backend ties to a particular outcome, or types into the form directly, and then
 * checks the next screen, a toast or a field's state. Number 13800000001 reaches MainActivity,
 * whose header shows the worker's name, recovery point and unread count. Number 13800000002 lands
 * on UserReviewActivity. A wrong password leaves LoginActivity open and shows the server's
 * message.
 */
package com.lib.jiabao_w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.jiabao_w.view.login.LoginActivity;
import com.lib.jiabao_w.view.login.UserReviewActivity;
import com.lib.jiabao_w.view.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

  @Test
  public void logInShowsTheWorkersHomeScreen() {
    LoginActivity login = logIn("13800000001");

    // A finishing login activity shows that it handed off to the next screen instead of staying on
    // top.
    assertTrue(login.isFinishing());
    MainActivity main = startNext(MainActivity.class);
    // The unread label is filled in asynchronously, so the test polls until it has text before
    // reading any of the header fields.
    waitFor(() -> ((TextView) main.findViewById(R.id.tv_unread)).getText().length() > 0);
    assertEquals("张师傅", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
    assertEquals("东湖回收点", ((TextView) main.findViewById(R.id.tv_recovery_point_name)).getText().toString());
    assertEquals("未读消息 1", ((TextView) main.findViewById(R.id.tv_unread)).getText().toString());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void avatarFallbackShowsOnTheHomeScreensHeader() {
    ImageView avatar = homeScreen().findViewById(R.id.iv_avatar);
    // The bitmap takes the avatar's laid-out size, and createBitmap throws on a zero width or
    // height, so this depends on homeScreen having laid out the view.
    Bitmap shown = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
    avatar.draw(new Canvas(shown));
    // The parent's background must be a ColorDrawable, or this cast fails. A centre pixel that
    // differs from the header colour means something other than the bare header was drawn there.
    int header = ((ColorDrawable) ((View) avatar.getParent()).getBackground()).getColor();
    assertNotEquals(header, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
  }

  @Test
  public void workerUnderReviewGoesToTheReviewScreen() {
    logIn("13800000002");

    UserReviewActivity review = startNext(UserReviewActivity.class);
    assertTrue(review.findViewById(R.id.ll_reviewing).isShown());
  }

  @Test
  public void wrongPasswordShowsTheServersMessage() {
    LoginActivity login = logIn("13800000001", "wrong99");

    // The toast shows the server's own wording verbatim, and the login activity stays open for
    // another try.
    assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    assertFalse(login.isFinishing());
  }

  @Test
  public void malformedPhoneShowsTheFieldErrorAndKeepsTheButtonDisabled() {
    LoginActivity login = start(LoginActivity.class);
    // Focus enters the phone field, and the typing then moves it to the password field. The error
    // on "123" is asserted after that move, with the login button still disabled.
    login.findViewById(R.id.et_phone_num).requestFocus();
    type(login, R.id.et_phone_num, "123");
    type(login, R.id.et_password, "abc123");
    login.findViewById(R.id.et_password).requestFocus();

    assertEquals("你输入的手机号不正确", ((TextInputLayout) login.findViewById(R.id.til_phone_num)).getError().toString());
    assertFalse(login.findViewById(R.id.btn_login).isEnabled());
  }
}
