/*
 * Shows a two-item chooser for getting an image from the gallery or the camera. It starts the
 * matching activity for result on the host activity, which handles the results using the public
 * request codes. For the camera it first checks the CAMERA permission and asks for it if it is
 * missing. Otherwise it points the capture at a new time-stamped file in the app's external DCIM
 * folder and keeps that file in mReceiptFile for getCameraFile. startImageZoom can then send the
 * image on to a crop activity.
 */
package com.lib.jiabao_w.view.common;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;
import android.widget.Toast;

import com.lib.jiabao_w.RecoveryApplication;

import java.io.File;

public class SelectPicture {

    /**
     * These request codes are what the host matches in its result and permission callbacks.
     */
    public static final int PHOTO_REQUEST_CAREMA = 70;// 拍照
    public static final int PHOTO_REQUEST_CROP_CODE = 287;
    public static final int REQUEST_CODE_GET_CAMERA_PERMISSION  = 424;
    public static final int PHOTO_REQUEST_GALLERY = 497;// 从相册中选择
    private Activity mActivity;
    private File mReceiptFile;
    private Dialog mDialog;
    /**
     * The order matters: index 0 opens the gallery and index 1 the camera in the click handler
     * below.
     */
    private CharSequence[] items = {"\u76f8\u518c", "\u7167\u76f8\u673a"};

    public SelectPicture(Activity activity) {
        mActivity = activity;

        // The dialog is built once here and reused by show. Because it is not cancelable, back and
        // outside touches do not close it; an item click or the negative button does.
        mDialog = new AlertDialog.Builder(mActivity)
                .setCancelable(false)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            gallery();
                        } else if (which == 1) {
                            camera();
                        }
                    }
                })
                .setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        WindowManager.LayoutParams layout = mDialog.getWindow()
                .getAttributes();
        mActivity.getResources().getDisplayMetrics();
        // Assigning flags replaces the window's existing flags with FLAG_DIM_BEHIND alone, and the
        // dim amount below darkens the activity behind the dialog.
        layout.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        layout.dimAmount = 0.7f;// 背景变暗
        mDialog.getWindow().setAttributes(layout);
    }

    public void show() {
        mDialog.show();
    }

    /**
     * 本地相册
     */
    public void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * 拍照
     */
    public void camera() {
        // Without the permission no camera intent is sent; the camera opens only on a later call
        // made after permission has been granted.
        if (!selfPermissionGranted(Manifest.permission.CAMERA)) {
            Toast.makeText(mActivity, "\u9700\u8981\u83b7\u53d6\u62cd\u7167\u6743\u9650\u624d\u80fd\u62cd\u7167", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA},REQUEST_CODE_GET_CAMERA_PERMISSION);
        }else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If storage is not mounted, the intent carries no EXTRA_OUTPUT and mReceiptFile keeps
            // its previous value.
            if (hasSdcard()) {
                mReceiptFile = new File(RecoveryApplication.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM), System.currentTimeMillis() + ".jpg");//照相保存图片的路径
                if (mReceiptFile.exists()) { // 文件存在，删除
                    mReceiptFile.delete();
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        getUri(mReceiptFile));
            }
            mActivity.startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
        }

    }

    /**
     * 判断版本7.0使用FileProvider
     *
     * @param photoFile
     * @return uri
     */
    public Uri getUri(File photoFile) {
        Uri photoUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".provider", photoFile);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        return photoUri;
    }

    public File getCameraFile() {
        return mReceiptFile;
    }

    public void setCameraFile(File cameraFile) {
        mReceiptFile = cameraFile;
    }

    public void dismss() {
        mDialog.dismiss();
    }
    /**
     * 权限是否可用
     *
     * @param permission 权限
     * @return 是否可用, Android 6.0以下始终返回true
     */
    public boolean selfPermissionGranted(String permission) {
        // Below API 23 this returns true without checking. If the package lookup fails,
        // targetSdkVersion stays 0 and the PermissionChecker branch is used.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int targetSdkVersion = 0;
            try {
                final PackageInfo info = mActivity.getPackageManager().getPackageInfo(
                        mActivity.getPackageName(), 0);
                targetSdkVersion = info.applicationInfo.targetSdkVersion;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                // targetSdkVersion >= 23, 使用Context的checkSelfPermission方法判断
                result = mActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                result = PermissionChecker.checkSelfPermission(mActivity, permission) == PermissionChecker.PERMISSION_GRANTED;
            }

        }

        return result;
    }

    /**
     * 打开图片裁剪
     * @param uri uri
     */
    public void startImageZoom(Uri uri) {

        // Requests a fixed 3:2 crop scaled to 300x200, returned inline in the result data because
        // of return-data. The read grant lets the crop app open content Uris such as those from
        // getUri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        mActivity.startActivityForResult(intent,PHOTO_REQUEST_CROP_CODE);

    }

    /**
     * 判断sdcard是否被挂载
     *
     * @return
     */
    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
}
