package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 修改支付密码 (/recycling/account/modify-pay-password)
 */
public class ModifyPayPasswordBean extends BaseBean {
}
