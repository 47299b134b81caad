/*
 * Carries one string, data.url, from the Alipay pay response; the bean does no parsing or checking
 * of it.
 */
package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 支付宝支付 (/recycling/pay/ali-pay): url为支付宝订单信息
 */
public class TestAliPayBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
