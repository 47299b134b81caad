/*
 * Settings screen that opens the password change screen or replaces the avatar. The avatar flow
 * goes through a SelectPicture helper. It is shown to offer a camera or album choice, and
 * onActivityResult handles each result by request code. Camera and album images go on to cropping.
 * The cropped bitmap is saved to a file and uploaded as a multipart part. The helper's camera file
 * is kept in the instance state, so a screen rebuilt while the camera is open can still find the
 * photo.
 */
package com.lib.jiabao_w.view.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.model.bean.retrofit.ModifyAvatarBean;
import com.lib.jiabao_w.network.FinalObserver;
import com.lib.jiabao_w.network.RetrofitClient;
import com.lib.jiabao_w.utils.FileTool;
import com.lib.jiabao_w.utils.LogManager;
import com.lib.jiabao_w.utils.ToastTools;
import com.lib.jiabao_w.view.base.ToolBarActivity;
import com.lib.jiabao_w.view.common.SelectPicture;
import com.lib.jiabao_w.view.common.UserInfoManger;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SettingActivity extends ToolBarActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Created on the first avatar tap, on restore, or in onActivityResult. It holds the camera
     * output file from launching the camera until its result is read.
     */
    private SelectPicture mSelectPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setToolBar(mToolbar, "设置");
        // A screen made anew while the camera is open gets the camera's file back.
        if (savedInstanceState != null && savedInstanceState.getSerializable("camera_file") != null) {
            mSelectPicture = new SelectPicture(activity);
            mSelectPicture.setCameraFile((File) savedInstanceState.getSerializable("camera_file"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The file is stored only when there is one, which matches the null check in onCreate.
        if (mSelectPicture != null && mSelectPicture.getCameraFile() != null)
            outState.putSerializable("camera_file", mSelectPicture.getCameraFile());
    }

    @OnClick({R.id.ll_modify_password, R.id.ll_modify_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_modify_password://修改密码
                startActivity(new Intent(activity, ModifyPasswordActivity.class));
                break;
            case R.id.ll_modify_avatar://修改头像
                // The existing helper is reused, so a camera file set earlier is kept.
                if (mSelectPicture == null)
                    mSelectPicture = new SelectPicture(activity);
                mSelectPicture.show();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen that the system made anew while the camera or album was open has none yet.
        if (mSelectPicture == null)
            mSelectPicture = new SelectPicture(activity);
        switch (requestCode) {
            case SelectPicture.PHOTO_REQUEST_CAREMA://拍照
                if (resultCode == RESULT_OK) {
                    if (SelectPicture.hasSdcard()) {
                        // Makes a content Uri for the camera file through the FileProvider whose
                        // authority is the package name plus .provider. getUriForFile throws if no
                        // provider with that authority covers the file.
                        Uri imagePath = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", mSelectPicture.getCameraFile());
                        mSelectPicture.startImageZoom(imagePath);
                        LogManager.getLogger().e("相机选择图片uri：%s", imagePath);
                    } else {
                        ToastTools.showToast("未找到存储卡，无法存储图片！");
                    }
                } else {
                    // A cancelled camera reopens the chooser so the user can pick again.
                    ToastTools.showToast("你没有拍照哦");
                    mSelectPicture.show();
                }
                break;
            case SelectPicture.PHOTO_REQUEST_GALLERY://相册
                if (resultCode == RESULT_OK) {
                    // A successful album result that carries no data is ignored with no message.
                    if (data != null) {
                        Uri imageUri = data.getData();
                        mSelectPicture.startImageZoom(imageUri);
                        LogManager.getLogger().e("相册选择图片uri:%s", imageUri);
                    }
                } else {
                    ToastTools.showToast("你没有选择图片哦");
                    mSelectPicture.show();
                }
                break;
            case SelectPicture.PHOTO_REQUEST_CROP_CODE://裁剪结果
                // This branch does not check resultCode; it acts only when both data and its
                // extras are present.
                if (data != null) {
                    LogManager.getLogger().e("asdfasfdasdf");
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        LogManager.getLogger().e("extras" + extras.toString());
                        // The cropped image arrives as a Bitmap in the extras under the key data.
                        final Bitmap bm = extras.getParcelable("data");
                        // The file has a fixed name in the app's external files dir, and any
                        // earlier copy is deleted first, so each crop replaces the last one.
                        final File file = new File(getExternalFilesDir(null), "avatar.jpg");
                        if (file.exists()) {
                            file.delete();
                        }
                        try {
                            FileTool.saveBitmap(bm, file);
                            // The upload starts only after the save succeeds. If the save fails, a
                            // toast is shown and nothing is sent.
                            modifyAvatar(file);
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastTools.showToast("头像保存失败");
                        }
                    }
                }
                break;
        }

    }

    private void uploadPicture(final File file) {

    }

    private void modifyAvatar(File file) {
        // The file is sent as image/jpg under the form field recycling_avatar, using its own name
        // (avatar.jpg from the crop branch).
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("recycling_avatar", file.getName(), requestBody);
        RetrofitClient.setObservable(getNetApi().modifyAvatar(body))
                .subscribe(new FinalObserver<ModifyAvatarBean>(activity) {
                    @Override
                    public void onSucces(ModifyAvatarBean baseBean) {
                        ToastTools.showToast("修改成功");
                        // The returned avatar URL is stored in UserInfoManger only when it is not
                        // empty.
                        String url = baseBean.getData().getAvatar();
                        if (!TextUtils.isEmpty(url))
                            UserInfoManger.getInstance().setAvatarUrl(url);
                    }

                    @Override
                    public void onCode1(ModifyAvatarBean baseBean) {
                        ToastTools.showToast(baseBean.getMsg());
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The base failure handling is kept, and a log line with the error is
                        // added.
                        super.onFail(e);
                        LogManager.getLogger().e("头像:%s", e);
                    }
                });
    }
}
