/*
 * Balance payment response; data carries error_no alongside BaseBean's code.
 */
package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 余额支付 (/recycling/pay/green-pay): error_no 1为支付密码错误
 */
public class GreenPayBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Defaults to 0 if the key is absent.
         */
        private int error_no;

        public int getError_no() {
            return error_no;
        }
    }
}
