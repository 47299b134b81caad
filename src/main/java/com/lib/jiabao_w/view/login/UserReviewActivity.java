/*
 * Shows one of three panels according to the review status held in UserInfoManger: status 4 shows
 * the reviewing panel, 6 shows the failure panel, 1 closes all tracked activities and opens
 * MainActivity, and any other value leaves the submission form visible. The form takes a name, an
 * ID number, a sex and two ID card photos. The photos come through SelectPicture as a gallery pick
 * or camera shot followed by a crop, and onActivityResult saves each cropped bitmap to a fixed
 * file. Submitting first uploads both files, then sends the two returned URLs with the form fields
 * to review. The status returned by review is stored and drives the same panel switch.
 */
package com.lib.jiabao_w.view.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.ReviewBean;
import com.lib.jiabao_w.model.bean.retrofit.UploadMultiFileBean;
import com.lib.jiabao_w.network.FinalObserver;
import com.lib.jiabao_w.network.ObserverForThisProject;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.DensityUtil;
import com.lib.jiabao_w.utils.FileTool;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.TextWatcherAdapter;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;
import com.lib.jiabao_w.view.common.ActivityManger;
import com.lib.jiabao_w.view.common.SelectPicture;
import com.lib.jiabao_w.view.common.UserInfoManger;
import com.lib.jiabao_w.view.main.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 用户审核界面
 */
