package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 微信支付 (/recycling/pay/wx-pay)
 */
public class WXPayBean extends BaseBean {
}
