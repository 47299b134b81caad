package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 上传图片 (/common/upload/image)
 */
public class UploadPictureBean extends BaseBean {
}