public class UserReviewActivity extends ToolBarActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_positive_photo)
    ImageView mIvPositivePhoto;
    @BindView(R.id.btn_select_positive_photo)
    Button mBtnSelectPositivePhoto;
    @BindView(R.id.iv_negative_photo)
    ImageView mIvNegativePhoto;
    @BindView(R.id.btn_select_negative_photo)
    Button mBtnSelectNegativePhoto;
    @BindView(R.id.rb_woman)
    RadioButton mRbWoman;
    @BindView(R.id.btn_user_review)
    Button mBtnUserReview;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_id_number)
    EditText mEtIdNumber;
    @BindView(R.id.rb_man)
    RadioButton mRbMan;
    @BindView(R.id.ll_reviewing)
    LinearLayout mLlReviewing;
    @BindView(R.id.ll_review_fail)
    LinearLayout mLlReviewFail;
    @BindView(R.id.scrollView_commit_review_info)
    ScrollView mScrollViewCommitReviewInfo;
    private SelectPicture mSelectPicture;//选择图片
    /**
     * These values are compared only against pictureType to tell the front photo from the back
     * photo; they are not used as request codes.
     */
    private static final int POSITIVE_PHOTO = 138; //身份证正面
    private static final int NEGATIVE_PHOTO = 288; //身份证反面
    /**
     * Set when a select button is tapped and read when the crop result arrives, so the most recent
     * tap decides which side the returned bitmap fills.
     */
    private int pictureType;
    /**
     * Both photo files stay null until a crop result has been saved; isComplete requires each one
     * to be non-null and present on disk.
     */
    private File frontPhotoFile;
    private File backPhotoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_review);

        ButterKnife.bind(this);
        setToolBar(mToolbar, "审核");

        mSelectPicture = new SelectPicture(activity);
        // setCompoundDrawables draws with the drawable's own bounds, so each icon is sized to 20
        // dp, converted to pixels, before it is attached.
        Drawable drawableMan = ContextCompat.getDrawable(activity, R.drawable.selector_radio_button);
        drawableMan.setBounds(0, 0, DensityUtil.dip2px(this,20), DensityUtil.dip2px(this,20));
        Drawable drawableWoman = ContextCompat.getDrawable(activity, R.drawable.selector_radio_button);
        drawableWoman.setBounds(0, 0, DensityUtil.dip2px(this,20), DensityUtil.dip2px(this,20));
        mRbMan.setCompoundDrawables(drawableMan, null, null, null);
        mRbWoman.setCompoundDrawables(drawableWoman, null, null, null);

        // Only the name and ID fields get watchers; saving a photo re-checks isComplete directly
        // in onActivityResult.
        mEtName.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnUserReview.setEnabled(isComplete());
            }
        });

        mEtIdNumber.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnUserReview.setEnabled(isComplete());
            }
        });

        // The status 8 set at registration matches none of these branches, so a newly registered
        // user sees the form.
        int status = UserInfoManger.getInstance().getStatus();
        LogManager.getLogger().e("审核状态：%s", status);

        if (status == 4) {
            //审核中
            mScrollViewCommitReviewInfo.setVisibility(View.GONE);
            mLlReviewing.setVisibility(View.VISIBLE);
        } else if (status == 6) {
            //审核失败
            mScrollViewCommitReviewInfo.setVisibility(View.GONE);
            mLlReviewFail.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            //审核通过
            ActivityManger.finishAll();
            startActivity(new Intent(activity, MainActivity.class));
        }
    }

    public boolean isComplete() {

        String name = mEtName.getText().toString().trim();
        String IDNumber = mEtIdNumber.getText().toString().trim();

        // For example, with a name, an ID number and only the front photo saved, backPhotoFile is
        // null and the result is false. Sex is not checked, because the man radio button is
        // treated as the default.
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(IDNumber) && frontPhotoFile != null && frontPhotoFile.exists() && backPhotoFile != null && backPhotoFile.exists();
    }

    @OnClick({R.id.btn_select_positive_photo, R.id.btn_select_negative_photo, R.id.btn_user_review,R.id.btn_retstart_commit})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_select_positive_photo:
                //选择身份证正面照片
                mSelectPicture.show();
                pictureType = POSITIVE_PHOTO;
                break;
            case R.id.btn_select_negative_photo:
                //选择身份反面照片
                mSelectPicture.show();
                pictureType = NEGATIVE_PHOTO;
                break;
            case R.id.btn_user_review:
                //上传身份证照片
                uploadIDCard();

                break;
            // Retrying only shows the form again with whatever it still holds; the stored status
            // is not changed here.
            case R.id.btn_retstart_commit:
                //审核失败，重新提交信息
                mScrollViewCommitReviewInfo.setVisibility(View.VISIBLE);
                mLlReviewFail.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * First step of submission: uploads both photos as one multipart request and passes the
     * returned URLs on to review.
     */
    private void uploadIDCard() {

        Map<String, RequestBody> params = new HashMap<>();

        RequestBody frontFileBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), frontPhotoFile);
        RequestBody backFileBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), backPhotoFile);

        // Each map key holds the part name followed by a quoted filename fragment, for example
        // idcard[0]"; filename="front_photo.jpg, so the filename travels inside the part name
        // string.
        params.put("idcard[0]\"; filename=\"" + frontPhotoFile.getName(), frontFileBody);
        params.put("idcard[1]\"; filename=\"" + backPhotoFile.getName(), backFileBody);

        RetrofitClient.setObservable(getNetApi().multiFilesUpload(params))
                .subscribe(new FinalObserver<UploadMultiFileBean>(activity){
                    @Override
                    public void onSucces(UploadMultiFileBean value) {
                        List<String> url = value.getData().getUrl();
                        // Exactly two URLs are expected. Index 0 is sent as the front image and
                        // index 1 as the back; any other count shows an error toast and does not
                        // call review.
                        if(url != null && url.size() == 2){
                            review(url.get(0),url.get(1));
                        }else {
                            ToastTools.showToastError(21,"审核上传身份证图片，返回url有问题,返回数据:" + value.toString());
                        }
                    }
                });
    }

    /**
     * Second step of submission: sends the user id, the name, the ID number, the sex and both
     * image URLs.
     */
    private void review(final String frontIDCardUrl, final String backIDCardUrl) {

        int userId = UserInfoManger.getInstance().getId();
        LogManager.getLogger().e("userId:%s", userId);
        final String name = mEtName.getText().toString().trim();
        final String IDNumber = mEtIdNumber.getText().toString().trim();
        // Sex is sent as "1" unless the woman button is checked, in which case it is "0".
        String sex = "1";
        if (mRbWoman.isChecked()) {
            sex = "0";
        }

        RetrofitClient.setObservable(getNetApi().userReview(userId, name, IDNumber, sex, frontIDCardUrl, backIDCardUrl))
                .subscribe(new ObserverForThisProject<ReviewBean>(activity) {

                    @Override
                    public void onNext(ReviewBean reviewBean) {
                        LogManager.getLogger().e("reviewBean:%s", reviewBean);
                        if (reviewBean.getCode() == 0) {
                            // The name is stored only when the reply code is 0. The returned
                            // status is then saved and drives the same panel switch as onCreate.
                            UserInfoManger.getInstance().setName(name);

                            int status = reviewBean.getData().getStatus();
                            UserInfoManger.getInstance().setStatus(status);
                            if (status == 4) {
                                //审核中
                                mScrollViewCommitReviewInfo.setVisibility(View.GONE);
                                mLlReviewing.setVisibility(View.VISIBLE);
                            } else if (status == 6) {
                                //审核失败
                                mScrollViewCommitReviewInfo.setVisibility(View.GONE);
                                mLlReviewFail.setVisibility(View.VISIBLE);
                            } else if (status == 1) {
                                //审核通过
                                ActivityManger.finishAll();
                                startActivity(new Intent(UserReviewActivity.this.activity, MainActivity.class));
                            }

                        } else if (reviewBean.getCode() == 1) {
                            //审核失败
                            ToastTools.showToast(reviewBean.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 如果是直接从相册获取
            case SelectPicture.PHOTO_REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri uri = data.getData();
                        mSelectPicture.startImageZoom(uri);
                        LogManager.getLogger().e("相册选择图片uri:%s", uri);
                    }
                } else {
                    ToastTools.showToast("你没有选择图片哦");
                    mSelectPicture.show();
                }
                break;
            // 如果是调用相机拍照
            case SelectPicture.PHOTO_REQUEST_CAREMA:
                if (resultCode == RESULT_OK) {
                    if (SelectPicture.hasSdcard()) {
                        // The content uri for the camera file uses the package name plus
                        // ".provider" as its authority; for a package named a.b that gives
                        // a.b.provider.
                        Uri uri = FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider",mSelectPicture.getCameraFile());
                        mSelectPicture.startImageZoom(uri);
                        LogManager.getLogger().e("相机选择图片uri：%s",uri);
                    } else {
                        ToastTools.showToast("未找到存储卡，无法存储图片！");
                    }
                } else {
                    ToastTools.showToast("你没有拍照哦");
                    mSelectPicture.show();
                    // This break runs only when the camera shot was not taken. After a successful
                    // shot, with or without a card, control falls through into the crop case,
                    // which acts only if the intent carries a "data" extra.
                    break;
                }
                // 拍照成功后继续处理返回数据中的图片
            // 取得裁剪后的图片
            case SelectPicture.PHOTO_REQUEST_CROP_CODE:
                // The cropped bitmap is read from the "data" extra, and pictureType decides
                // whether it becomes the front photo or the back photo.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bm = extras.getParcelable("data");
                        if (pictureType == POSITIVE_PHOTO) {
                            mIvPositivePhoto.setImageBitmap(bm);
                            try {
                                //如果原来生成了该图片，先删除再生成
                                frontPhotoFile = new File(getExternalFilesDir(null), "front_photo.jpg");

                                if (frontPhotoFile.exists()) {
                                    frontPhotoFile.delete();
                                }
                                FileTool.saveBitmap(bm, frontPhotoFile);
                                mBtnUserReview.setEnabled(isComplete());
                            } catch (IOException e) {
                                e.printStackTrace();
                                // If saving fails after the old file was deleted, the field still
                                // points at the missing file, so isComplete returns false until a
                                // new save succeeds.
                                ToastTools.showToastError(1,"IOException" + e.toString());
                            }

                        } else if (pictureType == NEGATIVE_PHOTO) {
                            mIvNegativePhoto.setImageBitmap(bm);
                            backPhotoFile = new File(getExternalFilesDir(null), "back_photo.jpg");
                            if (backPhotoFile.exists()) {
                                backPhotoFile.delete();
                            }
                            try {
                                FileTool.saveBitmap(bm, backPhotoFile);
                                mBtnUserReview.setEnabled(isComplete());
                            } catch (IOException e) {
                                e.printStackTrace();
                                // As with the front photo, a failed save leaves backPhotoFile
                                // pointing at a file that is absent, which keeps the submit button
                                // disabled.
                                ToastTools.showToastError(2,"IOException:" + e.toString());
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

}
