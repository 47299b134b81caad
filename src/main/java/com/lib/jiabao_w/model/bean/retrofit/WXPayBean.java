/*
 * Holds the six string fields that the WeChat pay response returns for launching a payment. The
 * bean only exposes them and builds no request itself.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付 (/recycling/pay/wx-pay): 调起微信支付的参数
 */
public class WXPayBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword, so the field is named packageX, and this annotation maps it
         * to the JSON key package.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
