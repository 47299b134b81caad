package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 激活客户 (/customer/public/activate)
 */
public class ActivationUserBean extends BaseBean {
}
