/*
 * Pay password response; data returns the pay_password value, read the same way as the field of
 * the same name in LoginBean.
 */
package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 设置支付密码 (/recycling/account/set-pay-password): pay_password非0表示已设置
 */
public class SetPayPasswordBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 0 when absent, which reads as not set.
         */
        private int pay_password;

        public int getPay_password() {
            return pay_password;
        }
    }
}
