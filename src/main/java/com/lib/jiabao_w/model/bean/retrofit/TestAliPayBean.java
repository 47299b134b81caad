package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 支付宝支付 (/recycling/pay/ali-pay)
 */
public class TestAliPayBean extends BaseBean {
}
