package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 余额支付 (/recycling/pay/green-pay)
 */
public class GreenPayBean extends BaseBean {
}
