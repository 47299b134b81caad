package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 设置支付密码 (/recycling/account/set-pay-password)
 */
public class SetPayPasswordBean extends BaseBean {
}
