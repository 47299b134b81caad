/*
 * Maps the multi-image upload response, whose data holds url as a list of strings rather than a
 * single string.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import java.util.List;

/**
 * 上传多张图片
 */
public class UploadMultiFileBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> url;

        public List<String> getUrl() {
            return url;
        }
    }
}
