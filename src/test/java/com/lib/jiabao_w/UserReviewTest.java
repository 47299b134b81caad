/*
 * Follows a worker's identity review from login: the review screen takes a name, an ID number and
 * front and back photos picked through gallery and crop, and the submission is checked on screen
 * and in the backend. The backend's decideReview then sets the outcome, so the next login shows
 * the rejected form or reaches MainActivity. choosePhoto asserts each intent in the
 * gallery-then-crop order, so a change to that chain fails there first.
 */
package com.lib.jiabao_w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.lib.jiabao_w.view.login.LoginActivity;
import com.lib.jiabao_w.view.login.UserReviewActivity;
import com.lib.jiabao_w.view.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserReviewTest extends AppTest {

  /**
   * Logs in with the given account and expects UserReviewActivity as the next screen.
   */
  private static UserReviewActivity logInForReview(String phone) {
    logIn(phone);
    return startNext(UserReviewActivity.class);
  }

  /** Picks a photo from the gallery, which the crop screen hands back as a bitmap. */
  private static void choosePhoto(UserReviewActivity review, int button) {
    click(review, button);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
    // The chooser's first item must start ACTION_PICK; its content URI result leads to a crop
    // intent, whose result is a 300x200 bitmap.
    Intent gallery = shadowOf(review).getNextStartedActivity();
    assertEquals(Intent.ACTION_PICK, gallery.getAction());
    shadowOf(review).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
    Intent crop = shadowOf(review).getNextStartedActivity();
    assertEquals("com.android.camera.action.CROP", crop.getAction());
    Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
    shadowOf(review).receiveResult(crop, Activity.RESULT_OK, cropped);
  }

  @Test
  public void submittedReviewIsReviewedThenRejectedThenApproved() {
    UserReviewActivity review = logInForReview("13800000004");
    type(review, R.id.et_name, "赵师傅");
    type(review, R.id.et_id_number, "420100199001011234");
    choosePhoto(review, R.id.btn_select_positive_photo);
    // With only the front photo the submit button stays disabled; the back photo enables it.
    assertFalse(review.findViewById(R.id.btn_user_review).isEnabled());
    choosePhoto(review, R.id.btn_select_negative_photo);
    click(review, R.id.btn_user_review);
    waitForLoading(review);

    assertTrue(review.findViewById(R.id.ll_reviewing).isShown());
    assertEquals("赵师傅", backend.worker("13800000004").get("name").getAsString());
    // The uploaded back image is stored as an http URL.
    assertTrue(backend.worker("13800000004").get("card_back_img").getAsString().startsWith("http://"));

    // The rejection is set on the backend, so a fresh login shows the failure panel, and
    // restarting shows the form again.
    backend.decideReview("13800000004", false);
    UserReviewActivity rejected = logInForReview("13800000004");
    assertTrue(rejected.findViewById(R.id.ll_review_fail).isShown());
    click(rejected, R.id.btn_retstart_commit);
    assertTrue(rejected.findViewById(R.id.scrollView_commit_review_info).isShown());

    backend.decideReview("13800000004", true);
    logIn("13800000004");
    startNext(MainActivity.class);
  }

  @Test
  public void resubmittedReviewIsStillUnderReviewWhenTheAppReopens() {
    // This account starts out rejected, so the form is reopened before filling it.
    UserReviewActivity rejected = logInForReview("13800000003");
    click(rejected, R.id.btn_retstart_commit);
    type(rejected, R.id.et_name, "王师傅");
    type(rejected, R.id.et_id_number, "420100199001011234");
    choosePhoto(rejected, R.id.btn_select_positive_photo);
    choosePhoto(rejected, R.id.btn_select_negative_photo);
    click(rejected, R.id.btn_user_review);
    assertTrue(rejected.findViewById(R.id.ll_reviewing).isShown());

    start(LoginActivity.class);
    // Starting the login screen again must start no further activity while the resubmitted review
    // is pending.
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  @Test
  public void cancellingTheGalleryAsksAgain() {
    UserReviewActivity review = logInForReview("13800000004");
    click(review, R.id.btn_select_positive_photo);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
    shadowOf(review).receiveResult(shadowOf(review).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
    assertEquals("你没有选择图片哦", ShadowToast.getTextOfLatestToast());
    // A cancelled pick shows a toast and leaves the chooser dialog showing, so a photo can be
    // picked again.
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }
}
