/*
 * Exercises the settings screens reached from the home screen: changing the avatar through gallery
 * or camera plus crop, changing the password and logging in again, the about page links,
 * server-loaded questions and feedback. Picker and crop results are fed back by hand with
 * receiveResult, or with callOnActivityResult once the activity has been recreated while a picker
 * was open. Most checks read both a toast and the backend's stored record, so a screen that shows
 * the toast but skips the request still fails.
 */
package com.lib.jiabao_w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lib.jiabao_w.view.common.UserInfoManger;
import com.lib.jiabao_w.view.main.MainActivity;
import com.lib.jiabao_w.view.setting.AboutUsActivity;
import com.lib.jiabao_w.view.setting.CommonProblemActivity;
import com.lib.jiabao_w.view.setting.FeedbackActivity;
import com.lib.jiabao_w.view.setting.ModifyPasswordActivity;
import com.lib.jiabao_w.view.setting.PrivacyPolicyActivity;
import com.lib.jiabao_w.view.setting.SettingActivity;
import com.lib.jiabao_w.view.setting.UserAgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppTest {
  private MainActivity main;

  @Before
  public void logInToTheHomeScreen() {
    main = homeScreen();
  }

  /**
   * Opens the avatar chooser and picks its first entry, the gallery; the second entry, index 1,
   * starts the camera, as the recreate test shows.
   */
  private void chooseGallery(SettingActivity setting) {
    click(setting, R.id.ll_modify_avatar);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
  }

  @Test
  public void newAvatarIsUploadedAndKept() {
    click(main, R.id.tv_setting);
    SettingActivity setting = startNext(SettingActivity.class);
    chooseGallery(setting);
    // The gallery intent just started is answered with a content URI, which makes the screen start
    // a crop intent next.
    shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivity(), Activity.RESULT_OK,
        new Intent().setData(Uri.parse("content://media/7")));
    Intent crop = shadowOf(setting).getNextStartedActivity();
    // The crop result carries a 300x200 bitmap in the data extra, which the screen uploads, so the
    // test waits for loading before asserting.
    shadowOf(setting).receiveResult(crop, Activity.RESULT_OK,
        new Intent().putExtra("data", Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
    waitForLoading(setting);

    assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    String avatar = backend.worker("13800000001").get("avatar").getAsString();
    assertTrue(avatar.endsWith("/avatar.jpg"));
    // The uploaded URL must be both stored for the worker and held by UserInfoManger.
    assertEquals(avatar, UserInfoManger.getInstance().getAvatarUrl());
  }

  @Test
  public void cancellingTheGalleryKeepsTheAvatar() {
    click(main, R.id.tv_setting);
    // Built through a controller rather than startNext so the same activity can be recreated
    // later.
    ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class,
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    SettingActivity setting = controller.get();
    chooseGallery(setting);
    shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
    assertEquals("你没有选择图片哦", ShadowToast.getTextOfLatestToast());
    // A cancelled pick leaves the stored avatar at its seeded empty value.
    assertEquals("", backend.worker("13800000001").get("avatar").getAsString());

    // the screen, made anew while the gallery was open, takes the answer too
    ShadowToast.reset();
    // The recreated instance has no record of the gallery intent, so receiveResult cannot match
    // it; the result is delivered straight to onActivityResult with an explicit request code.
    controller.recreate();
    shadowOf(controller.get()).callOnActivityResult(497, Activity.RESULT_CANCELED, null);
    assertEquals("你没有选择图片哦", ShadowToast.getTextOfLatestToast());

    // and while the camera was open: the photo goes on to be cropped
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    // The camera entry is exercised with camera permission granted and external storage mounted.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    click(controller.get(), R.id.ll_modify_avatar);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
    // Consumes the camera intent so that the next read returns the crop intent.
    shadowOf(controller.get()).getNextStartedActivity();
    controller.recreate();
    shadowOf(controller.get()).callOnActivityResult(70, Activity.RESULT_OK, null);
    assertEquals("com.android.camera.action.CROP", shadowOf(controller.get()).getNextStartedActivity().getAction());
  }

  @Test
  public void changedPasswordIsNeededToLogIn() {
    click(main, R.id.tv_setting);
    SettingActivity setting = startNext(SettingActivity.class);
    click(setting, R.id.ll_modify_password);
    ModifyPasswordActivity modify = startNext(ModifyPasswordActivity.class);
    type(modify, R.id.et_old_password, "abc123");
    // A three-character password is under the six-character minimum and is refused.
    type(modify, R.id.et_new_password, "123");
    type(modify, R.id.et_new_password_confirm, "123");
    click(modify, R.id.btn_modity_password);
    assertEquals("密码必须是6~12位的数字和字母", ShadowToast.getTextOfLatestToast());

    type(modify, R.id.et_new_password, "xyz789");
    type(modify, R.id.et_new_password_confirm, "xyz789");
    click(modify, R.id.btn_modity_password);
    assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
    // Logging in with the new password and reaching MainActivity shows the change reached the
    // backend.
    logIn("13800000001", "xyz789");
    startNext(MainActivity.class);
  }

  @Test
  public void aboutUsShowsTheVersionAndOpensAgreementAndPolicy() {
    click(main, R.id.tv_about_us);
    AboutUsActivity about = startNext(AboutUsActivity.class);
    // The version label is checked as the exact text shown.
    assertEquals("版本号V2.4.0", ((TextView) about.findViewById(R.id.tv_version_code)).getText().toString());
    click(about, R.id.ll_user_agreement);
    startNext(UserAgreementActivity.class);
    click(about, R.id.ll_privacy_policy);
    startNext(PrivacyPolicyActivity.class);
  }

  @Test
  public void commonQuestionsComeFromTheServer() {
    click(main, R.id.tv_common_problem);
    CommonProblemActivity problems = startNext(CommonProblemActivity.class);
    RecyclerView list = problems.findViewById(R.id.recyclerview_common_problem);
    // The backend serves two questions; the first row's title is checked.
    waitFor(() -> list.getChildCount() == 2);
    assertEquals("如何提现？", ((TextView) list.getChildAt(0).findViewById(R.id.tv_question_title)).getText().toString());
  }

  @Test
  public void feedbackIsStoredAndLimitedTo200Characters() {
    click(main, R.id.tv_feedback);
    FeedbackActivity feedback = startNext(FeedbackActivity.class);
    // Builds 201 copies of one character, one over the 200 limit, which must show the toast and
    // disable the submit button.
    type(feedback, R.id.et_feedback, new String(new char[201]).replace('\0', '字'));
    assertEquals("字数不能超过200", ShadowToast.getTextOfLatestToast());
    assertFalse(feedback.findViewById(R.id.btn_commit_feedback).isEnabled());

    type(feedback, R.id.et_feedback, "称重很方便");
    click(feedback, R.id.btn_commit_feedback);
    // A successful submit closes the screen and stores the text as the first feedback row.
    assertTrue(feedback.isFinishing());
    assertEquals("称重很方便", backend.table("feedbacks").get(0).getAsJsonObject().get("content").getAsString());
  }
}
