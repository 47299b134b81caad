/*
 * Response to confirming a waste order; data carries the order's serial string.
 */
package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 回收方确认回收订单 (/common/order/waste-submit)
 */
public class ConfirmRecoveryOrderBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String serial;

        public String getSerial() {
            return serial;
        }
    }
}
