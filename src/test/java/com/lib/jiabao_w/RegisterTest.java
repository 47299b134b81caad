/*
 * Tests registration and password recovery with SMS codes. fillForm types the code and both
 * passwords into fields that RegisterActivity and ForgetPasswordActivity share by id. Codes are
 * read from backend.smsCode for the phone after the code button has been tapped. A new
 * registration ends on UserReviewActivity with backend status 8. A reset password is then used to
 * log in to MainActivity.
 */
package com.lib.jiabao_w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lib.jiabao_w.view.login.ForgetPasswordActivity;
import com.lib.jiabao_w.view.login.RegisterActivity;
import com.lib.jiabao_w.view.login.UserReviewActivity;
import com.lib.jiabao_w.view.main.MainActivity;
import com.lib.jiabao_w.view.setting.UserAgreementActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTest {

  /**
   * Takes a plain Activity, so the same helper fills both the registration form and the
   * forgotten-password form.
   */
  private static void fillForm(android.app.Activity form, String code, String password, String repeat) {
    type(form, R.id.et_verification_code, code);
    type(form, R.id.et_password, password);
    type(form, R.id.et_repeat_password, repeat);
  }

  @Test
  public void registerWithTheSmsCodeOpensTheReview() {
    RegisterActivity register = start(RegisterActivity.class);
    type(register, R.id.et_phone_num, "13912345678");
    click(register, R.id.cdb_verification_code);
    TextView codeButton = register.findViewById(R.id.cdb_verification_code);
    // After a code is requested, the button is disabled and shows "60s" as its countdown start.
    assertFalse(codeButton.isEnabled());
    assertEquals("60s", codeButton.getText().toString());

    // The code is the one the backend issued for this number after the tap above, and both
    // password fields match.
    fillForm(register, backend.smsCode("13912345678"), "pass99", "pass99");
    click(register, R.id.btn_register);

    assertTrue(register.isFinishing());
    assertTrue(startNext(UserReviewActivity.class).findViewById(R.id.scrollView_commit_review_info).isShown());
    // The new worker's backend record has status 8, alongside the UserReviewActivity screen.
    assertEquals(8, backend.worker("13912345678").get("status").getAsInt());
  }

  @Test
  public void agreementLinkOpensTheAgreement() {
    RegisterActivity register = start(RegisterActivity.class);
    click(register, R.id.tv_user_aggreement);
    startNext(UserAgreementActivity.class);
  }

  @Test
  public void differentPasswordsAreRefused() {
    RegisterActivity register = start(RegisterActivity.class);
    type(register, R.id.et_phone_num, "13912345678");
    // pass99 and pass98 differ, giving the mismatch toast. The code 123456 was never requested
    // from the backend.
    fillForm(register, "123456", "pass99", "pass98");
    click(register, R.id.btn_register);
    assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
    assertFalse(register.isFinishing());
  }

  @Test
  public void forgottenPasswordIsResetWithTheSmsCode() {
    ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
    type(forget, R.id.et_phone_num, "13800000001");
    click(forget, R.id.cdb_verification_code);
    fillForm(forget, backend.smsCode("13800000001"), "newpw1", "newpw1");
    click(forget, R.id.btn_find_password);
    assertEquals("找回密码成功", ShadowToast.getTextOfLatestToast());

    // Logging in with newpw1 and reaching MainActivity shows that the backend stored the new
    // password.
    logIn("13800000001", "newpw1");
    startNext(MainActivity.class);
  }

  @Test
  public void illegalPhoneOnTheCodeButtonIsRefused() {
    ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
    type(forget, R.id.et_phone_num, "1234");
    click(forget, R.id.cdb_verification_code);
    assertEquals("你输入的手机号不正确", ShadowToast.getTextOfLatestToast());
    // "1234" is refused with a toast, and the code button stays enabled.
    assertTrue(forget.findViewById(R.id.cdb_verification_code).isEnabled());
  }
}
