/*
 * Identity review response whose data holds a single int status, which is 0 when absent.
 */
package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 用户身份审核
 */
public class ReviewBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
